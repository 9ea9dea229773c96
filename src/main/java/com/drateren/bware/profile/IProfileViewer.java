/*
 * View-type codes and the callback a profile screen implements to show HiveProfileData between two
 * dates.
 */
package com.drateren.bware.profile;

import com.drateren.database.HiveProfileData;
import com.drateren.utils.HiveType;

import java.util.Calendar;
import java.util.List;

public interface IProfileViewer {
    /**
     * The codes are distinct but not ordered by span: TWO_DAYS is 7 while ONE_WEEK is 2.
     */
    public static final int ALL = 9;
    public static final int ONE_DAY = 1;
    public static final int TWO_DAYS = 7;
    public static final int ONE_MONTH = 3;
    public static final int ONE_WEEK = 2;
    public static final int MONTH_TO_DATE = 4;
    public static final int THREE_DAYS = 8;
    public static final int YEAR_TO_DATE = 6;
    public static final int ONE_YEAR = 5;
    public void displayProfile(Calendar startDate, Calendar endDate, List<HiveProfileData> profileData, int viewType,HiveType hiveType);
}
