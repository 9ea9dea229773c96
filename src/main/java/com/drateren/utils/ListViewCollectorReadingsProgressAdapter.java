/*
 * Backs a list or grid with one row per monitor, showing that monitor's operation progress, its
 * latest reading and its selection and enabled state. Callers add or refresh entries through
 * updateReadingProgress, change selection or enabled flags, then rely on notifyDataSetChanged to
 * redraw. That method also re-reads the weight and temperature unit preferences, so a settings
 * change shows on the next redraw. getView rebuilds each row from the OperationProgressStatus at
 * that position: dates, converted values, battery text, alarm badge, status icon, LED mode and
 * progress bar. One shared fading animation pulses the status icon of every row whose action is
 * still running.
 */
package com.drateren.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateren.bware.R;
import com.drateren.bware.profile.RecordStatusMask;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.database.HiveProfileData;
import com.drateren.gauge.LEDView;
import com.drateren.utils.converters.UnitConverter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ListViewCollectorReadingsProgressAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Entries are expected to have distinct monitor IDs; updateReadingProgress and enableItems
     * match on that ID.
     */
    List<OperationProgressStatus> readingsProgress = null;
    AlphaAnimation alphaAnimation;
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    String temperatureUnit;
    String weightUnit;
    /**
     * The value "gv" selects the grid row layout; any other value selects the list row layout.
     */
    String mGridViewType;


    public ListViewCollectorReadingsProgressAdapter(Context context, String gridViewType) {
        mContext = context;
        mGridViewType = gridViewType;

        // Defaults are Celsius and kilograms when the preferences are unset; both are read again
        // on every notifyDataSetChanged.
        temperatureUnit = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("temperature_unit", "C");
        weightUnit = PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString("weight_unit", "kg");

        readingsProgress = new ArrayList<>();


        // One instance is shared by all rows: opacity falls from 1.0 to 0.2 over 300 ms, then
        // reverses, repeating without end.
        alphaAnimation = new AlphaAnimation((float) 1.0, (float) 0.2);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
    }


    public void clear() {
        readingsProgress.clear();
        notifyDataSetChanged();
    }


    /**
     * Matching is by monitor ID, not by object identity. When an entry with the same ID exists, it
     * stays in place and the passed object is not stored, so the existing entry must already carry
     * the new state. In both cases a redraw is requested.
     */
    public void updateReadingProgress(OperationProgressStatus operationProgressStatus) {

        boolean bFound = false;
        for (OperationProgressStatus status : readingsProgress) {

            if (status.getMonitorId().equals(operationProgressStatus.getMonitorId())) {
                bFound = true;
                break;

            }
        }

        if (!bFound) {
            readingsProgress.add(operationProgressStatus);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }


    public List<OperationProgressStatus> getData() {
        return readingsProgress;
    }

    public int indexOf(OperationProgressStatus readingsProgressStatus) {
        return readingsProgress.indexOf(readingsProgressStatus);
    }

    /**
     * Selection is stored on the status object as 1 or 0, not in the adapter. Neither this method
     * nor selectAll triggers a redraw.
     */
    public void selectItem(int position, boolean select) {
        OperationProgressStatus item = (OperationProgressStatus) getItem(position);
        if (item != null)
            item.setIsSelected(select ? 1 : 0);
    }

    public void selectAll(boolean select) {
        for (OperationProgressStatus item : readingsProgress)
            item.setIsSelected(select ? 1 : 0);
    }

    public int getSelectedCount() {
        int i = 0;
        for (OperationProgressStatus item : readingsProgress) {
            if (item.getIsSelected() != 0) i++;
        }

        return i;
    }

    /**
     * An empty list counts as all selected and returns true.
     */
    public boolean isAllSelected() {
        for (OperationProgressStatus item : readingsProgress) {
            if (item.getIsSelected() == 0) return false;
        }

        return true;
    }

    /**
     * A non-null list replaces the current one by reference, so later changes by the caller appear
     * here. Null empties the current list instead. No redraw is requested.
     */
    public void setData(List<OperationProgressStatus> readingsProgressStatus) {
        if (readingsProgressStatus == null) {
            readingsProgress.clear();
        } else {
            readingsProgress = readingsProgressStatus;
        }
    }


    @Override
    public int getCount() {
        return readingsProgress.size();
    }

    @Override
    public Object getItem(int position) {
        return readingsProgress.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs come from the status object's hashCode.
        return readingsProgress.get(position).hashCode();
    }


    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView tvMonitorId;
        ProgressBar pbProgressValue;
        ImageView ivImageStatus;
        TextView tvReadingDateTime;
        TextView tvWeight;
        TextView tvTemperature;
        TextView tvBattery;
        LEDView blueLED;

        TextView tvBadge;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;

        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The parent argument is not passed, so the template's root layout parameters are not
            // resolved against the list.
            rowView = inflater.inflate(mGridViewType.equals("gv") ? R.layout.gv_reading_progress_template : R.layout.lv_reading_progress_template, null);

            holder = new ViewHolder();
            rowView.setTag(holder);

            holder.tvMonitorId = (TextView) rowView.findViewById(R.id.tvMonitorId);
            holder.pbProgressValue = (ProgressBar) rowView.findViewById(R.id.pbProgressValue);

            holder.ivImageStatus = (ImageView) rowView.findViewById(R.id.ivImageStatus);
            holder.tvReadingDateTime = (TextView) rowView.findViewById(R.id.tvReadingDateTime);
            holder.tvWeight = (TextView) rowView.findViewById(R.id.tvWeight);
            holder.tvTemperature = (TextView) rowView.findViewById(R.id.tvTemperature);
            holder.tvBattery = (TextView) rowView.findViewById(R.id.tvBattery);
            holder.blueLED = (LEDView) rowView.findViewById(R.id.actionLED);
            holder.tvBadge = (TextView) rowView.findViewById(R.id.badgeText);
        } else {
            rowView = convertView;
            // A recycled row already has its holder from the inflate branch, and every field below
            // is set again for the new position.
            holder = (ViewHolder) rowView.getTag();
        }


        OperationProgressStatus readingProgressStatus = readingsProgress.get(position);
        String monitorId = readingProgressStatus.getMonitorId();
        int iProgressPosition = readingProgressStatus.getProgressValue();
        int iMax = readingProgressStatus.getProgressMaxValue();
        readingProgressStatus.getImage();
        HiveProfileData lastInterval = readingProgressStatus.getLastInterval();

        Boolean isEnabled = readingProgressStatus.isEnabled();
        // Enabled state is applied to the row and to each child, so disabled rows of another
        // monitor look greyed out while one monitor is worked on.
        rowView.setEnabled(isEnabled);
        holder.tvMonitorId.setEnabled(isEnabled);
        holder.ivImageStatus.setEnabled(isEnabled);
        holder.tvReadingDateTime.setEnabled(isEnabled);
        holder.tvWeight.setEnabled(isEnabled);
        holder.tvTemperature.setEnabled(isEnabled);
        holder.tvBattery.setEnabled(isEnabled);
        holder.blueLED.setEnabled(isEnabled);
        holder.tvBadge.setEnabled(isEnabled);


        if (holder.tvReadingDateTime != null)
            if (lastInterval != null) {
                String strDateTime = "";
                try {
                    // The reading time is stored as an ISO 8601 string and shown in the short
                    // locale date-time format. If parsing fails, the field is left blank.
                    Date hiveDate = DateTimeUtils.ISO8601DateFormat.parse(lastInterval.getDateTime());
                    strDateTime = df.format(hiveDate);

                } catch (Exception ex) {
                }
                holder.tvReadingDateTime.setText(strDateTime);

            } else {
                holder.tvReadingDateTime.setText("");
            }

        if (holder.tvWeight != null) {
            // The stored weight is converted into the preferred unit and shown with two decimals.
            // For example, a converted 12.345 with "kg" shows as "12.35 kg".
            holder.tvWeight.setText(lastInterval != null ? String.format("%.2f %s", UnitConverter.ToUnit(lastInterval.getWeight(), weightUnit), weightUnit) : "");
        }

        if (holder.tvTemperature != null) {
            // The temperature is converted and shown with one decimal and a degree sign. For
            // example, 21.26 with "C" shows as "21.3 °C".
            holder.tvTemperature.setText(lastInterval != null ? String.format("%.1f %s", UnitConverter.ToUnit(lastInterval.getTemperature(), temperatureUnit), "\u00B0" + temperatureUnit) : "");
        }

        if (holder.tvBattery != null) {
            // 0x2000: low battery status bit
            if (lastInterval != null && (lastInterval.getStatus() & RecordStatusMask.METER_STATUS_LOW_BATTERY.getMask()) != 0) {
                // The battery text is only the word "Low" or "OK", depending on the status bit.
                holder.tvBattery.setText(lastInterval != null ? String.format("Low", lastInterval.getBattery(), "%") : "");
            } else {
                holder.tvBattery.setText(lastInterval != null ? String.format("OK", lastInterval.getBattery(), "%") : "");
            }
        }

        // With no hive attached the count is 0 and the badge is hidden, but its text is still set.
        int newAlarms = readingProgressStatus.getHive() == null ? 0 : readingProgressStatus.getHive().getNewAlarms();
        if (newAlarms == 0) {
            holder.tvBadge.setVisibility(View.GONE);
        } else {
            holder.tvBadge.setVisibility(View.VISIBLE);
        }
        holder.tvBadge.setText(String.format("%d", newAlarms));


        // Visibility follows isInProgress, while the progress values further down follow the
        // action's in-progress bits. The two are set on their own.
        holder.pbProgressValue.setVisibility(readingProgressStatus.isInProgress() ? View.VISIBLE : View.INVISIBLE);

        // Picks the status icon and LED mode for the current action. Success turns the LED off
        // with a tick. Waiting for Bluetooth blinks it, and reading blinks it fast. Cancel and
        // error both show the error icon. Write, upload, GPS and waiting-upload change only the
        // icon.
        switch (readingProgressStatus.getAction()) {

            case OperationProgressStatus.SUCCESS_READ_FINISHED:
            case OperationProgressStatus.SUCCESS_WRITE_FINISHED:
            case OperationProgressStatus.SUCCESS_UPLOAD_FINISHED:
            case OperationProgressStatus.SUCCESS_GPS_LOCATION:
                holder.ivImageStatus.setImageResource(R.drawable.ic_ok);
                holder.blueLED.setOff();
                break;
            case OperationProgressStatus.IN_PROGRESS_WAITING_BLUETOOTH_CONNECTION:
                holder.blueLED.setBlink();
                holder.ivImageStatus.setImageResource(R.drawable.ic_bluetooth);
                break;
            case OperationProgressStatus.IN_PROGRESS_READ:
                holder.blueLED.setFastBlink();
                holder.ivImageStatus.setImageResource(R.drawable.ic_reading);
                break;
            case OperationProgressStatus.IN_PROGRESS_WRITE:
                holder.ivImageStatus.setImageResource(R.drawable.ic_databaseadd);
                break;
            case OperationProgressStatus.IN_PROGRESS_UPLOAD:
                holder.ivImageStatus.setImageResource(R.drawable.ic_upload);
                break;
            case OperationProgressStatus.IN_PROGRESS_GPS_LOCATION:
                holder.ivImageStatus.setImageResource(R.drawable.ic_aquire_gps);
                break;
            case OperationProgressStatus.IN_PROGRESS_WAITING_UPLOAD:
                holder.ivImageStatus.setImageResource(R.drawable.ic_waiting_upload);
                break;
            case OperationProgressStatus.CANCELED_GENERIC:
            case OperationProgressStatus.CANCELED_READ:
            case OperationProgressStatus.CANCELED_WRITE:
            case OperationProgressStatus.CANCELED_UPLOAD:
            case OperationProgressStatus.CANCELED_GPS_LOCATION:
                holder.ivImageStatus.setImageResource(R.drawable.ic_error);
                holder.blueLED.setOff();
                break;

            case OperationProgressStatus.ERROR_GENERIC:
            case OperationProgressStatus.ERROR_READING:
            case OperationProgressStatus.ERROR_WRITING:
            case OperationProgressStatus.ERROR_UPLOADING:
            case OperationProgressStatus.ERROR_GPS_LOCATION:
                holder.ivImageStatus.setImageResource(R.drawable.ic_error);
                holder.blueLED.setOff();
                break;

            default:
                holder.blueLED.setOff();
                holder.ivImageStatus.setImageResource(android.R.color.transparent);
                break;
        }

        // actions in the 0xff00 range are still running
        if ((readingProgressStatus.getAction() & OperationProgressStatus.IN_PROGRESS_MASK) != 0) {
            // The shared animation is attached once and restarted only after it has ended, so a
            // redraw does not reset a pulse already running.
            if (holder.ivImageStatus.getAnimation() == null)
                holder.ivImageStatus.setAnimation(alphaAnimation);
            if (holder.ivImageStatus.getAnimation().hasEnded())
                holder.ivImageStatus.getAnimation().start();

            // For a running action the bar is determinate. For example, max 100 and progress 40
            // shows 40 percent.
            holder.pbProgressValue.setMax(iMax);
            holder.pbProgressValue.setIndeterminate(false);
            holder.pbProgressValue.setProgress(iProgressPosition);
        } else {
            // When no action is running, the pulse is removed and the bar is reset to 0 and set to
            // indeterminate, ready for the next run.
            holder.ivImageStatus.clearAnimation();
            holder.pbProgressValue.setProgress(0);
            if (!holder.pbProgressValue.isIndeterminate())
                holder.pbProgressValue.setIndeterminate(true);
        }


        holder.tvMonitorId.setText(monitorId.substring(0));

        return rowView;
    }

    /**
     * Every redraw path in this adapter, including sort, enableItems and resetItemsStatus, passes
     * through here, so the unit strings are always current when getView runs.
     */
    @Override
    public void notifyDataSetChanged() {
        temperatureUnit = PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString("temperature_unit", "C");
        weightUnit = PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString("weight_unit", "kg");

        super.notifyDataSetChanged();
    }

    public void sort() {
        // Sorts by monitor ID ignoring case, so "abc" comes before "ABD" and "abc" and "ABC"
        // compare equal.
        Collections.sort(readingsProgress, new Comparator<OperationProgressStatus>() {
            @Override
            public int compare(OperationProgressStatus lhs, OperationProgressStatus rhs) {
                return lhs.getMonitorId().compareToIgnoreCase(rhs.getMonitorId());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on every entry except the one whose monitor ID matches the given status.
     * Passing null applies it to all entries. For example, enableItems(current, false) greys out
     * every other monitor while one is in use.
     */
    public void enableItems(OperationProgressStatus operationProgressStatus, Boolean enable) {
        for (OperationProgressStatus status : readingsProgress) {

            if (operationProgressStatus != null && status.getMonitorId().equals(operationProgressStatus.getMonitorId()))
                continue;

            status.setEnabled(enable);
        }
        notifyDataSetChanged();

    }

    /**
     * Returns every row to enabled with NO_ACTION, so no icon, LED or progress state from a
     * finished run stays on screen.
     */
    public void resetItemsStatus() {
        for (OperationProgressStatus status : readingsProgress) {
            status.setEnabled(true);
            status.setAction(OperationProgressStatus.NO_ACTION);

        }
        notifyDataSetChanged();
    }
}
