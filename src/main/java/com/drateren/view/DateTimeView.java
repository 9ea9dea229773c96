/*
 * Compound layout that shows a timestamp string, parsed with DateTimeUtils.ISO8601DateFormat,
 * either as a short date line plus time or as separate day-of-week, month, day, year and time
 * fields. The constructor reads styled attributes to pick the DateViewType and colours, inflates
 * the matching layout into itself and binds that type's TextViews. setDateTime then parses the
 * string and fills exactly those views. The TextView fields are only assigned for the chosen type,
 * so setDateTime must switch on the same mType; CUSTOM inflates nothing and setDateTime leaves it
 * empty.
 */
package com.drateren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.bware.R;
import com.drateren.utils.DateTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeView extends LinearLayout {


    /**
     * Layout choice read from the dtShowType attribute; the int ids are the values stored in XML.
     */
    public enum DateViewType {
        SHORT_DATE(1),
        FULL_DATE(2),
        CUSTOM(3);

        private final int id;

        DateViewType(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }

        /**
         * Linear search over the constants; any unknown id, such as 0 or 4, falls back to
         * SHORT_DATE rather than failing.
         */
        public static DateViewType fromInt(int val) {
            DateViewType [] values = DateViewType.values();
            for (int i = 0; i < values.length; i++) {
                if (values[i].getValue() == val) {
                    return values[i];
                }
            }
            return SHORT_DATE;
        }

    }

    /**
     * Fixed in the constructor; setDateTime relies on it to know which of the TextView fields
     * below were bound.
     */
    DateViewType mType;

    TextView mDayOfWeek;
    TextView mMonth;
    TextView mDayOfMonth;
    TextView mYear;

    TextView mDate;
    TextView mTime;

    public DateTimeView(Context context) {
        // With no attribute set, getInt returns the SHORT_DATE default, so this builds the short
        // layout with the fallback colours.
        this(context, null);
    }

    /**
     * Any exception leaves the view partly built and swallowed.
     */
    public DateTimeView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        try {

            TypedArray ta = context.obtainStyledAttributes(attrSet, R.styleable.DateTimeView, 0, 0);
            String text = ta.getString(R.styleable.DateTimeView_dtText);

            // Fallback colours, replaced below when the dtTextColor or dtPanelColor attributes are
            // present.
            int dtPanelColor = context.getResources().getColor(R.color.md_amber_800);
            int dtTextColor = context.getResources().getColor(R.color.md_black_1000);

            try {
                dtTextColor = ta.getColor(R.styleable.DateTimeView_dtTextColor, dtTextColor);
            } catch (Exception ex) {
                //nothing to do
            }

            try {
                dtPanelColor = ta.getColor(R.styleable.DateTimeView_dtPanelColor, dtPanelColor);
            } catch (Exception ex) {
                //nothing to do
            }

            mType = DateViewType.fromInt(ta.getInt(R.styleable.DateTimeView_dtShowType, DateViewType.SHORT_DATE.getValue()));

            // Recycling must follow every read from ta, because the TypedArray may not be used
            // afterward.
            ta.recycle();

            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = null;
            switch (mType) {
                case SHORT_DATE:
                    // With attachToRoot true the layout becomes children of this LinearLayout and
                    // this view is returned, so findViewById searches those new children.
                    view = inflater.inflate(R.layout.date_time_view_short, this, true);
                    view.findViewById(R.id.dv_container).setBackgroundColor(dtPanelColor);

                    mDate = (TextView) view.findViewById(R.id.date);
                    mTime = (TextView) view.findViewById(R.id.time);

                    mDate.setTextColor(dtTextColor);
                    mTime.setTextColor(dtTextColor);
                    break;
                case FULL_DATE:
                    view = inflater.inflate(R.layout.date_time_view_full, this, true);

                    view.findViewById(R.id.dv_container).setBackgroundColor(dtPanelColor);

                    mDayOfWeek = (TextView) view.findViewById(R.id.day_of_week);
                    mMonth = (TextView) view.findViewById(R.id.month);
                    mDayOfMonth = (TextView) view.findViewById(R.id.day_of_month);
                    mYear = (TextView) view.findViewById(R.id.year);

                    mTime = (TextView) view.findViewById(R.id.time);

                    mDayOfWeek.setTextColor(dtTextColor);
                    mMonth.setTextColor(dtTextColor);
                    mDayOfMonth.setTextColor(dtTextColor);
                    mYear.setTextColor(dtTextColor);

                    mTime.setTextColor(dtTextColor);
                    break;
                default:
                    break;
            }

            // Called last because it writes into the TextViews bound in the switch above.
            setDateTime(text);
        }
        catch (Exception ex) {
            //nothing to do - invalid input data
        }
    }

    public void setDateTime(String dt) {

        Date date = null;
        try {
            // An unparsable string leaves date null, which selects the placeholder branches below
            // instead of throwing.
            date  = DateTimeUtils.ISO8601DateFormat.parse(dt);
        } catch (ParseException e) {
            //nothing to do
        }


        // The calendar is only read in FULL_DATE, for localized day and month names.
        Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);

        switch (mType) {
            case SHORT_DATE:
                if (date != null) {
                    // '' writes a literal apostrophe before the two-digit year; formatting uses
                    // the default locale.
                    SimpleDateFormat dateOutFormatter = new SimpleDateFormat("EEE, MMM d, ''yy");
                    mDate.setText(dateOutFormatter.format(date));

                    // "h:mm a" is a 12-hour clock with an AM/PM marker and no leading zero on the
                    // hour, so 14:05 shows as 2:05 PM.
                    SimpleDateFormat timeOutFormatter = new SimpleDateFormat("h:mm a");
                    mTime.setText(timeOutFormatter.format(date));
                }
                else {
                    mDate.setText(R.string.not_available);
                    mTime.setText("");
                }
                break;
            case FULL_DATE:
                if (date != null) {
                    // LONG gives the full weekday name and SHORT the abbreviated month, both in
                    // the default locale.
                    mDayOfWeek.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                            Calendar.LONG, Locale.getDefault()));
                    mMonth.setText(calendar.getDisplayName(Calendar.MONTH,
                            Calendar.SHORT, Locale.getDefault()));

                    SimpleDateFormat dayOutFormatter = new SimpleDateFormat("dd");
                    mDayOfMonth.setText(dayOutFormatter.format(date));

                    SimpleDateFormat yearOutFormatter = new SimpleDateFormat("yyyy");
                    mYear.setText(yearOutFormatter.format(date));

                    SimpleDateFormat timeOutFormatter = new SimpleDateFormat("h:mm a");
                    mTime.setText(timeOutFormatter.format(date));
                }
                else {
                    // The placeholder goes only in the first field; the rest are cleared so values
                    // from an earlier call do not remain.
                    mDayOfWeek.setText(R.string.not_available);
                    mMonth.setText("");
                    mDayOfMonth.setText("");
                    mYear.setText("");

                    mTime.setText("");
                }
                break;
            default:
                break;
        }
    }
}
