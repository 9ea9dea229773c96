/*
 * Shows and edits the alarm settings of one hive monitor on four pager pages: weight thresholds,
 * temperature thresholds, motion sensitivity and a per-alarm enable and notification list.
 * onCreate loads the stored settings for the serial number in the intent, converts them to the
 * user's preferred units and keeps them in activity fields, which the nested fragments read and
 * update through a cast of getActivity(). The menu can save those fields to the local database,
 * read settings from the device, or save and then write them to the device, always through a
 * ReadDeviceSettingsTask built from settingRequest. onTaskFinished handles the task result: it
 * shows errors, or copies read values back into the fields, rebuilds the pages and stores the
 * values.
 */
package com.drateren.bware;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.ThresholdsGraphView;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.beeprotocol.BSettingRecord;
import com.drateren.beeprotocol.BSettingsRequest;
import com.drateren.beeprotocol.BSettingsResponse;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.bware.alarms.AlarmMaskInfo;
import com.drateren.bware.alarms.AlarmsMaskListAdapter;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.bware.tasks.ReadDeviceSettingsTask;
import com.drateren.bware.tasks.TaskProgressListener;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveAlarmSettings;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.converters.UnitConverter;
import com.drateren.view.CannotConnectDialogFragment;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Acts as its own pager listener, task listener and cannot-connect dialog listener. Its state is
 * kept in package-private fields so the static nested fragments can reach it by casting
 * getActivity().
 */
public class AlertsActivity extends AppCompatActivity implements TaskProgressListener,
		ViewPager.OnPageChangeListener, CannotConnectDialogFragment.CannotConnectDialogListener {

	/**
	 * Intent extra keys. The serial number is also the hive id for database lookups, and the
	 * Bluetooth address is passed into every settings request.
	 */
	public static final String MONITOR_ID = "monitor_id";
	public static final String BLUETOOTH_ADDRESS = "bluetooth_address";

	/**
	 * May be null when the extra is absent, and onCreate then looks up the hive under "NOT_FOUND".
	 */
	String deviceSerialNumber;
	String deviceAddress;

	Hive hive;
	HiveProfileData lastProfile;

	Toolbar mToolbar;

	ViewPager mViewPager;
	FragmentStatePagerAdapter mAdapter;

	/**
	 * Wheel limits in display units. These starting values are replaced in onCreate by 250 kg and
	 * -30..60 °C converted to the chosen units and truncated to int.
	 */
	int MINIMUM_WEIGHT = 0;
	int MAXIMUM_WEIGHT = 250;

	int MINIMUM_TEMPERATURE = -30;
	int MAXIMUM_TEMPERATURE = 60;

	String temperatureUnit;
	String weightUnit;

	/**
	 * Current reading and thresholds in display units. The thresholds are whole numbers because
	 * they map one-to-one to wheel positions.
	 */
	double currentWeight = 0.0;
	int currentWeightLowThreshold = 0;
	int currentWeightHighThreshold = 80;

	int currentTemperatureLowThreshold = 10;
	int currentTemperatureHighThreshold = 40;
	float currentTemperature = 0.0f;

	/**
	 * Bit sets over the alarm bits listed in onCreate. They are pushed into the AlarmMaskInfo
	 * entries by setEnabledMask and setNotificationMask.
	 */
	int alarmMask = 0;
	int alarmNotificationMask = 0;

	/**
	 * setMotionButtons treats motionRefresh values 0, 1, 3 and 6 as the four radio buttons; any
	 * other value leaves every button unchecked.
	 */
	int motionRefresh = 0;
	int motionThreshold = 0;

    /**
     * Weight page. It pairs a low and a high wheel with a graph that draws the current weight as a
     * flat line between the two threshold bands.
     */
    public static class WeightAlertsFragment extends Fragment {
		/**
		 * While true, the next displayWeightThresholds call neither narrows the wheel ranges nor
		 * corrects the pair, so the stored thresholds appear unchanged.
		 */
		boolean firstTime = true;
		WheelView lowWeightThreshold;
		WheelView highWeightThreshold;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
			      Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_monitor_alerts_weight_thresholds, container, false);
		}
		
		/**
		 * Two points at x 0 and x 1 with the same y give a horizontal line at the current weight.
		 */
		GraphView.GraphViewData currentWeightData[] = new GraphView.GraphViewData[2];

		@Override
		public void onActivityCreated (Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
		    display.getMetrics(metrics);
		    // Label text scales with screen width; for example, a 1080 px wide screen gives 1080 /
		    // 32 = 33.
		    int textSize = metrics.widthPixels / 32;

			// Reset on every rebuild of the view, so a recreated page shows the stored values
			// before any range narrowing starts.
			firstTime = true;
			currentWeightData[0] = new GraphView.GraphViewData(0, ((AlertsActivity) getActivity()).currentWeight);
			currentWeightData[1] = new GraphView.GraphViewData(1, ((AlertsActivity) getActivity()).currentWeight);
			GraphViewSeries currentWeightSeries = new GraphViewSeries(
					"Current",
					new GraphViewSeries.GraphViewSeriesStyle(
					Color.rgb(148,174,10),
					4),
					currentWeightData);
			final ThresholdsGraphView graphViewWeight = new ThresholdsGraphView(getView().getContext(),
					String.format("Weight [%s]", ((AlertsActivity) getActivity()).weightUnit) );
			graphViewWeight.addSeries(currentWeightSeries);
			graphViewWeight.setMinimumThreshold(((AlertsActivity) getActivity()).currentWeightLowThreshold);
			graphViewWeight.setMaximumThreshold(((AlertsActivity) getActivity()).currentWeightHighThreshold);
			graphViewWeight.setMinimumThresholdBackgroundColor(Color.rgb(0,97,255));
			graphViewWeight.setMaximumThresholdBackgroundColor(Color.rgb(255,0,0));
			graphViewWeight.getGraphViewStyle().setNumHorizontalLabels(1);
			graphViewWeight.getGraphViewStyle().setNumVerticalLabels(0);
			graphViewWeight.setVerticalLabels(null);
			graphViewWeight.setDrawDataLabels(true);
			graphViewWeight.setDrawDataPoints(true);
			graphViewWeight.getGraphViewStyle().setTextSize(textSize);
			// X labels are blank and y labels are whole numbers. Data labels are produced only for
			// series index 1, and every other series gets an empty label.
			graphViewWeight.setCustomLabelFormatter(new CustomLabelFormatter() {
				
				@Override
				public String formatLabel(double value, boolean isValueX) {
					if (isValueX)
						return "";
					else
						return String.format("%.0f", value);
				}
				
				@Override
				public String formatDataLabel(int seriesIndex, double valueX, double valueY) {
					if (seriesIndex == 1)
						return String.format("%d", (int)valueY);
					else
						return "";
				}
			});
			// Only a starting value: displayWeightThresholds later sets the axis to MAXIMUM_WEIGHT
			// and MINIMUM_WEIGHT.
			graphViewWeight.setManualYAxisBounds(100, 0);

			// Looked up in the activity's view tree, not this fragment's, so the page must already
			// be attached. The lookups below use the same ids and return these same wheels.
			lowWeightThreshold = (WheelView)getActivity().findViewById(R.id.lowWeightThresholdWheel);
			highWeightThreshold = (WheelView)getActivity().findViewById(R.id.highWeightThresholdWheel);

			TextView tvCurrentWeight = (TextView)getActivity().findViewById(R.id.tvCurrentWeight); 
			tvCurrentWeight.setText( String.format("Current Weight\n%.2f %s",
					((AlertsActivity) getActivity()).currentWeight,
					((AlertsActivity) getActivity()).weightUnit) );

			WheelView lowWheelWeight = (WheelView)getActivity().findViewById(R.id.lowWeightThresholdWheel); 
			// Each wheel lists MINIMUM_WEIGHT to MAXIMUM_WEIGHT, so wheel index i stands for
			// MINIMUM_WEIGHT + i.
			NumericWheelAdapter lowNumericWheelWeight = new NumericWheelAdapter(getActivity().getApplicationContext(),
					((AlertsActivity) getActivity()).MINIMUM_WEIGHT, ((AlertsActivity) getActivity()).MAXIMUM_WEIGHT);
			lowWheelWeight.setViewAdapter(lowNumericWheelWeight);

			WheelView highWheelWeight = (WheelView)getActivity().findViewById(R.id.highWeightThresholdWheel); 
			NumericWheelAdapter hightNumericWheelWeight = new NumericWheelAdapter(getActivity().getApplicationContext(),
					((AlertsActivity) getActivity()).MINIMUM_WEIGHT, ((AlertsActivity) getActivity()).MAXIMUM_WEIGHT);
			highWheelWeight.setViewAdapter(hightNumericWheelWeight);

	    	// The threshold value is converted to a wheel index by subtracting the minimum. Since
	    	// MINIMUM_WEIGHT is 0, the index equals the weight.
	    	lowWeightThreshold.setCurrentItem( ((AlertsActivity) getActivity()).currentWeightLowThreshold - 
					((AlertsActivity) getActivity()).MINIMUM_WEIGHT);

			highWeightThreshold.setCurrentItem( ((AlertsActivity) getActivity()).currentWeightHighThreshold - 
					((AlertsActivity) getActivity()).MINIMUM_WEIGHT);

			// Called on every change of either wheel. Each call re-applies the ranges, updates the
			// activity fields and redraws the graph.
			lowWeightThreshold.addChangingListener(new OnWheelChangedListener() {
				
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					displayWeightThresholds(graphViewWeight);
				}
			});

			highWeightThreshold.addChangingListener(new OnWheelChangedListener() {
				
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					displayWeightThresholds(graphViewWeight);
				}
			});

			displayWeightThresholds(graphViewWeight);

			// The container is cleared first so that a second onActivityCreated does not stack a
			// second graph.
			LinearLayout layoutWeight = (LinearLayout)this.getView().findViewById(R.id.weigthThresholds);
			layoutWeight.removeAllViewsInLayout();
			layoutWeight.addView(graphViewWeight);
			
		}
		
		/**
		 * Takes both wheel indices, keeps low below high after the first pass, then writes the
		 * values (index plus minimum) to the graph and to the activity fields. Example with limits
		 * 0..250: low index 90 and high index 80 becomes low 90 and high 91.
		 */
		private void displayWeightThresholds(GraphView graphViewWeight) {
			int newLow = lowWeightThreshold.getCurrentItem();
			int newHigh = highWeightThreshold.getCurrentItem();

			if (!firstTime) {
				// Bounds are in wheel indices. With high at index 80, the low wheel gets 0 and 80;
				// Math.max keeps the upper bound at 1 or more when high sits at index 0.
				lowWeightThreshold
						.setRange(
								0,
								Math.max(0, newHigh - 1) +
										1, true);

				// With low at index 20 and limits 0..250, the high wheel gets 21 and 251. Math.min
				// stops the lower bound from passing the last index when low is at the top.
				highWeightThreshold
						.setRange(
								Math.min(
										((AlertsActivity) getActivity()).MAXIMUM_WEIGHT -
												((AlertsActivity) getActivity()).MINIMUM_WEIGHT,
										newLow + 1),
								((AlertsActivity) getActivity()).MAXIMUM_WEIGHT -
										((AlertsActivity) getActivity()).MINIMUM_WEIGHT +
										1, true);

				// A crossed pair is repaired by moving high to one above low, and both wheels are
				// moved to the repaired values.
				if (newLow > newHigh) {
					((AlertsActivity) getActivity()).currentWeightLowThreshold =
							((AlertsActivity) getActivity()).MINIMUM_WEIGHT +
									newLow;
					((AlertsActivity) getActivity()).currentWeightHighThreshold =
							((AlertsActivity) getActivity()).MINIMUM_WEIGHT +
									(newLow + 1);
					lowWeightThreshold.setCurrentItem(
							((AlertsActivity) getActivity()).currentWeightLowThreshold 
							- ((AlertsActivity) getActivity()).MINIMUM_WEIGHT );
					highWeightThreshold.setCurrentItem(
								((AlertsActivity) getActivity()).currentWeightHighThreshold
								- ((AlertsActivity) getActivity()).MINIMUM_WEIGHT );

					// Keeps the local copy in step, so the graph and fields below receive the
					// repaired high value.
					newHigh = newLow + 1;
				}
			}
			((ThresholdsGraphView) graphViewWeight).setMinimumThreshold(
					((AlertsActivity) getActivity()).MINIMUM_WEIGHT + newLow);
			((ThresholdsGraphView) graphViewWeight).setMaximumThreshold(
					((AlertsActivity) getActivity()).MINIMUM_WEIGHT + newHigh);
			((AlertsActivity) getActivity()).currentWeightLowThreshold = 
					newLow + ((AlertsActivity) getActivity()).MINIMUM_WEIGHT;
			((AlertsActivity) getActivity()).currentWeightHighThreshold = 
					newHigh + ((AlertsActivity) getActivity()).MINIMUM_WEIGHT;
			// The y axis always spans the full wheel range, not just the thresholds.
			graphViewWeight.setManualYAxisBounds(
					((AlertsActivity) 
					getActivity()).MAXIMUM_WEIGHT,
					((AlertsActivity) getActivity()).MINIMUM_WEIGHT);
			graphViewWeight.redrawAll();
			// Set false only after the first full pass, so the initial call made from
			// onActivityCreated skips the range logic.
			firstTime = false;
		}
	}
	
    /**
     * Page that lists the alarms. It passes the activity's AlarmMaskInfo list to the adapter, and
     * the activity later rebuilds its masks from those same entries.
     */
    public static class AlarmsMaskFragment extends Fragment {
		AlarmsMaskListAdapter alarmsListAdapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
			      Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_monitor_alerts_alarms_mask, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
			// Created again on every rebuild, so a notifyDataSetChanged on the pager shows masks
			// freshly pushed into the entries.
			alarmsListAdapter = new AlarmsMaskListAdapter(
					getActivity(), 
					((AlertsActivity) getActivity()).alarms);

			ListView lvAlarmsMask = (ListView) getActivity().findViewById(R.id.lvAlarmsMask);
			lvAlarmsMask.setAdapter(alarmsListAdapter);
			
		}
	}

    /**
     * Temperature page. It works like the weight page, except that the wheel minimum is usually
     * negative, which makes the index offset matter.
     */
    public static class TemperatureAlertsFragment extends Fragment {
		boolean firstTime = true;
		WheelView lowTemperatureThreshold;
		WheelView highTemperatureThreshold;
		
		GraphView.GraphViewData currentTemperatureData[] = new GraphView.GraphViewData[2];

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
			      Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_monitor_alerts_temperature_thresholds, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
		    display.getMetrics(metrics);
		    // Text size is one thirty-second of the screen width, as on the weight page.
		    int textSize = metrics.widthPixels / 32;

			firstTime = true;
			currentTemperatureData[0] = new GraphView.GraphViewData(0, ((AlertsActivity) getActivity()).currentTemperature);
			currentTemperatureData[1] = new GraphView.GraphViewData(1, ((AlertsActivity) getActivity()).currentTemperature);
			GraphViewSeries currentTemperatureSeries = new GraphViewSeries(
					"Current",
					new GraphViewSeries.GraphViewSeriesStyle(
					Color.rgb(255,136,9),
					4),
					currentTemperatureData);
			final ThresholdsGraphView graphViewTemperature = new ThresholdsGraphView(getView().getContext(),
					String.format("Temperature [%s]", "°" + ((AlertsActivity) getActivity()).temperatureUnit) );
			graphViewTemperature.addSeries(currentTemperatureSeries);
			graphViewTemperature.setMinimumThreshold(((AlertsActivity) getActivity()).currentTemperatureLowThreshold);
			graphViewTemperature.setMaximumThreshold(((AlertsActivity) getActivity()).currentTemperatureHighThreshold);
			graphViewTemperature.setMinimumThresholdBackgroundColor(Color.rgb(0,97,255));
			graphViewTemperature.setMaximumThresholdBackgroundColor(Color.rgb(255,0,0));
			graphViewTemperature.getGraphViewStyle().setNumVerticalLabels(0);
			graphViewTemperature.setVerticalLabels(null);
			graphViewTemperature.setDrawDataLabels(true);
			graphViewTemperature.setDrawDataPoints(true);
			// Unlike the weight graph, four horizontal labels are requested, and the x label
			// formatter still blanks them.
			graphViewTemperature.getGraphViewStyle().setNumHorizontalLabels(4);
			graphViewTemperature.getGraphViewStyle().setTextSize(textSize);
			graphViewTemperature.setCustomLabelFormatter(new CustomLabelFormatter() {
				
				@Override
				public String formatLabel(double value, boolean isValueX) {
					if (isValueX)
						return "";
					else
						return String.format("%.0f", value);
				}
				
				@Override
				public String formatDataLabel(int seriesIndex, double valueX, double valueY) {
					if (seriesIndex == 1)
						return String.format("%d", (int)valueY);
					else
						return "";
				}
			});

			// Found through the activity's view tree, so they belong to the page currently
			// attached.
			lowTemperatureThreshold = (WheelView)getActivity().findViewById(R.id.lowTemperatureThresholdWheel);
			highTemperatureThreshold = (WheelView)getActivity().findViewById(R.id.highTemperatureThresholdWheel);

			TextView tvCurrentTemperature = (TextView)getActivity().findViewById(R.id.tvCurrentTemperature); 
			tvCurrentTemperature.setText(
					String.format("Current Temperature\n%.0f %s", 
					((AlertsActivity) getActivity()).currentTemperature,
					"°" + ((AlertsActivity) getActivity()).temperatureUnit));

			WheelView lowWheelTemperature = (WheelView)getActivity().findViewById(R.id.lowTemperatureThresholdWheel); 
			// Index i on either wheel stands for MINIMUM_TEMPERATURE + i. With Celsius limits,
			// index 0 is -30 and index 40 is 10.
			NumericWheelAdapter lowNumericWheelTemperature = new NumericWheelAdapter(getActivity().getApplicationContext(),
					((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE, ((AlertsActivity) getActivity()).MAXIMUM_TEMPERATURE);
			lowWheelTemperature.setViewAdapter(lowNumericWheelTemperature);

			WheelView highWheelTemperature = (WheelView)getActivity().findViewById(R.id.highTemperatureThresholdWheel); 
			NumericWheelAdapter hightNumericWheelTemperature = new NumericWheelAdapter(getActivity().getApplicationContext(),
					((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE, ((AlertsActivity) getActivity()).MAXIMUM_TEMPERATURE);
			highWheelTemperature.setViewAdapter(hightNumericWheelTemperature);

	    	// Value to index: a 10 °C low threshold becomes index 40 when the minimum is -30.
	    	lowTemperatureThreshold.setCurrentItem( ((AlertsActivity) getActivity()).currentTemperatureLowThreshold - 
	    		((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE);

	    	highTemperatureThreshold.setCurrentItem( ((AlertsActivity) getActivity()).currentTemperatureHighThreshold -
					((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE);

	    	// Any movement of either wheel recomputes ranges, fields and graph together.
	    	lowTemperatureThreshold.addChangingListener(new OnWheelChangedListener() {
				
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					displayTemperatureThresholds(graphViewTemperature);
				}
			});

	    	highTemperatureThreshold.addChangingListener(new OnWheelChangedListener() {
				
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					displayTemperatureThresholds(graphViewTemperature);
				}
			});

	    	displayTemperatureThresholds(graphViewTemperature);

			// Cleared before adding, so repeated rebuilds keep a single graph in the container.
			LinearLayout layoutTemperature = (LinearLayout)this.getView().findViewById(R.id.temperatureThresholds);
			layoutTemperature.removeAllViewsInLayout();
			layoutTemperature.addView(graphViewTemperature);
		}
		
		/**
		 * Same rules as the weight page, with indices offset by MINIMUM_TEMPERATURE. Example in
		 * Celsius: low index 75 and high index 70 become low 45 and high 46.
		 */
		private void displayTemperatureThresholds(GraphView graphViewTemperature) {
			int newLow = lowTemperatureThreshold.getCurrentItem();
			int newHigh = highTemperatureThreshold.getCurrentItem();

			if (!firstTime) {
				lowTemperatureThreshold
						.setRange(
								0,
								Math.max(0, newHigh - 1) +
										1, true);

				// Lower bound is low index + 1, capped at MAXIMUM_TEMPERATURE −
				// MINIMUM_TEMPERATURE (90 in Celsius). The upper bound is that span + 1.
				highTemperatureThreshold
						.setRange(
								Math.min(
										((AlertsActivity) getActivity()).MAXIMUM_TEMPERATURE -
												((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE,
										newLow + 1),
								((AlertsActivity) getActivity()).MAXIMUM_TEMPERATURE -
										((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE +
										1, true);

				// Crossed wheels are repaired by placing high one step above low, in display
				// units.
				if (newLow > newHigh) {
					((AlertsActivity) getActivity()).currentTemperatureLowThreshold =
							((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE +
									newLow;
					((AlertsActivity) getActivity()).currentTemperatureHighThreshold =
							((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE + 
									(newLow + 1);
					lowTemperatureThreshold.setCurrentItem(
							((AlertsActivity) getActivity()).currentTemperatureLowThreshold 
							- ((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE );
					highTemperatureThreshold.setCurrentItem(
							((AlertsActivity) getActivity()).currentTemperatureHighThreshold 
							- ((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE );

					// Keeps the local high index consistent with the wheel just moved.
					newHigh = newLow + 1;
				}
			}
			((ThresholdsGraphView) graphViewTemperature).setMinimumThreshold(
					((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE + newLow);
			((ThresholdsGraphView) graphViewTemperature).setMaximumThreshold(
					((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE + newHigh);
			((AlertsActivity) getActivity()).currentTemperatureLowThreshold = 
					newLow + ((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE;
			((AlertsActivity) getActivity()).currentTemperatureHighThreshold = 
					newHigh + ((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE;
			// The y axis is fixed to the full wheel range in display units.
			graphViewTemperature.setManualYAxisBounds(
					((AlertsActivity) getActivity()).MAXIMUM_TEMPERATURE,
					((AlertsActivity) getActivity()).MINIMUM_TEMPERATURE);
			graphViewTemperature.redrawAll();
			firstTime = false;
		}
	}

	/**
	 * Motion page. The buttons hold no state of their own: they are set from motionRefresh every
	 * time the page is built.
	 */
	public static class MotionSensitivityFragment extends Fragment {
		AlarmsMaskListAdapter alarmsListAdapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_monitor_alerts_motion, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			((AlertsActivity) getActivity()).setMotionButtons();
		}
	}

	ReadDeviceSettingsTask communicationTask = null;
	/**
	 * Created only by startDeviceDiscovery. The discovery receiver writes to it.
	 */
	ProgressDialog progressDialog;
	Boolean deviceFound = false;

	List<AlarmMaskInfo> alarms = new ArrayList<AlarmMaskInfo>();
	/**
	 * Last request built. startCommunicationTask always sends this object, so every retry resends
	 * the same read or write.
	 */
	BSettingsRequest settingRequest;

	/**
	 * Order matters here: unit preferences are read before any conversion, and the alarm list is
	 * filled before the pager is created, because the pages read it as they are built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_monitor_alerts);
		mToolbar = (Toolbar) findViewById(R.id.main_toolbar);		
	    setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
    	deviceSerialNumber = getIntent().getStringExtra(MONITOR_ID);
    	deviceAddress = getIntent().getStringExtra(BLUETOOTH_ADDRESS);
		DatabaseHandler databaseHandler = new DatabaseHandler(getBaseContext());
		// The same key is used to look up the hive, its alarm settings and, when none exist, the
		// new HiveAlarmSettings.
		String hiveId = deviceSerialNumber != null ? deviceSerialNumber : "NOT_FOUND";
		hive = databaseHandler.getHivesTable().getRecordByColumn(
				"ScaleId", hiveId);
		// The latest profile is found by hive id plus the hive's last read interval stored as its
		// DateTime. With no hive or no interval, current readings stay 0.
		if (hive != null && hive.getLastReadInterval() != null )
			lastProfile = databaseHandler.getHiveProfilesTable().getRecordByColumn(
					new String[] { "HiveId", "DateTime" }, 
					new String[] { hive.getScaleId(), hive.getLastReadInterval() } );

		temperatureUnit = PreferenceManager.getDefaultSharedPreferences(this).
				getString("temperature_unit", "C");
		weightUnit = PreferenceManager.getDefaultSharedPreferences(this).
				getString("weight_unit", "kg");
		if (lastProfile != null) {
			currentWeight = (float) lastProfile.getWeight();
			currentTemperature = (float) lastProfile.getTemperature();
		}
		HiveAlarmSettings hiveAlarms = databaseHandler
				.getHiveAlarmsSettingsTable().getRecordByColumn(
						"HiveId", hiveId);
		// When nothing is stored yet, the default values of a new HiveAlarmSettings are used.
		if (hiveAlarms == null) {
			hiveAlarms = new HiveAlarmSettings(hiveId);
		}

		// Raw stored values. The rounded converted values assigned below replace them.
		currentTemperatureHighThreshold = (int) hiveAlarms.getHighTemperature();
		currentTemperatureLowThreshold = (int) hiveAlarms.getLowTemperature();

		MINIMUM_WEIGHT = 0;
		// Limits are converted to display units and truncated, so wheel indices cover a
		// whole-number range in those units.
		MAXIMUM_WEIGHT = (int)UnitConverter.ToUnit(250.0, weightUnit);
		MINIMUM_TEMPERATURE = (int)UnitConverter.ToUnit(-30.0, temperatureUnit);
		MAXIMUM_TEMPERATURE = (int)UnitConverter.ToUnit(60.0, temperatureUnit);

		// Converted here from stored units to display units. Until this line, currentWeight and
		// currentTemperature hold stored units.
		currentWeight = (float) UnitConverter.ToUnit(currentWeight, weightUnit);
		currentTemperature = (float) UnitConverter.ToUnit(currentTemperature, temperatureUnit);
		// Stored thresholds are converted to the display unit and rounded to whole numbers for
		// the wheels.
		currentTemperatureHighThreshold = (int) Math.round(UnitConverter.ToUnit(
				hiveAlarms.getHighTemperature(), temperatureUnit));
		currentTemperatureLowThreshold = (int) Math.round(UnitConverter.ToUnit(
					hiveAlarms.getLowTemperature(), temperatureUnit));

		currentWeightLowThreshold = (int) Math.round(UnitConverter.ToUnit(
				hiveAlarms.getLowWeight(), weightUnit));
		currentWeightHighThreshold = (int) Math.round(UnitConverter.ToUnit(
					hiveAlarms.getHighWeight(), weightUnit));
		// The stored masks are copied into every AlarmMaskInfo below, and each entry works from
		// its own bit.
		alarmMask = hiveAlarms.getAlarmMask();
		alarmNotificationMask = hiveAlarms.getAlarmNotificationMask();

		motionThreshold = hiveAlarms.getMotionThreshold();
		motionRefresh = hiveAlarms.getMotionRefresh();

		// Second argument is the alarm's bit in the device's record status mask
		alarms.add(	new AlarmMaskInfo(getString(R.string.record_status_weight_alarm), 
				1, alarmMask, alarmNotificationMask));
		alarms.add(	new AlarmMaskInfo(getString(R.string.record_status_weight_under),
				4, alarmMask, alarmNotificationMask));
		alarms.add(	new AlarmMaskInfo(getString(R.string.record_status_weight_over),
				2, alarmMask, alarmNotificationMask));
		alarms.add(	new AlarmMaskInfo(getString(R.string.record_status_temperature_under),
					16, alarmMask, alarmNotificationMask));
		alarms.add(	new AlarmMaskInfo(getString(R.string.record_status_temperature_over),
				8, alarmMask, alarmNotificationMask));
		alarms.add(	new AlarmMaskInfo(getString(R.string.record_status_low_battery),
				32, alarmMask, alarmNotificationMask));
		alarms.add(	new AlarmMaskInfo(getString(R.string.record_status_no_weight),
				64, alarmMask, alarmNotificationMask));
		alarms.add(	new AlarmMaskInfo(getString(R.string.record_status_motion),
				128, alarmMask, alarmNotificationMask));
		alarms.add(	new AlarmMaskInfo(getString(R.string.record_status_tilt),
				256, alarmMask, alarmNotificationMask));

		// POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so the
		// fragments rerun onActivityCreated and show the activity fields as they are now.
		mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				return 4;
			}
			
			@Override
			public int getItemPosition(Object object) {
				return PagerAdapter.POSITION_NONE;
			}


			@Override
			public Fragment getItem(int i) {
			     // Page order must match getPageTitle: weight, temperature, motion, alarms.
			     switch (i) {
			     case 0:
			         Fragment weightThresholds = new WeightAlertsFragment();
			         // Pages read everything from the activity, so the arguments bundle is left
			         // empty.
			         Bundle arguments = new Bundle();
			         weightThresholds.setArguments(arguments);
			         return weightThresholds;
			     case 1:
			    	 Fragment temperatureThresholds = new TemperatureAlertsFragment();
				     Bundle arguments1 = new Bundle();
				     temperatureThresholds.setArguments(arguments1);
				     return temperatureThresholds;
				 case 2:
					 Fragment motionSensitivity = new MotionSensitivityFragment();
					 Bundle arguments2 = new Bundle();
					 motionSensitivity.setArguments(arguments2);
					 return motionSensitivity;
				 case 3:
					 Fragment alarmsMask = new AlarmsMaskFragment();
					 Bundle arguments3 = new Bundle();
					 alarmsMask.setArguments(arguments3);
				     return alarmsMask;
					 
			     // Unreachable while getCount returns 4.
			     default:
			         return null;
			     }
			}

			@Override
			public CharSequence getPageTitle(int position) {
			    switch (position)
			    {
			    case 0:
			        return "Weight Thresholds";
			    case 1:
			        return "Temperature Thresholds";
				case 2:
					return "Motion Thresholds";
			    case 3:
			        return "Alarms Mask";
			    default:
			        return "UNDEFINED";
			    }
			}
		};
		
		mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mAdapter);
		// With four pages and a limit of four, every page stays alive, so their views, including
		// the motion radio buttons, can be found by findViewById at any time.
		mViewPager.setOffscreenPageLimit(4);
		// onPageSelected resyncs the masks and motion buttons on each page switch.
		mViewPager.setOnPageChangeListener(this);
	}


	/**
	 * During discovery, it starts communication when a found device's address equals
	 * deviceAddress. Devices reporting a null name or address are skipped. It needs progressDialog
	 * to have been created by startDeviceDiscovery.
	 */
	private class SingBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d("BWARE", (String.format(action)));
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String deviceName =  device.getName();
				String deviceHardwareAddress = device.getAddress();

				if (deviceName == null || deviceHardwareAddress == null) {
					Log.d("BWARE", (String.format("Received NULL for device name or address")));
					return;
				}
				
				if (deviceHardwareAddress.equals(deviceAddress)) {
					progressDialog.setMessage("Monitor device found.\nInitiating connection ...");
					startCommunicationTask();
				}

			}
			else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

			}
		}
	}

	@Override
	public void onDestroy() {
		// Cancels any discovery still running so it does not continue after the activity is gone.
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		if (btAdapter != null && btAdapter.isDiscovering()) {
			btAdapter.cancelDiscovery();
		}

		super.onDestroy();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.monitor_alerts, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Write runs saveAlarms first, so the local database holds the same values that are sent
		// to the device.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_save_alarms:
			saveAlarms();
			return true;
		case R.id.action_read_alarms:
			readAlarms();
			return true;
		case R.id.action_write_alarms:
			saveAlarms();
			writeAlarms();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}


	/**
	 * Builds a write request with every alarm setting keyed by its setting id. The thresholds are
	 * converted back from the display units to °C and kg, rounded and sent as 16-bit values, so
	 * anything outside the short range wraps.
	 */
	private void writeAlarms() {
		// Keyed by MemoryMap id. Because getSettings is a map, a repeated id replaces the earlier
		// record.
		settingRequest = new BSettingsRequest( EnumSet.of(BRequestType.WRITE_SETTINGS), deviceSerialNumber, deviceAddress);
		settingRequest.getSettings().put(
				MemoryMap.ALARM_HIGH_WEIGHT, 
				new BSettingRecord(MemoryMap.ALARM_HIGH_WEIGHT, 1, "High weight threshold").putShort( (short)Math.round(UnitConverter.FromUnit(currentWeightHighThreshold, weightUnit))));
		settingRequest.getSettings().put(
				MemoryMap.ALARM_LOW_WEIGHT, 
				new BSettingRecord(MemoryMap.ALARM_LOW_WEIGHT, 1, "Low weight threshold").putShort( (short)Math.round(UnitConverter.FromUnit(currentWeightLowThreshold, weightUnit))));
		settingRequest.getSettings().put(
				MemoryMap.ALARM_HIGH_TEMPERATURE, 
				new BSettingRecord(MemoryMap.ALARM_HIGH_TEMPERATURE, 1, "High temp threshold").putShort( (short)Math.round(UnitConverter.FromUnit(currentTemperatureHighThreshold, temperatureUnit))));
		settingRequest.getSettings().put(
				MemoryMap.ALARM_LOW_TEMPERATURE, 
				new BSettingRecord(MemoryMap.ALARM_LOW_TEMPERATURE, 1, "Low temp threshold").putShort( (short)Math.round(UnitConverter.FromUnit(currentTemperatureLowThreshold, temperatureUnit))));
		// The masks are rebuilt from the current list entries, not taken from the alarmMask
		// fields, so unsaved toggles are included.
		settingRequest.getSettings().put(
				MemoryMap.ALARMS_ENABLE_MASK, 
				new BSettingRecord(MemoryMap.ALARMS_ENABLE_MASK, 1, "Enable / disable mask").putInt( getEnabledMask()) );
		settingRequest.getSettings().put(
				MemoryMap.ALARMS_NOTIFICATION_MASK, 
				new BSettingRecord(MemoryMap.ALARMS_NOTIFICATION_MASK, 1, "Notification mask").putInt( getNotificationMask()) );
		settingRequest.getSettings().put(
				MemoryMap.MOTION_REFRESH,
				new BSettingRecord(MemoryMap.MOTION_REFRESH, 1, "Motion Refresh").putInt(motionRefresh));
		settingRequest.getSettings().put(
				MemoryMap.MOTION_TRESHOLD,
				new BSettingRecord(MemoryMap.MOTION_TRESHOLD, 1, "Motion Threshold").putInt(motionThreshold));

		// Runs asynchronously. The outcome arrives in onTaskFinished, where WRITE_SETTINGS selects
		// the success toast.
		startCommunicationTask();
	}
	
	private void readAlarms() {
		// Requests settings plus live data. onTaskFinished reads every key added here, together
		// with the current record, from the response.
		settingRequest = new BSettingsRequest(
				EnumSet.of(BRequestType.READ_SETTINGS, BRequestType.READ_LIVE_DATA), 
				deviceSerialNumber, 
				deviceAddress);
		// The weight scale factor is requested so the raw weight thresholds can be divided by it
		// when the reply arrives.
		settingRequest.getSettings()
				.put(MemoryMap.WEIGHT_SCALE_FACTOR,	
						new BSettingRecord(MemoryMap.WEIGHT_SCALE_FACTOR, 1, "Weight scale factor"));
		settingRequest.getSettings().put(
				MemoryMap.ALARM_HIGH_WEIGHT, 
				new BSettingRecord(MemoryMap.ALARM_HIGH_WEIGHT, 1, "High weight threshold"));
		settingRequest.getSettings().put(
				MemoryMap.ALARM_LOW_WEIGHT, 
				new BSettingRecord(MemoryMap.ALARM_LOW_WEIGHT, 1, "Low weight threshold"));
		settingRequest.getSettings().put(
				MemoryMap.ALARM_HIGH_TEMPERATURE, 
				new BSettingRecord(MemoryMap.ALARM_HIGH_TEMPERATURE, 1, "High temp threshold"));
		settingRequest.getSettings().put(
				MemoryMap.ALARM_LOW_TEMPERATURE, 
				new BSettingRecord(MemoryMap.ALARM_LOW_TEMPERATURE, 1, "Low temp threshold"));
		settingRequest.getSettings().put(
				MemoryMap.ALARMS_ENABLE_MASK, 
				new BSettingRecord(MemoryMap.ALARMS_ENABLE_MASK, 1, "Enable / disable mask") );
		settingRequest.getSettings().put(
				MemoryMap.ALARMS_NOTIFICATION_MASK, 
				new BSettingRecord(MemoryMap.ALARMS_NOTIFICATION_MASK, 1, "Notification mask") );
		settingRequest.getSettings().put(
				MemoryMap.MOTION_REFRESH,
				new BSettingRecord(MemoryMap.MOTION_REFRESH, 1, "Motion Refresh") );
		settingRequest.getSettings().put(
				MemoryMap.MOTION_TRESHOLD,
				new BSettingRecord(MemoryMap.MOTION_TRESHOLD, 1, "Motion Threshold") );

		startCommunicationTask();
	}

	/**
	 * Marks the device as found, stops discovery and waits for it to end, then runs a new task
	 * with settingRequest. This activity is the progress listener, so the result comes back to
	 * onTaskFinished.
	 */
	public void startCommunicationTask() {
		deviceFound = true;
		stopDiscovery();
		communicationTask = new ReadDeviceSettingsTask(this);
		communicationTask.setOnProgressListener(this);
		communicationTask.execute(settingRequest);
		return;
	}

	/**
	 * Shows a cancelable waiting dialog, turns the adapter on if it is off, and restarts
	 * discovery. Found devices are reported through ACTION_FOUND broadcasts.
	 */
	void startDeviceDiscovery() {
		deviceFound = false;
		progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Waiting for device ...\nPlease be sure that the bluetooth on device is started.");
        progressDialog.setCancelable(true);
        progressDialog.show();

		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		
		if (btAdapter != null) {
			if (!btAdapter.isEnabled())
				btAdapter.enable();
			
			if(btAdapter.isDiscovering()) {
				btAdapter.cancelDiscovery();
			}
			
			
		    btAdapter.startDiscovery();
		}	
	}


	/**
	 * ORs together the bits of the enabled entries. Example: with only the weight alarm (1) and
	 * low battery (32) enabled, the mask is 33.
	 */
	public int getEnabledMask() {
		int mask = 0;
		for(AlarmMaskInfo alarm : alarms)
			mask |= alarm.isEnabled() ? alarm.getMask() : 0;
		
		return mask;
	}

	/**
	 * Same as getEnabledMask, but it ORs the bits of entries whose notification is enabled.
	 */
	public int getNotificationMask() {
		int mask = 0;
		for(AlarmMaskInfo alarm : alarms)
			mask |= alarm.isNotificationEnabled() ? alarm.getMask() : 0;
		
		return mask;
	}
	
	/**
	 * Pushes alarmMask into every entry; each AlarmMaskInfo applies it to its own bit.
	 */
	public void setEnabledMask() {
		for(AlarmMaskInfo alarm : alarms)
			alarm.setEnabledMask(alarmMask);
	}

	
	public void setNotificationMask() {
		for(AlarmMaskInfo alarm : alarms)
			alarm.setNotificationMask(alarmNotificationMask);
	}


	/**
	 * Stores the on-screen thresholds, converted back to °C and kg, and masks for this hive,
	 * inserting a record the first time and updating it after that. The low battery level is always
	 * written as 100.0.
	 */
	private void saveAlarms() {
		// The hive id is read through ViewMonitorReadingActivity.MONITOR_ID, not the "NOT_FOUND"
		// fallback used in onCreate.
		String hiveId = getIntent().getStringExtra(ViewMonitorReadingActivity.MONITOR_ID);
		DatabaseHandler databaseHandler = new DatabaseHandler(getBaseContext());
		HiveAlarmSettings hiveAlarms = databaseHandler
				.getHiveAlarmsSettingsTable().getRecordByColumn(
					"HiveId", hiveId);
		Boolean newAlarms = false;
		if (hiveAlarms == null) {
			hiveAlarms = new HiveAlarmSettings(hiveId);
			newAlarms = true;
		}
		
	    hiveAlarms.setHighTemperature(UnitConverter.FromUnit(currentTemperatureHighThreshold, temperatureUnit));
	    hiveAlarms.setLowTemperature(UnitConverter.FromUnit(currentTemperatureLowThreshold, temperatureUnit));
	    hiveAlarms.setHighWeight(UnitConverter.FromUnit(currentWeightHighThreshold, weightUnit));
	    hiveAlarms.setLowWeight(UnitConverter.FromUnit(currentWeightLowThreshold, weightUnit));
	    hiveAlarms.setLowBattery(100.0);
	    // Masks come from the list entries, so they match what the alarms page shows.
	    hiveAlarms.setAlarmMask(getEnabledMask());
	    hiveAlarms.setAlarmNotificationMask(getNotificationMask());
		hiveAlarms.setMotionRefresh(motionRefresh);
		hiveAlarms.setMotionThreshold(motionThreshold);

		if (newAlarms)
			databaseHandler.getHiveAlarmsSettingsTable().addRecord(hiveAlarms);
		else
			databaseHandler.getHiveAlarmsSettingsTable().updateRecord(hiveAlarms);

	}

	
	/**
	 * Checks the action bits in order: the 0x2000000 bit shows the cannot-connect dialog, any
	 * other bit above the low 24 shows a generic error, and otherwise a bit in the low byte is
	 * handled as a result. Example: 0x2000001 gives the dialog, 0x1000000 the error, 0x01 a
	 * result. A null status is ignored.
	 */
	@Override
	public void onTaskFinished(OperationProgressStatus status) {
		if (status == null) return;
		
		if ((status.getAction() & 0x2000000) != 0) {
			CannotConnectDialogFragment.showDialog(this, status.getHiveType());
		} else if ((status.getAction() & ~0xffffff) != 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("B-WARE");
			alertDialog.setMessage("An error occurred during communication.\nPlease try again after the LED is flashing.");

			// OK retries with the same settingRequest, whether it was a read or a write.
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
				        new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
				            	  startCommunicationTask();
				        } });
			
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
				        new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
				            	 return;
				        } });
			alertDialog.setIcon(R.drawable.icon);
			alertDialog.show();
		} else if ((status.getAction() & 0x000000FF) != 0) {
			BSettingsResponse response = (BSettingsResponse)status.getResponse();
			// A write needs no data from the response, only a confirmation toast.
			if (status.getRequest().getRequestType().contains(BRequestType.WRITE_SETTINGS)) {
				Toast.makeText(this, "Settings were saved successfully", Toast.LENGTH_LONG).show();
			}
			else {
				// Raw weight thresholds are divided by the device scale factor and truncated.
				// Example: raw 800 with a factor of 10 gives 80, which is then converted to the
				// display unit.
				Double scaleFactor = (double)response.getSettings().get(MemoryMap.WEIGHT_SCALE_FACTOR).getShort();

				currentWeightHighThreshold = (int)( response.getSettings().get(MemoryMap.ALARM_HIGH_WEIGHT).getShort() / scaleFactor);
				currentWeightLowThreshold = (int) (response.getSettings().get(MemoryMap.ALARM_LOW_WEIGHT).getShort() / scaleFactor);

				// Temperatures are taken as sent, then converted to display units and truncated by
				// the int cast.
				currentTemperatureHighThreshold = response.getSettings().get(MemoryMap.ALARM_HIGH_TEMPERATURE).getShort();
				currentTemperatureLowThreshold = response.getSettings().get(MemoryMap.ALARM_LOW_TEMPERATURE).getShort();

				currentTemperatureHighThreshold = (int) UnitConverter.ToUnit(currentTemperatureHighThreshold, temperatureUnit);
				currentTemperatureLowThreshold = (int) UnitConverter.ToUnit(currentTemperatureLowThreshold, temperatureUnit);
				currentWeightLowThreshold = (int) UnitConverter.ToUnit(currentWeightLowThreshold, weightUnit);
				currentWeightHighThreshold = (int) UnitConverter.ToUnit(currentWeightHighThreshold, weightUnit);
				alarmMask = response.getSettings().get(MemoryMap.ALARMS_ENABLE_MASK).getInt();
				alarmNotificationMask = response.getSettings().get(MemoryMap.ALARMS_NOTIFICATION_MASK).getInt();

				motionRefresh = response.getSettings().get(MemoryMap.MOTION_REFRESH).getInt();
				motionThreshold = response.getSettings().get(MemoryMap.MOTION_TRESHOLD).getInt();

				// Live data is optional. Without a current record, the previous current weight and
				// temperature stay.
				if (response.getCurrentRecord() != null) {
					currentWeight = (float) UnitConverter.ToUnit(response.getCurrentRecord().Weight, weightUnit);
					// The int cast drops the fraction, so the temperature graph line sits on a
					// whole number.
					currentTemperature = (int)UnitConverter.ToUnit(response.getCurrentRecord().Temperature, temperatureUnit);
				}

				// The new masks and motion setting are pushed into the entries and buttons before
				// the pager rebuilds its pages from the fields.
				setEnabledMask();
				setNotificationMask();
				setMotionButtons();
				mAdapter.notifyDataSetChanged();
				mViewPager.invalidate();

				Toast.makeText(this, "Monitor settings were loaded successfully", Toast.LENGTH_LONG).show();				
				// The values just read are also stored locally, in the same form as a manual save.
				saveAlarms();
			}
		}
	}

	@Override
	public void onTaskProgress(OperationProgressStatus progress) {

	}

	@Override
	public void onTaskCancelled(OperationProgressStatus progress) {
		
	}

 	@Override
	public void onLogMessage(String message) {

	}
 	
 	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
 	
 	@Override
	public void onPageScrollStateChanged(int state) {

	}
 
 	@Override
	public void onPageSelected(int position) {
		// Masks are first taken from the list entries, where the user may have toggled them, then
		// pushed back. This keeps the fields and the entries equal before any later read or write.
		alarmMask = getEnabledMask();
		alarmNotificationMask = getNotificationMask();
		setEnabledMask();
		setNotificationMask();
		setMotionButtons();
	}

	@Override
	public void onCannotConnectDialogPositiveClick(DialogFragment dialog) {
		// Retrying resends the last request.
		startCommunicationTask();		
	}


	@Override
	public void onCannotConnectDialogNegativeClick(DialogFragment dialog) {
		
	}

	/**
	 * Maps the checked button to a refresh and threshold pair: disabled 0/0, low 1/1, medium 3/1,
	 * high 6/1. Uncheck events and unknown ids leave both values unchanged.
	 */
	public void onMotionSensitivityClick(View view) {
		boolean checked = ((RadioButton) view).isChecked();

		switch(view.getId()) {
			case R.id.rbMotionDisabled:
				if (checked) {
					motionRefresh = 0;
					motionThreshold = 0;
				}
				break;

			case R.id.rbMotionLowSensitivity:
				if (checked) {
					motionRefresh = 1;
					motionThreshold = 1;
				}
				break;

			case R.id.rbMotionMediumSensitivity:
				if (checked) {
					motionRefresh = 3;
					motionThreshold = 1;
				}
				break;

			case R.id.rbMotionHighSensitivity:
				if (checked) {
					motionRefresh = 6;
					motionThreshold = 1;
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Cancels discovery and then polls every 50 ms until the adapter stops reporting discovery,
	 * blocking the calling thread. An interrupt is printed and the loop continues.
	 */
	private void stopDiscovery() {
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

		if (null != btAdapter)
			btAdapter.cancelDiscovery();

		while ( (null != btAdapter) && btAdapter.isDiscovering()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only runs when the motion page's view exists. The checked button is chosen by motionRefresh
	 * alone, and motionThreshold plays no part.
	 */
	private void setMotionButtons() {
		if (findViewById(R.id.rbMotionDisabled) != null) {
			((RadioButton) findViewById(R.id.rbMotionDisabled)).setChecked(motionRefresh == 0);
			((RadioButton) findViewById(R.id.rbMotionLowSensitivity)).setChecked(motionRefresh == 1);
			((RadioButton) findViewById(R.id.rbMotionMediumSensitivity)).setChecked(motionRefresh == 3);
			((RadioButton) findViewById(R.id.rbMotionHighSensitivity)).setChecked(motionRefresh == 6);
		}
	}
 }
