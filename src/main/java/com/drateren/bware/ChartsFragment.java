package com.drateren.bware;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drateren.bware.profile.IProfileViewer;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.HiveType;
import com.drateren.utils.converters.UnitConverter;
import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Graphs page: weight (graph_layout), temperature (graph_layout2) and humidity (graph_layout3);
 * sensors have no weight graph and only sensors have a humidity graph.
 */
public class ChartsFragment extends Fragment implements IProfileViewer {
    List<HiveProfileData> profile = new ArrayList<>();
    int displayType = ONE_DAY;

    private HiveType hiveType = HiveType.MONITOR;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hiveType = HiveType.fromInt(getArguments().getInt(ReadingPagerAdapter.ITEM_TYPE));
        return inflater.inflate(R.layout.charts_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showProfile();
    }

    @Override
    public void displayProfile(Calendar startDate, Calendar endDate, List<HiveProfileData> profileData, int viewType, HiveType hiveType) {
        this.profile = new ArrayList<>(profileData);
        this.displayType = viewType;
        this.hiveType = hiveType;
        showProfile();
    }

    void showProfile() {
        if (getView() == null) return;
        boolean sensor = hiveType == HiveType.IBx000N_SENSOR;
        showGraph(R.id.graph_layout, "weight", !sensor);
        showGraph(R.id.graph_layout2, "temperature", true);
        showGraph(R.id.graph_layout3, "humidity", sensor);
    }

    private void showGraph(int layoutId, String dataType, boolean visible) {
        ViewGroup layout = (ViewGroup) getView().findViewById(layoutId);
        layout.removeAllViews();
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        layout.addView(createGraph(getActivity(), profile, dataType, displayType == ONE_DAY),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A line graph of one column of the rows (dataType weight, temperature or humidity), in the
     * units chosen in preferences, over the rows' times: labelled with times for a one-day range,
     * with dates otherwise. Rows whose date does not parse are skipped.
     */
    static GraphView createGraph(Context context, List<HiveProfileData> rows, String dataType, boolean oneDay) {
        String unit;
        String title;
        int color;
        if ("temperature".equals(dataType)) {
            unit = PreferenceManager.getDefaultSharedPreferences(context).getString("temperature_unit", "C");
            title = String.format("Temperature [%s]", "\u00B0" + unit);
            color = Color.rgb(255, 136, 9);
        } else if ("humidity".equals(dataType)) {
            unit = "%";
            title = "Humidity [%]";
            color = Color.rgb(0, 97, 255);
        } else {
            unit = PreferenceManager.getDefaultSharedPreferences(context).getString("weight_unit", "kg");
            title = String.format("Weight [%s]", unit);
            color = Color.rgb(148, 174, 10);
        }

        GraphView.GraphViewData[] data = new GraphView.GraphViewData[rows.size()];
        int count = 0;
        for (HiveProfileData row : rows) {
            try {
                double time = DateTimeUtils.ISO8601DateFormat.parse(row.getDateTime()).getTime();
                double value = "temperature".equals(dataType) ? UnitConverter.ToUnit(row.getTemperature(), unit)
                        : "humidity".equals(dataType) ? row.getHumidity() : UnitConverter.ToUnit(row.getWeight(), unit);
                data[count++] = new GraphView.GraphViewData(time, value);
            } catch (ParseException e) {
            }
        }

        GraphView graph = new GraphView(context, title);
        graph.addSeries(new GraphViewSeries(title, new GraphViewSeries.GraphViewSeriesStyle(color, 3), Arrays.copyOf(data, count)));
        final DateFormat dateFormat = oneDay ? DateFormat.getTimeInstance(DateFormat.SHORT) : DateFormat.getDateInstance(DateFormat.SHORT);
        graph.setCustomLabelFormatter(new CustomLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                return isValueX ? dateFormat.format(new Date((long) value)) : String.format("%.1f", value);
            }

            @Override
            public String formatDataLabel(int seriesIndex, double valueX, double valueY) {
                return String.format("%.1f", valueY);
            }
        });
        return graph;
    }
}
