/*
 * Binds OperationProgressStatus items to HM6 device rows. Each item's last interval, hive, alarm
 * count and current action become text, icons, an LED state, a progress bar and an identification
 * colour. getItemViewType picks a grid or list layout id, onCreateViewHolder inflates exactly that
 * id, and onBindViewHolder fills the recycled holder. Weight and temperature units, the alpha
 * animation and the grid/list mode come from ItemsBaseAdapter. Most views are set on both branches
 * of each check, because a recycled holder keeps whatever the previous item left in it.
 */
package com.drateren.bware.monitors;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.bware.R;
import com.drateren.bware.profile.RecordStatusMask;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.database.Hive;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.ColorUtils;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.StorageUtils;
import com.drateren.utils.converters.UnitConverter;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class Hm6DevicesAdapter extends ItemsBaseAdapter<Hm6DeviceViewHolder> {

    /**
     * This key identifies the adapter to ItemsBaseAdapter. MonitorsAdapter passes a different key.
     */
    public static final String ADAPTER_TYPE = "HM6_MONITORS";
    /**
     * Formats dates in the locale's short date-and-time style. DateFormat is not thread-safe, so
     * this one instance is used only from onBindViewHolder.
     */
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    public Hm6DevicesAdapter(Activity activity) {
        super(activity, ADAPTER_TYPE);
    }

    /**
     * viewType is the layout resource id returned by getItemViewType, so it is inflated directly.
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    @Override
    public Hm6DeviceViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new Hm6DeviceViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(Hm6DeviceViewHolder holder, final int position) {

        // lastInterval may be null. Every reading field below then shows an empty string.
        OperationProgressStatus monitorData = getItem(position);
        String monitorId = monitorData.getMonitorId();
        int progressValue = monitorData.getProgressValue();
        int progressMaxValue = monitorData.getProgressMaxValue();
        monitorData.getImage();
        HiveProfileData lastInterval = monitorData.getLastInterval();

        // Enabled state is applied to the row and to each child separately, because setEnabled on
        // a parent view does not pass down to its children.
        Boolean enabled = monitorData.isEnabled();
        holder.itemView.setEnabled(enabled);
        holder.tvMonitorId.setEnabled(enabled);
        holder.ivImageStatus.setEnabled(enabled);
        holder.tvReadingDateTime.setEnabled(enabled);
        holder.tvWeight.setEnabled(enabled);
        holder.tvTemperature.setEnabled(enabled);
        holder.tvBattery.setEnabled(enabled);
        holder.blueLED.setEnabled(enabled);
        holder.tvBadge.setEnabled(enabled);
        holder.tvDeviceName.setEnabled(enabled);

        Hive hive = monitorData.getHive();
        String monitorDeviceName = monitorData.getName();
        // The hive's name is used when a hive with a non-null name is attached. For example, a
        // hive named North shows North. With no hive, or a hive without a name, the monitor's own
        // name is shown.
        String deviceName = (hive != null && hive.getName() != null) ? hive.getName() : monitorDeviceName;
        holder.tvDeviceName.setText(deviceName);

        if (holder.tvReadingDateTime != null) {
            String r = "";
            if (lastInterval != null) {
                try {
                    // The stored timestamp is ISO 8601 text, which is parsed and then reformatted
                    // in the locale's short style. Any failure, including a null or malformed
                    // string, leaves the field blank instead of showing raw text.
                    Date d = DateTimeUtils.ISO8601DateFormat.parse(lastInterval.getDateTime());
                    r = df.format(d);
                } catch (Exception ex) {
                    r = "";
                }
            }
            holder.tvReadingDateTime.setText(r);
        }

        if (holder.tvWeight != null) {
            // Weight is converted to the adapter's chosen unit and shown with two decimals. For
            // example, a converted 12.5 is shown as 12.50 followed by the unit name.
            String r = lastInterval != null ?
                    String.format("%.2f %s", UnitConverter.ToUnit(lastInterval.getWeight(), getWeightUnit()), getWeightUnit())
                    : "";
            holder.tvWeight.setText(r);
        }

        if (holder.tvTemperature != null) {
            // Temperature is shown with one decimal and a degree sign before the unit. For
            // example, a converted 21.37 is shown as 21.4 ° followed by the unit.
            String r = lastInterval != null ?
                    String.format("%.1f %s", UnitConverter.ToUnit(lastInterval.getTemperature(), getTemperatureUnit()), "\u00B0" + getTemperatureUnit())
                    : "";
            holder.tvTemperature.setText(r);
        }

        if (holder.tvBattery != null) {
            // The battery state comes from the low-battery bit of the status, not from the battery
            // value. If the bit is set, the row shows Low and the low icon; otherwise it shows OK
            // and the normal icon. With no interval the text is blank, but the normal icon is
            // still set.
            if (lastInterval != null && (lastInterval.getStatus() & RecordStatusMask.METER_STATUS_LOW_BATTERY.getMask()) != 0) {

                String r = lastInterval != null ?
                        String.format("Low", lastInterval.getBattery(), "%")
                        : "";
                holder.tvBattery.setText(r);
                holder.ivBatteryStatus.setImageResource(R.drawable.ic_action_battery_low);

            } else {
                String r = lastInterval != null ?
                        String.format("OK", lastInterval.getBattery(), "%")
                        : "";
                holder.tvBattery.setText(r);
                holder.ivBatteryStatus.setImageResource(R.drawable.ic_action_battery_black);
            }
        }

        // Each monitor's picture is stored as the monitor id plus .png in this directory. When no
        // file exists, the app logo is set instead, so a recycled row does not keep another
        // monitor's picture.
        String imageDirectory = StorageUtils.getStoragePath(getActivity(), "/BWARE/MONITOR_IMAGES").getAbsolutePath();
        File file = new File(imageDirectory, monitorId + ".png");

        if (holder.getItemImage() != null) {
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                holder.getItemImage().setImageBitmap(bitmap);
            } else {
                holder.getItemImage().setImageResource(R.drawable.logo);
            }
        }

        // The badge is hidden at zero alarms, which includes the case where no hive is attached.
        // Its text is still set every time. For example, 3 new alarms shows a visible badge
        // reading 3.
        int newalarms = monitorData.getHive() == null ? 0 : monitorData.getHive().getNewAlarms();
        if (newalarms == 0) {
            holder.tvBadge.setVisibility(View.GONE);
        } else {
            holder.tvBadge.setVisibility(View.VISIBLE);
        }
        holder.tvBadge.setText(String.format("%d", newalarms));


        // The bar's visibility follows isInProgress alone. Its range and mode are decided further
        // down from the action bits.
        holder.pbProgressValue.setVisibility(monitorData.isInProgress() ? View.VISIBLE : View.INVISIBLE);
        // Success sets the OK icon, and cancel and error both set the error icon; all three turn
        // the LED off. The in-progress cases each choose an activity icon, but only the
        // Bluetooth-wait and read cases change the LED. The other in-progress cases leave the LED
        // as it was.
        switch (monitorData.getAction()) {

            case OperationProgressStatus.SUCCESS_READ_FINISHED:
            case OperationProgressStatus.SUCCESS_WRITE_FINISHED:
            case OperationProgressStatus.SUCCESS_UPLOAD_FINISHED:
            case OperationProgressStatus.SUCCESS_GPS_LOCATION:
                holder.ivImageStatus.setImageResource(R.drawable.ic_ok);
                holder.blueLED.setOff();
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

            // While waiting for a Bluetooth connection the LED blinks and no status icon is shown.
            // During a read the LED blinks fast instead.
            case OperationProgressStatus.IN_PROGRESS_WAITING_BLUETOOTH_CONNECTION:
                holder.blueLED.setBlink();
                holder.ivImageStatus.setImageResource(android.R.color.transparent);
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


            // Any other action clears both the LED and the status icon, so a recycled row drops
            // its earlier state.
            default:
                holder.blueLED.setOff();
                holder.ivImageStatus.setImageResource(android.R.color.transparent);
                break;
        }

        // actions in the 0xff00 range are running operations: animate and show progress
        if ((monitorData.getAction() & 0xff00) != 0) {
            // The fade is attached only once and restarted only after it has ended, so frequent
            // rebinds during progress updates do not restart it. For example, an action of 0x0201
            // has bits inside 0xff00 and takes this branch, while 0x0003 does not.
            if (holder.ivImageStatus.getAnimation() == null) {
                holder.ivImageStatus.setAnimation(getAlphaAnimation());
            }

            if (holder.ivImageStatus.getAnimation().hasEnded()) {
                holder.ivImageStatus.getAnimation().start();
            }

            // The max is set before the progress because ProgressBar clamps progress to the
            // current max. For example, a progress of 80 set while the old max is 50 would show as
            // 50.
            holder.pbProgressValue.setMax(progressMaxValue);
            holder.pbProgressValue.setIndeterminate(false);
            holder.pbProgressValue.setProgress(progressValue);

        } else {
            // When no operation is running, the fade is removed and the bar is emptied and made
            // indeterminate. The isIndeterminate check avoids a redundant call.
            holder.ivImageStatus.clearAnimation();
            holder.pbProgressValue.setProgress(0);
            if (holder.pbProgressValue.isIndeterminate() != true) {
                holder.pbProgressValue.setIndeterminate(true);
            }
        }

        holder.tvMonitorId.setText(monitorId);

        holder.setIdentificationColor(getIdentificationColor(monitorData));
    }

    @Override
    public int getIdentificationColor(OperationProgressStatus status) {
        if (status.getMonitorId().equals(status.getCollectorId())) {
            return ColorUtils.getColor(null);
        } else {
            return ColorUtils.getColor(status.getCollectorId());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mGridViewType.equals("gv") ? R.layout.gv_reading_progress_template : R.layout.lv_reading_progress_template;
    }
}
