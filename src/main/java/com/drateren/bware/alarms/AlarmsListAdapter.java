/*
 * ListView adapter that shows alarm records, one row each. Each row has the record's date and time
 * in the short locale format and one indicator view per alarm flag found in the record's status.
 * Rows are reused through the ViewHolder stored in each view's tag. The adapter reads straight
 * from the list it was given.
 */
package com.drateren.bware.alarms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateren.bware.R;
import com.drateren.database.HiveAlarmData;
import com.drateren.utils.DateTimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class AlarmsListAdapter extends BaseAdapter {
    Context mContext;
    /**
     * The caller's list is used as is, so changes to it show up on the next getView or getCount.
     */
    List<HiveAlarmData> alarms = null;

    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    public AlarmsListAdapter(Context context, List<HiveAlarmData> alarms) {
        super();
        mContext = context;
        this.alarms = alarms;
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the record's hashCode, so it is only as stable and distinct as that
        // hashCode.
        return alarms.get(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        HiveAlarmData alarmData = alarms.get(position);

        // A new row is inflated and its child lookups are cached in the tag; a reused row reads
        // them back from the tag.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.lv_alarm_record_template, null);

            holder = new ViewHolder();
            view.setTag(holder);
            holder.tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
            holder.viewWeightVariation = (View) view.findViewById(R.id.layoutWeightVariation);
            holder.viewLowWeight = (View) view.findViewById(R.id.layoutLowWeight);
            holder.viewHighWeight = (View) view.findViewById(R.id.layoutHighWeight);
            holder.viewLowTemperature = (View) view.findViewById(R.id.layoutLowTemperature);
            holder.viewHighTemperature = (View) view.findViewById(R.id.layoutHighTemperature);
            holder.viewLowBattery = (View) view.findViewById(R.id.layoutLowBattery);
            holder.viewShock = (View) view.findViewById(R.id.layoutShock);
            holder.viewNoWeight = (View) view.findViewById(R.id.layoutNoWeight);
            holder.viewTilt = (View) view.findViewById(R.id.layoutTilt);
        }
        else {
            holder = (ViewHolder)view.getTag();
        }
        // If parsing fails, the text is left unchanged, so a reused row keeps the date it showed
        // before.
        try {
            Date d = DateTimeUtils.ISO8601DateFormat.parse(alarmData.getDateTime());
            holder.tvDateTime.setText(dateFormat.format(d));
        }
        catch(ParseException parseException) {

        }

        // Alarm flags are stored above the low status byte
        int alarms = (alarmData.getStatus() >> 8) & 0xffff;
        // The local alarms value hides the field of the same name. Example: a status of 0x0A00
        // becomes 0x0A after the shift, which sets 0x8 and 0x2, so only high temperature and high
        // weight are shown.
        holder.viewHighTemperature.setVisibility((alarms & 0x8) != 0 ? View.VISIBLE : View.GONE);
        holder.viewLowTemperature.setVisibility((alarms & 0x10) != 0 ? View.VISIBLE : View.GONE);
        holder.viewLowWeight.setVisibility((alarms & 0x4) != 0 ? View.VISIBLE : View.GONE);
        holder.viewHighWeight.setVisibility((alarms & 0x2) != 0 ? View.VISIBLE : View.GONE);
        holder.viewLowBattery.setVisibility((alarms & 0x20) != 0 ? View.VISIBLE : View.GONE);
        holder.viewWeightVariation.setVisibility((alarms & 0x1) != 0 ? View.VISIBLE : View.GONE);
        holder.viewShock.setVisibility((alarms & 0x80) != 0 ? View.VISIBLE : View.GONE);
        holder.viewNoWeight.setVisibility((alarms & 0x40) != 0 ? View.VISIBLE : View.GONE);
        // Every indicator is set on every bind, either VISIBLE or GONE, so reused rows never keep
        // flags from another record.
        holder.viewTilt.setVisibility((alarms & 0x100) != 0 ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    static class ViewHolder {
        TextView tvDateTime;
        View viewHighTemperature;
        View viewLowTemperature;
        View viewLowWeight;
        View viewHighWeight;
        View viewWeightVariation;
        View viewLowBattery;
        View viewShock;
        View viewNoWeight;
        View viewTilt;
    }
}
