/*
 * Shows the stored readings of one hive, given by the monitor_id extra, as tabbed pages of charts
 * and alarms. onCreate loads the hive record, its profile rows sorted oldest first and its alarms
 * sorted newest first. It then builds a ProfileIntegrator over the profiles and cuts a one-day
 * window ending at the hive's last read time. A page receives the current window when its fragment
 * attaches, or when it is selected while marked dirty in dirtyPage. The range buttons in onToggle
 * recompute the window, mark all four pages dirty and redraw the visible one, while NFC tag
 * reading is switched on in onResume and off in onPause.
 */
package com.drateren.bware;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jjoe64.graphview.GraphView;
import com.drateren.bware.alarms.IAlarmsViewer;
import com.drateren.bware.profile.IProfileViewer;
import com.drateren.bware.profile.ProfileIntegrator;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.bware.tasks.TaskProgressListener;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveAlarmData;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.CustomViewPager;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.HiveType;
import com.drateren.view.SlidingTabLayout;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class  ViewMonitorReadingActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, TaskProgressListener {

    /**
     * Null on devices without NFC; onResume and onPause check for this before using the adapter.
     */
    private NfcAdapter                mNfcAdapter;

    /**
     * Intent extra keys; MONITOR_ID is read here and by ViewOnMapActivity, while the other keys
     * are not read in this class.
     */
    public static String              MONITOR_ID         = "monitor_id";
    public static String              INTEGRATION_TYPE   = "integration_type";
    public static String              INTEGRATION_VALUE  = "integration_value";
    public static String              START_DATE         = "start_date";
    public static String              END_DATE           = "end_date";

    ReadingPagerAdapter               mReadingPagerAdapter;
    CustomViewPager                   mViewPager;
    Toolbar mToolbar;

    /**
     * Anchor of the displayed window: reset to the hive's last read time in onCreate and on every
     * onToggle, and left at the current time when that value fails to parse.
     */
    Calendar currentDate = Calendar.getInstance();
    ProfileIntegrator profileIntegrator;
    List<HiveProfileData> profileData = null;
    List<HiveAlarmData> alarms = null;
    /**
     * Range constant handed to the viewers together with profileData; only onToggle changes it
     * after creation.
     */
    int displayType = IProfileViewer.ONE_DAY;
    Hive hive = null;
    /**
     * Maps page index 0-3 to whether that page must be redrawn on its next selection;
     * onPageSelected unboxes the value, so every page position needs an entry.
     */
    HashMap<Integer, Boolean> dirtyPage = new HashMap<Integer, Boolean>();
    private PendingIntent mNfcPendingIntent;

    HiveType hiveType = HiveType.MONITOR;

    OperationProgressStatus currentOperation;
    DialogFragment progressDialog;

    public ProfileIntegrator getProfileIntegrator() {
        return profileIntegrator;
    }

    public void setProfileIntegrator(ProfileIntegrator profileIntegrator) {
        this.profileIntegrator = profileIntegrator;
    }

    /**
     * This is the SlidingTabLayout which will allow for changing between the
     * different pages.
     */
    private SlidingTabLayout   mSlidingTabLayout;

    private String monitorID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_monitor_reading);

        // Initialize the NFC Adapter
        mToolbar = findViewById(R.id.tab_toolbar);
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_MUTABLE is passed
        // there and older versions pass 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mNfcPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        } else {
            mNfcPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Find the View that shows the sliding tabs
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

        // Mark all the pages as dirty so they get drawn on first display.
        dirtyPage.put(0, true);
        dirtyPage.put(1, true);
        dirtyPage.put(2, true);
        dirtyPage.put(3, true);


        // Without a monitor id the activity stays open with no adapter or integrator;
        // onAttachFragment checks the integrator for this case.
        monitorID = getIntent().getStringExtra(MONITOR_ID);
        if (monitorID == null) {
            return;
        }

        DatabaseHandler db = new DatabaseHandler(getBaseContext());

        // The hive row is found by ScaleId, while the profiles and alarms below are found by
        // HiveId using the same value.
        hive = db.getHivesTable().getRecordByColumn("ScaleId",
                                                                      monitorID);
        if (hive == null) {
            Toast.makeText(this, "Hive was not read yet", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // A stored type that maps to UNKNOWN is replaced by one derived from the monitor id's
        // serial number, and that type then picks the pages and the integrator argument.
        hiveType = HiveType.fromInt(hive.getType());
        if (hiveType == HiveType.UNKNOWN) {
            hiveType = HiveType.fromSerialNumber(monitorID);
        }

        // Fill the page adapter with the fragments
        mReadingPagerAdapter = new ReadingPagerAdapter(getSupportFragmentManager(), hiveType);

        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        // With four pages, keeping three offscreen holds every fragment alive, so a page drawn
        // once keeps its charts while another page is shown.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mReadingPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(this);

        // Load the hive's profiles (oldest first) and alarms (newest first)
        List<HiveProfileData> inputData = db.getHiveProfilesTable().getRecordsByColumn("HiveId", monitorID);

        // Sorted oldest first, so the integrator receives the profile rows in time order.
        Collections.sort(inputData, new Comparator<HiveProfileData>() {
            @Override
            public int compare(HiveProfileData a, HiveProfileData b) {
                return a.getDateTime().compareTo(b.getDateTime());
            }
        });
        alarms = db.getHiveAlarmsTable().getRecordsByColumn("HiveId", monitorID);

        // The reversed arguments sort alarms newest first.
        Collections.sort(alarms, new Comparator<HiveAlarmData>() {
            @Override
            public int compare(HiveAlarmData a, HiveAlarmData b) {
                return b.getDateTime().compareTo(a.getDateTime());
            }
        });

        // The second argument is 60 only for HM6_MONITOR and NFC_MONITOR; MONITOR, IBx000N_SENSOR
        // and every other type get 15.
        switch (hiveType) {
            case MONITOR:
            case IBx000N_SENSOR:
                this.profileIntegrator = new ProfileIntegrator(inputData, 15);
                break;
            case HM6_MONITOR:
            case NFC_MONITOR:
                this.profileIntegrator = new ProfileIntegrator(inputData, 60);
                break;

            default:
                this.profileIntegrator = new ProfileIntegrator(inputData, 15);
                break;
        }

        this.currentDate = Calendar.getInstance();
        try {
            if (hive != null) {
                // On a ParseException the window stays anchored at the current time.
                this.currentDate.setTime(DateTimeUtils.ISO8601DateFormat.parse(hive.getLastReadInterval()));
            }
        } catch (ParseException e) {
        }

        // The initial window is one day, matching the default ONE_DAY in displayType.
        this.profileData = this.profileIntegrator.getOneDayProfile(this.currentDate);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            // Reader mode polls only for NFC-A tags and mutes the system sound; versions before
            // KitKat use foreground dispatch, which delivers tags through the pending intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mNfcAdapter.enableReaderMode(this, new NfcAdapter.ReaderCallback() {
                    @Override
                    public void onTagDiscovered(final Tag tag) {

                        // Reader mode calls back on a thread other than the UI thread, so tag
                        // handling is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                processNfcTag(tag);
                            }
                        });

                    }
                }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS, null);
            } else {

                mNfcAdapter.enableForegroundDispatch(this, mNfcPendingIntent, null, null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            // Each branch turns off the same mechanism that onResume turned on for this Android
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mNfcAdapter.disableReaderMode(this);
            } else {
                mNfcAdapter.disableForegroundDispatch(this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Settings is consumed with no action; Home closes this activity.
            case R.id.action_settings:
                return true;
            case android.R.id.home:
                finish();
                return true;
        }



        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments attached before the integrator exists receive no data here.
        if (profileIntegrator == null) return;

        // A fragment implementing both viewer interfaces receives both the profile window and the
        // alarm list.
        if (fragment instanceof IProfileViewer) {

            IProfileViewer viewer = (IProfileViewer) fragment;
            if (viewer != null) {
                viewer.displayProfile(this.profileIntegrator.getStartDate(),
                        this.profileIntegrator.getEndDate(), this.profileData, displayType, hiveType);
            }

        }

        if (fragment instanceof IAlarmsViewer) {

            IAlarmsViewer viewer = (IAlarmsViewer) fragment;
            if (viewer != null) {
                viewer.displayAlarms(this.profileIntegrator.getStartDate(),
                        this.profileIntegrator.getEndDate(), this.alarms, displayType);
            }

        }
    }

    /**
     * Handler for the range buttons, chosen by view id. Each press re-anchors on the last read
     * time and passes a clone, so the integrator cannot move currentDate. An unknown id leaves
     * profileData and displayType unchanged but still marks and redraws. Only the visible page is
     * redrawn now; the others redraw when next selected.
     */
    public void onToggle(View view) {
        int viewId =  view.getId();

        currentDate = Calendar.getInstance();
        try {
            if (hive != null) {
                currentDate.setTime(DateTimeUtils.ISO8601DateFormat.parse(hive.getLastReadInterval()));
            }
        } catch (ParseException e) {
        }
        switch (viewId) {
            case R.id.btn1D:
                profileData = this.profileIntegrator.getOneDayProfile((Calendar)currentDate.clone());
                displayType = IProfileViewer.ONE_DAY;
                break;
            case R.id.btn1W:
                profileData = this.profileIntegrator.getOneWeekProfile((Calendar)currentDate.clone());
                displayType = IProfileViewer.ONE_WEEK;
                break;
            case R.id.btn1M:
                profileData = this.profileIntegrator.getOneMonthProfile((Calendar)currentDate.clone());
                displayType = IProfileViewer.ONE_MONTH;
                break;
            case R.id.btnMTD:
                profileData = this.profileIntegrator.getMonthToDateProfile((Calendar)currentDate.clone());
                displayType = IProfileViewer.MONTH_TO_DATE;
                break;
            case R.id.btn2D:
                profileData = this.profileIntegrator.getTwoDaysProfile((Calendar)currentDate.clone());
                displayType = IProfileViewer.TWO_DAYS;
                break;
            case R.id.btn3D:
                profileData = this.profileIntegrator.getThreeDaysProfile((Calendar)currentDate.clone());
                displayType = IProfileViewer.THREE_DAYS;
                break;
            case R.id.btnAll:
                profileData = this.profileIntegrator.getAllProfile((Calendar)currentDate.clone());
                displayType = IProfileViewer.ALL;
                break;
        }

        // Mark all the pages as dirty so the charts get updated.
        dirtyPage.put(0, true); dirtyPage.put(1, true); dirtyPage.put(2, true); dirtyPage.put(3, true);

        // Now get the current page and update it.
        onPageSelected(mViewPager.getCurrentItem());

        Log.i("BWARE", String.format("Togle %d", view.getId()));
    }

    /**
     * Redraws the page at position if it is dirty, then runs page-specific setup. On page 1 it
     * hands the pager to both charts and makes the second chart open the full-size view; on page 3
     * it clears the hive's new alarm count. Called by the tab layout and directly by onToggle.
     */
    @Override
    public void onPageSelected(int position) {

        Fragment currentFragment = mReadingPagerAdapter.getFragment(position);
        // A position without an entry in dirtyPage makes this unboxing throw.
        if (dirtyPage.get(position)) {
            if (currentFragment instanceof IProfileViewer) {

                IProfileViewer viewer = (IProfileViewer) currentFragment;
                if (viewer != null) {
                    viewer.displayProfile(this.profileIntegrator.getStartDate(),
                            this.profileIntegrator.getEndDate(), this.profileData, displayType, hiveType);
                }

            }

            if (currentFragment instanceof IAlarmsViewer) {

                IAlarmsViewer viewer = (IAlarmsViewer) currentFragment;
                if (viewer != null) {
                    viewer.displayAlarms(this.profileIntegrator.getStartDate(),
                            this.profileIntegrator.getEndDate(), this.alarms, displayType);
                }

            }
            // Cleared only after drawing, so later selections skip the redraw until onToggle marks
            // the page dirty again.
            dirtyPage.put(position, false);
        }

        if (position == 1) {
            ViewGroup graph1Layout = (ViewGroup) findViewById(R.id.graph_layout);
            // A child that is missing or is not a GraphView is skipped.
            View charts = graph1Layout.getChildAt(0);
            if (charts instanceof GraphView) {
                GraphView cView = (GraphView) charts;
                cView.setViewPager(mViewPager);
            }

            ViewGroup graph2Layout = (ViewGroup) findViewById(R.id.graph_layout2);
            charts = graph2Layout.getChildAt(0);
            if (charts instanceof GraphView) {
                GraphView cView = (GraphView) charts;
                cView.setViewPager(mViewPager);
                // The listener is set again on every selection of page 1 and reads the
                // integrator's start and end when clicked, so the full-size view opens with the
                // range in effect at click time.
                charts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(ViewMonitorReadingActivity.this, DisplayFullSizeChartsActivity.class);
                        i.putExtra(DisplayFullSizeChartsActivity.MONITOR_ID, getIntent().getStringExtra(MONITOR_ID));
                        // Dates are passed as strings in the same ISO 8601 format used to parse
                        // the last read time.
                        i.putExtra(DisplayFullSizeChartsActivity.START_DATE,
                                DateTimeUtils.ISO8601DateFormat.format(profileIntegrator.getStartDate().getTime()));
                        i.putExtra(DisplayFullSizeChartsActivity.END_DATE,
                                DateTimeUtils.ISO8601DateFormat.format(profileIntegrator.getEndDate().getTime()));
                        i.putExtra(DisplayFullSizeChartsActivity.DATA_TYPE, "temperature");
                        startActivity(i);
                    }
                });
            }
        } else if (position == 3) {
            // Each selection of page 3 rereads the hive by ScaleId and stores its new alarm count
            // as 0.
            DatabaseHandler db = new DatabaseHandler(getBaseContext());

            String monitorID = getIntent().getStringExtra(MONITOR_ID);
            Hive hive = db.getHivesTable().getRecordByColumn("ScaleId", monitorID);

            if (hive != null) {
                hive.setNewAlarms(0);
                db.getHivesTable().updateRecord(hive);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void processNfcTag(Tag tag) {
    }

    @Override
    public void onTaskProgress(OperationProgressStatus progress) {

    }

    @Override
    public void onLogMessage(String message) {

    }

    @Override
    public void onTaskCancelled(OperationProgressStatus progress) {

    }

    @Override
    public void onTaskFinished(OperationProgressStatus progress) {

    }
}
