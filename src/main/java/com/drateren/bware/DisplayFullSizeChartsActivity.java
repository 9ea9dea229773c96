package com.drateren.bware;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drateren.database.DatabaseHandler;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.DateTimeUtils;

import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One graph on the whole screen: the DATA_TYPE column (weight, temperature or humidity) of the
 * hive's rows from START_DATE up to END_DATE (ISO 8601, UTC).
 */
public class DisplayFullSizeChartsActivity extends AppCompatActivity {
    public static String MONITOR_ID = "monitor_id";
    public static String START_DATE = "start_date";
    public static String END_DATE = "end_date";
    public static String DATA_TYPE = "data_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String startDate = intent.getStringExtra(START_DATE);
        String endDate = intent.getStringExtra(END_DATE);

        DatabaseHandler db = new DatabaseHandler(getBaseContext());
        List<HiveProfileData> rows = db.getHiveProfilesTable().getRecordsByColumns(
                new String[]{"HiveId", "DateTime", "DateTime"},
                new String[]{intent.getStringExtra(MONITOR_ID), startDate, endDate},
                new String[]{"=", ">=", "<"});
        Collections.sort(rows, new Comparator<HiveProfileData>() {
            @Override
            public int compare(HiveProfileData a, HiveProfileData b) {
                return a.getDateTime().compareTo(b.getDateTime());
            }
        });

        // Times label the axis for a range of one day or less, dates otherwise.
        boolean oneDay = false;
        try {
            oneDay = DateTimeUtils.ISO8601DateFormat.parse(endDate).getTime()
                    - DateTimeUtils.ISO8601DateFormat.parse(startDate).getTime() <= 24 * 3600 * 1000L;
        } catch (ParseException e) {
        }
        setContentView(ChartsFragment.createGraph(this, rows, intent.getStringExtra(DATA_TYPE), oneDay));
    }
}
