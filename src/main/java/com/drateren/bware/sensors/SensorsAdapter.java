/*
 * Binds OperationProgressStatus items to sensor cards in a RecyclerView. getItemViewType returns a
 * layout resource id, grid or list according to mGridViewType, and onCreateViewHolder inflates
 * that id straight into a SensorViewHolder. onBindViewHolder then fills the card from the item:
 * enabled state, display name, and readings from the last stored interval. It also sets the signal
 * and battery icons, a stored picture, the alarm badge, and a status icon, LED and progress bar
 * chosen from the item's action code. getIdentificationColor gives cards under one collector a
 * shared colour.
 */
package com.drateren.bware.sensors;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.bware.R;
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

public class SensorsAdapter extends ItemsBaseAdapter<SensorViewHolder> {

    public static final String ADAPTER_TYPE = "SENSORS";
    /**
     * Formats reading timestamps with the default locale's short date and short time styles.
     */
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    public SensorsAdapter(Activity activity) {
        super(activity, ADAPTER_TYPE);
    }

    /**
     * The layout id doubles as the view type, so every row uses the template of the current grid
     * or list mode and onCreateViewHolder needs no mapping.
     */
    @Override
    public int getItemViewType(int position) {


        if (mGridViewType.equals("gv"))
            return R.layout.gv_reading_progress_sensor_template;
        else
            return R.layout.lv_reading_progress_sensor_template;
    }

    @Override
    public SensorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new SensorViewHolder(v, this);
    }

    /**
     * A monitor that is its own collector gets the colour ColorUtils returns for null; any other
     * monitor gets the colour keyed on its collector id, so all sensors reached through the same
     * collector show the same colour.
     */
    @Override
    public int getIdentificationColor(OperationProgressStatus item) {
        if (item.getMonitorId().equals(item.getCollectorId())) {
            return ColorUtils.getColor(null);
        } else {
            return ColorUtils.getColor(item.getCollectorId());
        }
    }

    @Override
    public void onBindViewHolder(SensorViewHolder holder, int position) {
        OperationProgressStatus progressSensorData = getItem(position);
        String monitorId = progressSensorData.getMonitorId();
        int progressValue = progressSensorData.getProgressValue();
        int progressMaxValue = progressSensorData.getProgressMaxValue();
        progressSensorData.getImage();
        HiveProfileData lastInterval = progressSensorData.getLastInterval();
        final Boolean isEnabled = progressSensorData.isEnabled();

        // setEnabled does not cascade to child views, so the listed views are switched one by one;
        // the progress bar and the battery and signal icons are not toggled here.
        holder.itemView.setEnabled(isEnabled);
        holder.tvMonitorId.setEnabled(isEnabled);
        holder.ivImageStatus.setEnabled(isEnabled);

        holder.tvReadingDateTime.setEnabled(isEnabled);
        holder.tvHumidity.setEnabled(isEnabled);
        holder.tvRSSI.setEnabled(isEnabled);
        holder.tvTemperature.setEnabled(isEnabled);
        holder.tvBattery.setEnabled(isEnabled);
        holder.blueLED.setEnabled(isEnabled);
        holder.tvBadge.setEnabled(isEnabled);
        holder.tvDeviceName.setEnabled(isEnabled);

        Hive hive = progressSensorData.getHive();
        String itemName = progressSensorData.getName();
        // The hive's name, when both the hive and its name are present, replaces the item's own
        // name.
        if (hive != null &&  hive.getName() != null) {
            itemName =hive.getName();
        }

        holder.tvDeviceName.setText(itemName);

        if(holder.tvReadingDateTime != null)
        {
            String dateTime ="";
            // Parses the stored ISO 8601 timestamp and reformats it with df; any exception,
            // including one from a bad or missing value, leaves the text empty.
            if(lastInterval != null)
            {
                try
                {
                    Date date = DateTimeUtils.ISO8601DateFormat.parse(lastInterval.getDateTime());
                   dateTime = df.format(date);
                }catch (Exception ex)
                {
                    // unparsable timestamp: leave the field empty
                }
            }
            // The text is set even when empty so a recycled card does not keep the previous
            // sensor's time.
            holder.tvReadingDateTime.setText(dateTime);
        }



        if(holder.tvHumidity != null)
        {
            String humi ="";
            if(lastInterval != null)
            {
                // Rounds to a whole number using the current locale; for example, a humidity of
                // 45.6 shows as "46 %".
                humi = String.format("%.0f %s",lastInterval.getHumidity(),"%");
            }
            holder.tvHumidity.setText(humi);
        }


        if(holder.tvTemperature != null )
        {
            String tempStr ="";
            if(lastInterval != null) {
                // The stored temperature is converted to the adapter's chosen unit before
                // rounding; a converted value of 21.4 shows as "21 °" followed by that unit's
                // text.
                double val = UnitConverter.ToUnit(lastInterval.getTemperature(), getTemperatureUnit());
                tempStr = String.format("%.0f %s", val, "°" + getTemperatureUnit());
            }

            holder.tvTemperature.setText(tempStr);
        }

        if( holder. tvRSSI != null)
        {
            // Signal bands: below -95 gives the no-signal icon, -95 to -91 zero bars, -90 to -81
            // one bar, -80 to -71 two, -70 to -61 three, and -60 or stronger four; for example,
            // -85 fails the first two tests and gets one bar.
            int rssi = progressSensorData.getRSSI();
            holder.tvRSSI.setText(String.format("%d",rssi));
            if(rssi < -95) // No signal
            {
                holder.ivRSSI.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_signal_cellular_connected_no_internet_0_bar_black_24dp));
            } else
            if(rssi < -90)
            {
                holder.ivRSSI.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_signal_cellular_0_bar_black_24dp));
            } else
            if(rssi < -80) {
                holder.ivRSSI.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_signal_cellular_1_bar_black_24dp));

            }
            else if(rssi < -70) {
                holder.ivRSSI.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_signal_cellular_2_bar_black_24dp));
            }
            else  if(rssi < -60) {
                holder.ivRSSI.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_signal_cellular_3_bar_black_24dp));
            }
            else
            {
                holder.ivRSSI.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_signal_cellular_4_bar_black_24dp));
            }
        }
        if (holder.tvBattery != null) {
            String batteryStr ="";

            // The icon bands are inclusive upper limits of 20, 30, 50, 60, 80 and 90, with
            // anything higher shown as full; for example, 55 is above 50 and at most 60, so it
            // gets the 60 icon and the text "55 %".
            if(lastInterval != null) {
                batteryStr =  String.format("%.0f %s", lastInterval.getBattery(), "%");
                double val = lastInterval.getBattery();

                if(val <=20) { // 20% or less
                    holder.ivBatteryStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_battery_20_black_24dp));
                } else
                if(val <=30) {// 30% or less
                    holder.ivBatteryStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_battery_30_black_24dp));
                }else
                if(val<=50) { // 50% or less
                    holder.ivBatteryStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_battery_50_black_24dp));
                }else
                if(val <=60) {// 60% or less
                    holder.ivBatteryStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_battery_60_black_24dp));
                }else
                if(val <=80) {// 80% or less
                    holder.ivBatteryStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_battery_80_black_24dp));
                }else
                if(val <=90) {// 90% or less
                    holder.ivBatteryStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_battery_90_black_24dp));
                }else
                {
                    holder.ivBatteryStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_battery_full_black_24dp));
                }


            }
            holder.tvBattery.setText(batteryStr);
        }
        // The picture is looked up as <monitorId>.png in the /BWARE/MONITOR_IMAGES folder resolved
        // by StorageUtils and is decoded on every bind; without that file the logo is shown.
        String filePath = StorageUtils.getStoragePath(getActivity(), "/BWARE/MONITOR_IMAGES").getAbsolutePath();
        File file = new File(filePath, monitorId + ".png");


        if (holder.getItemImage() != null) {
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                holder.getItemImage().setImageBitmap(bitmap);
            } else {
                holder.getItemImage().setImageResource(R.drawable.logo);
            }
        }


        // The badge counts the hive's new alarms; with no hive the count stays 0 and the badge is
        // hidden, though its text is still set.
        int badgeNb = 0;
        if (progressSensorData.getHive() != null)
            badgeNb = progressSensorData.getHive().getNewAlarms();


        if (badgeNb == 0) {
            holder.tvBadge.setVisibility(View.GONE);

        } else {
            holder.tvBadge.setVisibility(View.VISIBLE);

        }

        holder.tvBadge.setText(String.format("%d", badgeNb));

        // Progress bar visibility follows isInProgress alone, separately from the action-based
        // setup below.
        holder.pbProgressValue.setVisibility(progressSensorData.isInProgress() ? View.VISIBLE : View.INVISIBLE);

        // Success codes show the OK icon and switch the LED off, waiting for a Bluetooth
        // connection makes it blink, and reading makes it blink fast. The write, upload, GPS and
        // waiting-upload codes change only the icon and leave the LED as it was. Every cancel and
        // error code shows the error icon with the LED off, and any other code clears the icon.
        switch (progressSensorData.getAction()) {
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

            // error states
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
            default:


                holder.blueLED.setOff();

                holder.ivImageStatus.setImageResource(android.R.color.transparent);
                break;

        }


        // Bits 8 to 15 of the action code mark a running operation: a code such as 0x0102 masks to
        // 0x0100 and counts as running, while 0x0005 masks to 0 and does not.
        int action_type = progressSensorData.getAction() & 0xff00;
        if (action_type != 0) { // an operation is running
            // set animation

            if (holder.ivImageStatus.getAnimation() == null)
                holder.ivImageStatus.setAnimation(getAlphaAnimation());

            // An animation attached on an earlier bind is kept and restarted only once it has
            // ended, so repeated binds while an operation runs do not cut a fade short.
            if (holder.ivImageStatus.getAnimation().hasEnded())
                holder.ivImageStatus.getAnimation().start();

            // The maximum is set before the progress because ProgressBar clamps progress to its
            // current maximum, which would cut the value if the old maximum were smaller.
            holder.pbProgressValue.setMax(progressMaxValue);
            holder.pbProgressValue.setIndeterminate(false);
            holder.pbProgressValue.setProgress(progressValue);
        } else {
            // clear animation
            holder.ivImageStatus.clearAnimation();
            // With no operation running, the animation is removed and the bar is reset to zero and
            // left indeterminate.
            holder.pbProgressValue.setProgress(0);
            if (!holder.pbProgressValue.isIndeterminate())
                holder.pbProgressValue.setIndeterminate(true);
        }

        // substring(0) yields the same characters, so the monitor id is shown unchanged.
        String formatedValue = monitorId.substring(0);
        holder.tvMonitorId.setText(formatedValue);
        holder.setIdentificationColor(getIdentificationColor(progressSensorData));
    }

}
