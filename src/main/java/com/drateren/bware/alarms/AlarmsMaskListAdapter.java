/*
 * ListView adapter for editing alarm settings. Each row shows an AlarmMaskInfo's name and two
 * switches, one for the alarm and one for its notification. Switch changes are written straight
 * back into the list's AlarmMaskInfo objects through two shared listeners. Each listener finds its
 * item from the list position stored in the switch's tag.
 */
package com.drateren.bware.alarms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.drateren.bware.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmsMaskListAdapter extends BaseAdapter {
    Context mContext;
    /**
     * This empty list is replaced by the constructor, which keeps the caller's list, so the edits
     * show up in that list.
     */
    List<AlarmMaskInfo> alarms = new ArrayList<>();

    public AlarmsMaskListAdapter(Context context, List<AlarmMaskInfo> alarms) {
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
        return alarms.get(position).hashCode();
    }

    /**
     * One listener serves every row. The tag gives the list position, which decides which item's
     * enabled bits change.
     */
    CompoundButton.OnCheckedChangeListener mEnableListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AlarmMaskInfo mi = alarms.get((Integer) buttonView.getTag());
            mi.setEnabled(isChecked);
        }
    };

    /**
     * Same as the enable listener, but for the notification mask.
     */
    CompoundButton.OnCheckedChangeListener mNotificationListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AlarmMaskInfo mi = alarms.get((Integer) buttonView.getTag());
            mi.enableNotification(isChecked);
        }
    };


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        AlarmMaskInfo alarmInfo = alarms.get(position);

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.lv_alarm_mask_template, null);

            holder = new ViewHolder();
            view.setTag(holder);
            holder.tvAlarmName = (TextView) view.findViewById(R.id.tvAlarmName);
            holder.cbAlarmEnabled = (SwitchCompat) view.findViewById(R.id.cbAlarmsEnabledMask);
            holder.cbAlarmNotification = (SwitchCompat) view.findViewById(R.id.cbAlarmNotificationsMask);
            holder.cbAlarmEnabled.setOnCheckedChangeListener(mEnableListener);
            // Listeners are attached only when the row is created; reused rows keep them and only
            // their tags change.
            holder.cbAlarmNotification.setOnCheckedChangeListener(mNotificationListener);
        }
        else {
            holder = (ViewHolder)view.getTag();
        }

        // Tags must follow the current position, also for recycled rows
        holder.cbAlarmEnabled.setTag(position);
        holder.cbAlarmNotification.setTag(position);

        // Setting checked can fire a listener. Because the tags are already updated, the callback
        // writes this item's own value back, not another row's.
        holder.cbAlarmEnabled.setChecked(alarmInfo.isEnabled());
        holder.cbAlarmNotification.setChecked(alarmInfo.isNotificationEnabled());
        holder.tvAlarmName.setText(alarmInfo.getName());

        return view;
    }

    static class ViewHolder {
        ImageView ivImageStatus;
        TextView tvAlarmName;
        SwitchCompat cbAlarmEnabled;
        SwitchCompat cbAlarmNotification;
    }
}
