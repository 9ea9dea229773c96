/*
 * Resamples a list of HiveProfileData onto a regular grid of ticks between two dates. Each
 * get*Profile method picks a range and a tick of minutes, days or months, then calls Integrate,
 * which walks ticks and data in one forward pass and records the range for getStartDate and
 * getEndDate. Most of these methods modify the Calendar they are given. Points are matched by
 * comparing their date strings with formatted tick bounds, so the list must be ascending under
 * that comparison.
 */
package com.drateren.bware.profile;

import android.util.Log;

import com.drateren.database.HiveProfileData;
import com.drateren.utils.DateTimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProfileIntegrator {
    /**
     * Range of the last Integrate call, stored as clones; null before the first call.
     */
    Calendar startDate,  endDate;
    List<HiveProfileData> profileData;
    /**
     * Tick length in minutes for the day and week views; the other views use whole days or months.
     */
    int minInterval = 15;

    public Calendar getEndDate() {
        return endDate;
    }

    public  Calendar getStartDate() {
        return startDate;
    }

    public ProfileIntegrator(List<HiveProfileData> profileData,int minInterval) {
        this.profileData = profileData;
        this.minInterval = minInterval;
    }

    public ProfileIntegrator(List<HiveProfileData> profileData) {
        this.profileData = profileData;
    }

    /**
     * Clears hour, minute and second but leaves the milliseconds as they were.
     */
    private void setDateMidnight(Calendar c){
        c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE),0,0,0);
    }

    /**
     * E.g. baseDate at 14:30 on day D becomes midnight of D+1, the end; the start is midnight of
     * D, which with 15-minute ticks gives 96 ticks.
     */
    public List<HiveProfileData> getOneDayProfile(Calendar baseDate){
        //first set date to midnight
        setDateMidnight(baseDate);
        //add a day
        baseDate.add(Calendar.DATE,1);
        Calendar startDate= (Calendar) baseDate.clone();
        startDate.add(Calendar.DATE,-1);
        return Integrate(startDate,baseDate,minInterval,Calendar.MINUTE,IProfileViewer.ONE_DAY);
    }

    /**
     * Same as getOneDayProfile with the start two days before the end; the three-day and one-week
     * views step back three and seven days.
     */
    public List<HiveProfileData> getTwoDaysProfile(Calendar baseDate){
        //first set date to midnight
        setDateMidnight(baseDate);
        //add a day
        baseDate.add(Calendar.DATE,1);
        Calendar startDate= (Calendar) baseDate.clone();
        startDate.add(Calendar.DATE,-2);
        return Integrate(startDate,baseDate,minInterval,Calendar.MINUTE,IProfileViewer.TWO_DAYS);
    }

    public List<HiveProfileData> getThreeDaysProfile(Calendar baseDate){
        //first set date to midnight
        setDateMidnight(baseDate);
        //add a day
        baseDate.add(Calendar.DATE,1);
        Calendar startDate= (Calendar) baseDate.clone();
        startDate.add(Calendar.DATE,-3);
        return Integrate(startDate,baseDate,minInterval,Calendar.MINUTE,IProfileViewer.THREE_DAYS);
    }

    /**
     * Daily ticks. With at most one point the range is the year before midnight two days after
     * baseDate; with more it runs from midnight of the first point's day to midnight two days
     * after the last point's day, so a last point on day D gives ticks through D+1. On a
     * ParseException the trace is printed and any date already replaced is kept.
     */
    public List<HiveProfileData> getAllProfile(Calendar baseDate){
        //first set date to midnight
        setDateMidnight(baseDate);
        //add two days
        baseDate.add(Calendar.DATE,2);
        Calendar startDate= (Calendar) baseDate.clone();
        startDate.add(Calendar.YEAR,-1);
        //setting start and end dates of the entire profile

        if(profileData.size()>1){
            try {
                startDate.setTime(DateTimeUtils.ISO8601DateFormat.parse(profileData.get(0).getDateTime()));
                setDateMidnight(startDate);
                baseDate.setTime(DateTimeUtils.ISO8601DateFormat.parse(profileData.get(profileData.size()-1).getDateTime()));
                baseDate.add(Calendar.DATE,2);
                setDateMidnight(baseDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return Integrate(startDate,baseDate,1,Calendar.DATE,IProfileViewer.ALL);

    }

    public List<HiveProfileData> getOneWeekProfile(Calendar baseDate){
        //first set date to midnight
        setDateMidnight(baseDate);
        //add a day
        baseDate.add(Calendar.DATE,1);
        Calendar startDate= (Calendar) baseDate.clone();
        startDate.add(Calendar.DATE,-7);
        return Integrate(startDate,baseDate,minInterval,Calendar.MINUTE,IProfileViewer.ONE_WEEK);
    }

    /**
     * baseDate is not set to midnight first, and with more than one point the range is replaced
     * exactly as in getAllProfile, so the one-month window applies only to shorter lists.
     */
    public List<HiveProfileData> getOneMonthProfile(Calendar baseDate){
        baseDate.add(Calendar.DATE,1);
         Calendar startDate= (Calendar) baseDate.clone();
        startDate.add(Calendar.MONTH,-1);
        //setting start and end dates of the entire profile

        if(profileData.size()>1){
            try {
                startDate.setTime(DateTimeUtils.ISO8601DateFormat.parse(profileData.get(0).getDateTime()));
                setDateMidnight(startDate);
                baseDate.setTime(DateTimeUtils.ISO8601DateFormat.parse(profileData.get(profileData.size()-1).getDateTime()));
                baseDate.add(Calendar.DATE,2);
                setDateMidnight(baseDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return Integrate(startDate,baseDate,1,Calendar.DATE,IProfileViewer.ONE_MONTH);

    }

    /**
     * Stepping back a day before setting day 1 keeps the start in baseDate's month when the end
     * has rolled into the next month, e.g. a baseDate on a month's last day.
     */
    public List<HiveProfileData> getMonthToDateProfile(Calendar baseDate){
        //first set date to midnight
        setDateMidnight(baseDate);
        //add a day
        baseDate.add(Calendar.DATE,1);
        Calendar startDate= (Calendar) baseDate.clone();
        startDate.add(Calendar.DATE,-1);
        startDate.set(Calendar.DATE,1);
        return Integrate(startDate,baseDate,1,Calendar.DATE,IProfileViewer.MONTH_TO_DATE);
    }

    /**
     * Keeps baseDate's time of day; monthly ticks start the same moment a year earlier, rounded
     * down to a quarter hour by Integrate.
     */
    public List<HiveProfileData> getOneYearProfile(Calendar baseDate){
        Calendar startDate= (Calendar) baseDate.clone();
        startDate.add(Calendar.YEAR,-1);
        return Integrate(startDate,baseDate,1,Calendar.MONTH,IProfileViewer.ONE_YEAR);

    }

    public List<HiveProfileData> getYearToDateProfile(Calendar baseDate){

        Calendar startDate= (Calendar) baseDate.clone();
        // A DAY_OF_YEAR of 40 moves back 39 days, to the first of January at the same time of day.
        startDate.add(Calendar.DATE,-baseDate.get(Calendar.DAY_OF_YEAR)+1);
        return Integrate(startDate,baseDate,1,Calendar.MONTH,IProfileViewer.YEAR_TO_DATE);
    }


    List<HiveProfileData> Integrate(Calendar startDate, Calendar endDate, int ticksize, int tickunit,int profileType) {
        // The clones keep later changes to the caller's calendars out of getStartDate and
        // getEndDate.
        this.startDate = (Calendar) startDate.clone();
        this.endDate = (Calendar) endDate.clone();

        Log.i("BWARE", String.format("Integrating [%s-%s]", startDate.getTime().toString(), endDate.getTime().toString()));


        List<HiveProfileData> newProfileData = new ArrayList<>();
        // A null list gives an empty result, but the range is still recorded.
        if (profileData == null)
            return newProfileData;
        HiveProfileData lastData = null;
        boolean dataFound = false;
        int dataIndex = 0;
        String intervalStartDate, intervalEndDate;

        HiveProfileData tempData;

        // start at the beginning of the 15-minute slot containing startDate
        Calendar tempDate = Calendar.getInstance();
        tempDate.setTime(startDate.getTime());
        // Seconds are zeroed too, so a start at 09:37:12 begins at 09:30:00.
        tempDate.set(startDate.get(Calendar.YEAR),startDate.get(Calendar.MONTH),startDate.get(Calendar.DATE),startDate.get(Calendar.HOUR_OF_DAY), (startDate.get(Calendar.MINUTE) / 15) * 15,0);
        Calendar nextDate = (Calendar) tempDate.clone();
        // Each tick covers tempDate up to but not including nextDate; a tick starting at endDate
        // fails the loop test.
        nextDate.add(tickunit, ticksize);
        while (tempDate.before(endDate)) {

            intervalStartDate = DateTimeUtils.ISO8601DateFormat.format(tempDate.getTime());
            intervalEndDate = DateTimeUtils.ISO8601DateFormat.format(nextDate.getTime());
            Log.i("BWARE", String.format("Interval [%s-%s]", intervalStartDate, intervalEndDate));
            //--prev point
            tempData = null;


            // Points before the tick start are passed over, and the last of them stays in tempData
            // as a carry-forward candidate.
            while (dataIndex < profileData.size() && profileData.get(dataIndex).getDateTime().compareTo(intervalStartDate) < 0) {
                tempData = profileData.get(dataIndex);
                dataIndex++;

            }

            //--- beyond point
            HiveProfileData nextData = null;
            // Only the first point inside the tick is taken; later points in the same tick are
            // passed over by the loop above on the next tick.
            if (dataIndex < profileData.size() && profileData.get(dataIndex).getDateTime().compareTo(intervalEndDate) < 0) {
                nextData = profileData.get(dataIndex);
                dataIndex++;
            }

            // keep the previous point only when the data is exhausted and nothing falls in the interval
            if (dataIndex < profileData.size() || nextData != null)
                tempData = nextData;

            HiveProfileData newData = new HiveProfileData();


            // The copy keeps the point's own time, not the tick start. E.g. points at 10:05 and
            // 10:10 with 15-minute ticks: the 10:00 tick emits 10:05, the 10:15 tick finds the
            // data exhausted and emits the skipped 10:10, and later ticks emit nothing.
            if (tempData != null) {
                Log.i("BWARE", String.format("Creating interval at  [%s] from [%s]", intervalStartDate, tempData.getDateTime()));
                newData.setWeight(tempData.getWeight());
                newData.setTemperature(tempData.getTemperature());
                newData.setHumidity(tempData.getHumidity());
                newData.setBattery(tempData.getBattery());
                newData.setDateTime(tempData.getDateTime());
                newData.setStatus(tempData.getStatus());
                newProfileData.add(newData);
                lastData = newData;
                dataFound = true;
            } else if (dataIndex < profileData.size() && dataFound && lastData != null) {
                Log.i("BWARE", String.format("Creating missing interval at  [%s] from [%s]", intervalStartDate, lastData.getDateTime()));
                newData.setDateTime(DateTimeUtils.ISO8601DateFormat.format(tempDate.getTime()));
                newData.setWeight(lastData.getWeight());
                newData.setTemperature(lastData.getTemperature());
                newData.setHumidity(lastData.getHumidity());
                newData.setBattery(lastData.getBattery());
                // missing-data flag
                newData.setStatus(RecordStatusMask.DATA_STATUS_MISSING.getMask());
                newProfileData.add(newData);
            }
            tempDate.add(tickunit, ticksize);
            nextDate.add(tickunit, ticksize);
        }

        return newProfileData;
    }
}
