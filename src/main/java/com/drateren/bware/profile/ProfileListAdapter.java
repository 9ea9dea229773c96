/*
 * Binds each HiveProfileData to a list row showing its time, a weight or humidity value and a
 * temperature, with icons for alarm bits in the status and grey text for missing-data rows. Units
 * come from default shared preferences read once in the constructor, so changed preferences take
 * effect only with a new adapter. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.drateren.bware.profile;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateren.bware.R;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.HiveType;
import com.drateren.utils.converters.UnitConverter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class ProfileListAdapter extends BaseAdapter {
    Context mContext;
    /**
     * The list is used as given; getCount, getItem and getView read it on every call.
     */
    List<HiveProfileData> profile = null;
    HiveType hiveType = HiveType.MONITOR;
    String temperatureUnit, weightUnit;
    /**
     * Short date and time in the device's default locale, used for each row's time text.
     */
    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);


    public ProfileListAdapter(Context context, List<HiveProfileData> profile, HiveType hiveType) {
        mContext = context;
        this.profile = profile;
        this.hiveType = hiveType;
        // The unit codes fall back to "C" and "kg" when the keys are absent, and go to
        // UnitConverter.ToUnit for every row.
        temperatureUnit = PreferenceManager.getDefaultSharedPreferences(mContext).getString("temperature_unit", "C");
        weightUnit = PreferenceManager.getDefaultSharedPreferences(mContext).getString("weight_unit", "kg");
    }

    @Override
    public int getCount() {
        return profile.size();
    }

    @Override
    public Object getItem(int position) {
        return profile.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Derived from the item's hashCode, so ids are only as distinct as that method makes them.
        return profile.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        HiveProfileData profileData = profile.get(position);
        // Inflate and look up the child views only for a new row; a recycled row reuses the holder
        // stored as its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_profile_record_template, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tvDateTime = (TextView) convertView.findViewById(R.id.tvDateTime);
            holder.tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);
            holder.tvTemperature = (TextView) convertView.findViewById(R.id.tvTemperature);
            holder.ivWeightVariation = (ImageView) convertView.findViewById(R.id.ivImageWeightVariation);
            holder.ivLowWeight = (ImageView) convertView.findViewById(R.id.ivImageLowWeight);
            holder.ivHighWeight = (ImageView) convertView.findViewById(R.id.ivImageHighWeight);
            holder.ivLowTemperature = (ImageView) convertView.findViewById(R.id.ivImageLowTemperature);
            holder.ivHighTemperature = (ImageView) convertView.findViewById(R.id.ivImageHighTemperature);
            holder.ivLowBattery = (ImageView) convertView.findViewById(R.id.ivImageLowBattery);
            holder.ivShock = (ImageView) convertView.findViewById(R.id.ivImageShock);
            holder.ivMissing = (ImageView) convertView.findViewById(R.id.ivImageMissing);
            holder.ivNoWeight = (ImageView) convertView.findViewById(R.id.ivImageNoWeight);
            holder.ivTilt = (ImageView) convertView.findViewById(R.id.ivImageTilt);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A ParseException leaves the date text as it was.
        try {
            Date date = DateTimeUtils.ISO8601DateFormat.parse(profileData.getDateTime());
            holder.tvDateTime.setText(dateFormat.format(date));
        } catch (ParseException ex) {

        }
        // For IBx000N_SENSOR the weight column shows humidity without unit conversion; other types
        // show weight in the chosen unit.
        if (hiveType == HiveType.IBx000N_SENSOR) {
            holder.tvWeight.setText(String.format("%.2f", profileData.getHumidity()));
        } else {
            holder.tvWeight.setText(String.format("%.2f", UnitConverter.ToUnit(profileData.getWeight(), weightUnit)));
        }

        holder.tvTemperature.setText(String.format("%.2f", UnitConverter.ToUnit(profileData.getTemperature(), temperatureUnit)));

        // alarm flags are stored above the low byte of the status
        int status = (profileData.getStatus() >> 8) & 0xFFFF;


        // Example: a status of 0x0C00 shifts to 0x0C, which shows the high-temperature (0x08) and
        // low-weight (0x04) icons and hides the other shifted-bit icons.
        holder.ivHighTemperature.setVisibility((status & 0x08) != 0 ? View.VISIBLE : View.GONE);
        holder.ivLowTemperature.setVisibility((status & 0x10) != 0 ? View.VISIBLE : View.GONE);
        holder.ivLowWeight.setVisibility((status & 0x04) != 0 ? View.VISIBLE : View.GONE);
        holder.ivHighWeight.setVisibility((status & 0x02) != 0 ? View.VISIBLE : View.GONE);
        holder.ivLowBattery.setVisibility((status & 0x20) != 0 ? View.VISIBLE : View.GONE);
        holder.ivWeightVariation.setVisibility((status & 0x01) != 0 ? View.VISIBLE : View.GONE);
        holder.ivShock.setVisibility((status & 0x80) != 0 ? View.VISIBLE : View.GONE);
        holder.ivNoWeight.setVisibility((status & 0x40) != 0 ? View.VISIBLE : View.GONE);
        // Unlike the icons above, this tests the unshifted status against DATA_STATUS_MISSING, the
        // mask ProfileIntegrator sets on gap rows.
        holder.ivMissing.setVisibility((profileData.getStatus() & RecordStatusMask.DATA_STATUS_MISSING.getMask()) != 0 ? View.VISIBLE : View.GONE);
        // Bit 0x100 of the shifted value is bit 0x10000 of the raw status.
        holder.ivTilt.setVisibility((status & 0x100) != 0 ? View.VISIBLE : View.GONE);
        // missing-data flag
        if ((profileData.getStatus() & RecordStatusMask.DATA_STATUS_MISSING.getMask()) != 0) {
            // Missing rows grey all three texts whatever error bits they carry.
            holder.tvWeight.setTextColor(Color.LTGRAY);
            holder.tvTemperature.setTextColor(Color.LTGRAY);
            holder.tvDateTime.setTextColor(Color.LTGRAY);
        } else {
            // Every branch sets each colour because a recycled row may still hold the grey or red
            // of its previous item.
            holder.tvDateTime.setTextColor(Color.BLACK);

            // Weight turns red when either the weight-error or the no-weight mask is set.
            if ((profileData.getStatus() & RecordStatusMask.METER_STATUS_WEIGHT_ERROR.getMask()) != 0 || (profileData.getStatus() & RecordStatusMask.METER_STATUS_NO_WEIGHT.getMask()) != 0)
                holder.tvWeight.setTextColor(Color.RED);
            else
                holder.tvWeight.setTextColor(Color.BLACK);
            if ((profileData.getStatus() & RecordStatusMask.METER_STATUS_TEMPERATURE_ERROR.getMask()) != 0)
                holder.tvTemperature.setTextColor(Color.RED);
            else
                holder.tvTemperature.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row.
     */
    static class ViewHolder {

        TextView tvDateTime, tvWeight, tvTemperature;
        ImageView ivWeightVariation, ivHighWeight, ivLowWeight, ivLowBattery, ivHighTemperature, ivLowTemperature, ivShock, ivTilt, ivNoWeight, ivMissing;
    }
}
