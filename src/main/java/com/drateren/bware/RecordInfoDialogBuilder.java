/*
 * Builds info dialogs for a single profile record or alarm record from the profile_info_dialog
 * layout. Both methods read the unit preferences and format the date, weight and temperature. They
 * expand the record's status bitmask into list rows of description and icon through
 * RecordStatusMask, and color weight and temperature red when the matching error bits are set.
 * createProfileInfoDialog returns the builder, so the caller can still add buttons before creating
 * the dialog. createAlarmInfoDialog creates and returns the dialog itself, which closes on a touch
 * outside.
 */
package com.drateren.bware;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.drateren.bware.profile.RecordStatusMask;
import com.drateren.database.HiveAlarmData;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.HiveType;
import com.drateren.utils.converters.UnitConverter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RecordInfoDialogBuilder {
    /**
     * For IBx000N_SENSOR records the weight field shows humidity instead, with a different icon.
     */
    public static AlertDialog.Builder createProfileInfoDialog(Activity activity, HiveProfileData profile, HiveType hiveType) {
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String temperatureUnit = prefs.getString("temperature_unit", "C");
        String weightUnit = prefs.getString("weight_unit", "kg");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Get the layout inflater
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the dialog supplies its own container when it is shown.
        View rootView = inflater.inflate(R.layout.profile_info_dialog, null);

        builder.setView(rootView);

        // Fallback title, kept only when the record's date cannot be parsed.
        builder.setTitle("B-WARE");
        TextView tv;
        tv = (TextView) rootView.findViewById(R.id.tvDateTime);
        TextView tvWeight = (TextView) rootView.findViewById(R.id.tvWeight);
        TextView tvTemperature = (TextView) rootView.findViewById(R.id.tvTemperature);
        TextView tvInfo = (TextView) rootView.findViewById(R.id.tvStatusInfo);
        ListView lvStatuses = (ListView) rootView.findViewById(R.id.lvStatuses);
        ImageView ivStatusInfo = (ImageView) rootView.findViewById(R.id.imageView);

        try {
            // When parsing succeeds the date becomes the title and the separate date view is
            // hidden so it is not shown twice; on a ParseException the title stays "B-WARE" and
            // the date view keeps its layout text.
            Date date = DateTimeUtils.ISO8601DateFormat.parse(profile.getDateTime());
            tv.setText(dateFormat.format(date));
            builder.setTitle(dateFormat.format(date));
            tv.setVisibility(View.GONE);
        } catch (ParseException e) {
            // Unparseable date
        }
        if (hiveType == HiveType.IBx000N_SENSOR) {
            // Humidity is shown with no decimals and a percent sign; for example, 64.7 shows as
            // "65 %".
            tvWeight.setText(String.format("%.0f %s", profile.getHumidity(), "%"));
            ivStatusInfo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_grain_black_24dp));
        } else {
            tvWeight.setText(String.format("%.2f %s", UnitConverter.ToUnit(profile.getWeight(), weightUnit), weightUnit));
            ivStatusInfo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_action_weight_black));
        }
        tvTemperature.setText(String.format("%.2f %s", UnitConverter.ToUnit(profile.getTemperature(), temperatureUnit), "\u00B0" + temperatureUnit));

        // Pairs by index: "info" text goes into tvStatusInfo and the "image" resource id into
        // ivStatusInfo in status_info_template.
        String[] from = {"info" , "image"};
        int[] to = {R.id.tvStatusInfo, R.id.ivStatusInfo};
        List<HashMap<String, String>> lst = new ArrayList<>();
        // The status header is hidden when the status value is 0.
        tvInfo.setVisibility((profile.getStatus() != 0) ? View.VISIBLE : View.GONE);
        // One row is added for each mask that getStatuses returns for this record's status value.
        for (RecordStatusMask mask : RecordStatusMask.getStatuses(profile.getStatus())) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("info", mask.getRecordStatusDescription(activity, mask));
            // The resource id is stored as a string; SimpleAdapter resolves a numeric string bound
            // to an ImageView as a drawable resource.
            hm.put("image", Integer.toString(mask.getRecordStatusImage(activity, mask)));
            lst.add(hm);
        }
        // weight-related status flags
        if (((profile.getStatus() & RecordStatusMask.METER_STATUS_WEIGHT_ERROR.getMask()) != 0) ||
                ((profile.getStatus() & RecordStatusMask.METER_STATUS_NO_WEIGHT.getMask()) != 0)) {
            tvWeight.setTextColor(Color.RED);
        } else {
            // Black is set explicitly in the non-error case as well, so the text always gets a
            // definite color.
            tvWeight.setTextColor(Color.BLACK);
        }
        // temperature status flag
        if ((profile.getStatus() & RecordStatusMask.METER_STATUS_TEMPERATURE_ERROR.getMask()) != 0) {
            tvTemperature.setTextColor(Color.RED);
        } else {
            tvTemperature.setTextColor(Color.BLACK);
        }
        SimpleAdapter adapter = new SimpleAdapter(activity,
                lst,
                R.layout.status_info_template,
                from,
                to);

        lvStatuses.setAdapter(adapter);
        return builder;
    }

    /**
     * Uses the same layout and status handling as createProfileInfoDialog but for an alarm record,
     * and always shows weight, never humidity.
     */
    public static Dialog createAlarmInfoDialog(Activity context, HiveAlarmData profile) {
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String temperatureUnit = prefs.getString("temperature_unit", "C");
        String weightUnit = prefs.getString("weight_unit", "kg");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Get the layout inflater
        LayoutInflater inflater = context.getLayoutInflater();
        View rootView = inflater.inflate(R.layout.profile_info_dialog, null);

        builder.setView(rootView);
        // The dialog is created before the views are filled; the views belong to rootView, which
        // is already set on the builder, so later changes still appear, and the title is set on
        // the dialog itself.
        AlertDialog dialog = builder.create();
        dialog.setTitle("B-WARE");
        TextView tv;
        tv = (TextView) rootView.findViewById(R.id.tvDateTime);
        TextView tvWeight = (TextView) rootView.findViewById(R.id.tvWeight);
        TextView tvTemperature = (TextView) rootView.findViewById(R.id.tvTemperature);
        TextView tvInfo = (TextView) rootView.findViewById(R.id.tvStatusInfo);
        ListView lvStatuses = (ListView) rootView.findViewById(R.id.lvStatuses);

        try {
            Date date = DateTimeUtils.ISO8601DateFormat.parse(profile.getDateTime());
            tv.setText(dateFormat.format(date));
            // On a successful parse this replaces the "B-WARE" title set above.
            dialog.setTitle(dateFormat.format(date));
            tv.setVisibility(View.GONE);
        } catch (ParseException e) {
            // Unparseable date
        }

        tvWeight.setText(String.format("%.2f %s", UnitConverter.ToUnit(profile.getWeight(), weightUnit), weightUnit));
        tvTemperature.setText(String.format("%.2f %s", UnitConverter.ToUnit(profile.getTemperature(), temperatureUnit), "\u00B0" + temperatureUnit));

        String[] from = {"info" , "image"};
        int[] to = {R.id.tvStatusInfo, R.id.ivStatusInfo};
        List<HashMap<String, String>> lst = new ArrayList<>();
        tvInfo.setVisibility((profile.getStatus() != 0) ? View.VISIBLE : View.GONE);
        for (RecordStatusMask mask : RecordStatusMask.getStatuses(profile.getStatus())) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("info", mask.getRecordStatusDescription(context, mask));
            hm.put("image", Integer.toString(mask.getRecordStatusImage(context, mask)));
            lst.add(hm);
        }
        // weight-related status flags
        if (((profile.getStatus() & RecordStatusMask.METER_STATUS_WEIGHT_ERROR.getMask()) != 0) ||
                ((profile.getStatus() & RecordStatusMask.METER_STATUS_NO_WEIGHT.getMask()) != 0)) {
            tvWeight.setTextColor(Color.RED);
        } else {
            tvWeight.setTextColor(Color.BLACK);
        }
        // temperature status flag
        if ((profile.getStatus() & RecordStatusMask.METER_STATUS_TEMPERATURE_ERROR.getMask()) != 0) {
            tvTemperature.setTextColor(Color.RED);
        } else {
            tvTemperature.setTextColor(Color.BLACK);
        }
        SimpleAdapter adapter = new SimpleAdapter(context,
                lst,
                R.layout.status_info_template,
                from,
                to);

        lvStatuses.setAdapter(adapter);
        // Lets a touch outside the dialog close it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
