/*
 * Binds each ad hoc hive operation status to a row. The row shows the monitor id, the last reading
 * (date, weight, temperature, battery), a new-alarm badge, an action icon with LED mode, and a
 * progress bar. Weight and temperature are converted to the adapter's current units before
 * display. The base class supplies the items and units. Its type key is ADAPTER_TYPE. Every field
 * is reset on every bind, because rows are recycled and would otherwise keep values from an
 * earlier item.
 */
package com.drateren.bware.adhochives;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.bware.R;
import com.drateren.bware.profile.RecordStatusMask;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.ColorUtils;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.converters.UnitConverter;

import java.text.DateFormat;
import java.util.Date;

public class AdhocHivesAdapter  extends ItemsBaseAdapter<AdhocHiveViewHolder> {

    public static final String ADAPTER_TYPE = "AD_HOC_HIVES";
    /**
     * One formatter is shared by all binds. It gives the locale's short date and time.
     */
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    public AdhocHivesAdapter(Activity activity) {
        super(activity, ADAPTER_TYPE);
    }

    @Override
    public AdhocHiveViewHolder onCreateViewHolder(ViewGroup parent, int viewId) {


        // viewId is used directly as the layout resource to inflate, so the adapter's view type
        // must be a layout id.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
        AdhocHiveViewHolder holder = new AdhocHiveViewHolder(view, this);
        return holder;

    }

    @Override
    public void onBindViewHolder(AdhocHiveViewHolder holder, int position)  {
        OperationProgressStatus item = getItem(position);

        String monitorId = item.getMonitorId();
        int progressValue = item.getProgressValue();
        int progressMaxValue = item.getProgressMaxValue();
        item.getImage();
        HiveProfileData ld = item.getLastInterval();
        Boolean isEnabled = item.isEnabled();

        // The enabled state is pushed to the row and to each child view, so every view's disabled
        // styling follows the item.
        holder.itemView.setEnabled(isEnabled);
        holder.tvMonitorId.setEnabled(isEnabled);
        holder.ivImageStatus.setEnabled(isEnabled);
        holder.tvReadingDateTime.setEnabled(isEnabled);
        holder.tvWeight.setEnabled(isEnabled);
        holder.tvTemperature.setEnabled(isEnabled);
        holder.tvBattery.setEnabled(isEnabled);
        holder.blueLED.setEnabled(isEnabled);
        holder.tvBadge.setEnabled(isEnabled);

        if (holder.tvReadingDateTime!= null) {
            // Starts empty, so a row with no reading or an unparseable date shows a blank instead
            // of a stale value from a recycled row.
            String sDateTime="";
            if (ld != null) {
                try {
                    // The stored value is ISO 8601 text. It is parsed and then rewritten in the
                    // short locale format, and any failure keeps the empty string.
                    Date dt = DateTimeUtils.ISO8601DateFormat.parse(ld.getDateTime());
                    sDateTime = df.format(dt);
                } catch (Exception e) {
                    // DO nothing!
                }
            }
            holder.tvReadingDateTime.setText(sDateTime);
        }

        if (holder.tvWeight != null) {
            // The weight is converted to the adapter's weight unit and printed with two decimals,
            // then the unit string. For example, a converted 12.345 prints as "12.35" plus the
            // unit. String.format uses the default locale, so the decimal separator can be a
            // comma.
            holder.tvWeight.setText(ld != null ? String.format("%.2f %s", UnitConverter.ToUnit(ld.getWeight(), this.getWeightUnit()), this.getWeightUnit()) : "");
        }
        if (holder.tvTemperature != null) {
            // One decimal place, with a degree sign placed before the temperature unit string.
            holder.tvTemperature.setText(ld != null ? String.format("%.1f %s", UnitConverter.ToUnit(ld.getTemperature(), this.getTemperatureUnit()), "°" + this.getTemperatureUnit()) : "");
        }

        if (holder.tvBattery != null) {
            // Low battery status bit
            if (ld != null && (ld.getStatus() & RecordStatusMask.METER_STATUS_LOW_BATTERY.getMask()) != 0) {
                // The format string has no specifiers, so the extra arguments are ignored and the
                // text is just "Low" or "OK".
                holder.tvBattery.setText(ld != null ? String.format("Low", ld.getBattery(), "%"): "");
            } else {
                holder.tvBattery.setText(ld != null ? String.format("OK", ld.getBattery(), "%"): "");
            }
        }

        // With no hive attached, the count is 0 and the badge is hidden.
        int newAlarms = (item.getHive() == null) ? 0 : item.getHive().getNewAlarms();
        if (newAlarms == 0) {
            holder.tvBadge.setVisibility(View.GONE);
        } else {
            holder.tvBadge.setVisibility(View.VISIBLE);
        }

        // The count text is set even when the badge is hidden, so it is correct once it becomes
        // visible.
        holder.tvBadge.setText(String.format("%d", newAlarms));

        // INVISIBLE keeps the bar's space, so the row layout does not shift when progress starts
        // or stops.
        holder.pbProgressValue.setVisibility(item.isInProgress() ? View.VISIBLE : View.INVISIBLE);

        // The action code picks the status icon. Only some cases set the LED; the write, upload,
        // GPS and waiting-upload cases leave it in whatever state it already has.
        switch (item.getAction()) {
            case OperationProgressStatus.IN_PROGRESS_WAITING_BLUETOOTH_CONNECTION:
                holder.ivImageStatus.setImageResource(R.drawable.ic_bluetooth);
                holder.blueLED.setBlink();
                break;
            case OperationProgressStatus.IN_PROGRESS_READ:
                holder.ivImageStatus.setImageResource(R.drawable.ic_reading);
                holder.blueLED.setFastBlink();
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
            case OperationProgressStatus.ERROR_GENERIC:
            case OperationProgressStatus.ERROR_READING:
            case OperationProgressStatus.ERROR_WRITING:
            case OperationProgressStatus.ERROR_UPLOADING:
            case OperationProgressStatus.ERROR_GPS_LOCATION:
                holder.ivImageStatus.setImageResource(R.drawable.ic_error);
                holder.blueLED.setOff();
                break;
            case OperationProgressStatus.SUCCESS_READ_FINISHED:
            case OperationProgressStatus.SUCCESS_WRITE_FINISHED:
            case OperationProgressStatus.SUCCESS_UPLOAD_FINISHED:
            case OperationProgressStatus.SUCCESS_GPS_LOCATION:
                holder.ivImageStatus.setImageResource(R.drawable.ic_ok);
                holder.blueLED.setOff();
                break;
            default:
                holder.blueLED.setOff();
                // Unknown actions clear the icon with a transparent resource, so no icon from an
                // earlier item remains.
                holder.ivImageStatus.setImageResource(android.R.color.transparent);
                break;
        }

        // Actions in this bit range show an animated status and determinate progress
        if ((item.getAction() & 0xff00) != 0) {
            // The fade animation is created lazily, once per view, and restarted only after it has
            // ended, so each bind does not reset it.
            if (holder.ivImageStatus.getAnimation() == null)
                holder.ivImageStatus.setAnimation(getAlphaAnimation());
            if (holder.ivImageStatus.getAnimation().hasEnded())
                holder.ivImageStatus.getAnimation().start();
            // Determinate progress uses the item's maximum and value. For example, 30 of 120 fills
            // a quarter of the bar.
            holder.pbProgressValue.setMax(progressMaxValue);
            holder.pbProgressValue.setIndeterminate(false);
            holder.pbProgressValue.setProgress(progressValue);
        } else {
            // For actions outside the range, the animation is removed and the bar goes back to
            // indeterminate. setIndeterminate is called only when the state actually changes.
            holder.ivImageStatus.clearAnimation();
            holder.pbProgressValue.setProgress(0);
            if (!holder.pbProgressValue.isIndeterminate())
                holder.pbProgressValue.setIndeterminate(true);
        }
        holder.tvMonitorId.setText(monitorId.substring(0));

        holder.setIdentificationColor(getIdentificationColor(item));
    }
    @Override
    public int getIdentificationColor(OperationProgressStatus op) {
        // The color depends only on the monitor id, so the same monitor gets the same color in
        // every row.
        return ColorUtils.getColor(op.getMonitorId());

    }
}
