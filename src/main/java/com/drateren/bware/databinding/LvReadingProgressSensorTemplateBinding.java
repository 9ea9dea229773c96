/*
 * Binds one inflated sensor reading-progress row layout to typed, final references for each of its
 * named child views. Callers either use inflate, which inflates
 * R.layout.lv_reading_progress_sensor_template, optionally adds it to a parent and hands the root
 * to bind, or they call bind directly on a view already inflated from that layout. bind looks up
 * every child by resource id in a fixed order and builds the object only when all of them are
 * found. Otherwise it throws, naming the first absent id. Once built, the references never change,
 * so the views can be updated later without repeating the lookups.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;
import com.drateren.gauge.LEDView;

/**
 * Implements ViewBinding so generic code can reach the inflated root through getRoot; every public
 * field is final and assigned exactly once in the private constructor.
 */
public final class LvReadingProgressSensorTemplateBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed through getRoot; bind casts it to
     * RelativeLayout, so the layout's top element must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LEDView actionLED;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final CheckBox chkSelected;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageButton itemToolbar;

    @NonNull
    public final ImageView ivBatteryStatus;

    @NonNull
    public final ImageView ivImageStatus;

    @NonNull
    public final ImageView ivMonitorImage;

    @NonNull
    public final ImageView ivRSSI;

    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final ImageView ivTemperature;

    @NonNull
    public final ImageView ivWeight;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ProgressBar pbProgressValue;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextView tvBattery;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvHumidity;

    @NonNull
    public final TextView tvMonitorId;

    @NonNull
    public final TextView tvRSSI;

    @NonNull
    public final TextView tvReadingDateTime;

    @NonNull
    public final TextView tvTemperature;

    @NonNull
    public final View viewIdentificationColor;

    /**
     * Private so that instances come only from bind, which passes a view for each parameter only
     * after every lookup has returned non-null.
     */
    private LvReadingProgressSensorTemplateBinding(@NonNull RelativeLayout rootView,
            @NonNull LEDView actionLED, @NonNull TextView badgeText, @NonNull CardView cardView,
            @NonNull CheckBox chkSelected, @NonNull View divider, @NonNull ImageButton itemToolbar,
            @NonNull ImageView ivBatteryStatus, @NonNull ImageView ivImageStatus,
            @NonNull ImageView ivMonitorImage, @NonNull ImageView ivRSSI,
            @NonNull ImageView ivSelected, @NonNull ImageView ivTemperature,
            @NonNull ImageView ivWeight, @NonNull LinearLayout linearLayout,
            @NonNull ProgressBar pbProgressValue, @NonNull RelativeLayout relativeLayout,
            @NonNull TextView tvBattery, @NonNull TextView tvDeviceName,
            @NonNull TextView tvHumidity, @NonNull TextView tvMonitorId, @NonNull TextView tvRSSI,
            @NonNull TextView tvReadingDateTime, @NonNull TextView tvTemperature,
            @NonNull View viewIdentificationColor) {
        this.rootView = rootView;
        this.actionLED = actionLED;
        this.badgeText = badgeText;
        this.cardView = cardView;
        this.chkSelected = chkSelected;
        this.divider = divider;
        this.itemToolbar = itemToolbar;
        this.ivBatteryStatus = ivBatteryStatus;
        this.ivImageStatus = ivImageStatus;
        this.ivMonitorImage = ivMonitorImage;
        this.ivRSSI = ivRSSI;
        this.ivSelected = ivSelected;
        this.ivTemperature = ivTemperature;
        this.ivWeight = ivWeight;
        this.linearLayout = linearLayout;
        this.pbProgressValue = pbProgressValue;
        this.relativeLayout = relativeLayout;
        this.tvBattery = tvBattery;
        this.tvDeviceName = tvDeviceName;
        this.tvHumidity = tvHumidity;
        this.tvMonitorId = tvMonitorId;
        this.tvRSSI = tvRSSI;
        this.tvReadingDateTime = tvReadingDateTime;
        this.tvTemperature = tvTemperature;
        this.viewIdentificationColor = viewIdentificationColor;
    }

    /**
     * Returns the same view that was given to bind (or inflated by inflate), not the child held in
     * relativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the row is inflated without parent-generated layout params and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static LvReadingProgressSensorTemplateBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is then called on it;
     * with attachToParent false, parent may be null and, when given, only supplies layout params.
     */
    @NonNull
    public static LvReadingProgressSensorTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false so LayoutInflater returns the layout's own root
        // rather than the parent, which is what bind needs; passing parent still lets the root
        // receive layout params generated by it.
        View root = inflater.inflate(R.layout.lv_reading_progress_sensor_template, parent, false);
        // Adding the view here, after inflation, attaches it just as inflating with attach true
        // would, while keeping root as the value passed to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child is absent the exception is thrown with the
        // row already attached to parent.
        return bind(root);
    }

    /**
     * Works on any view whose children carry the listed ids, for example a row inflated elsewhere
     * from the same layout; rootView itself must be a RelativeLayout for the final cast to
     * succeed.
     */
    @NonNull
    public static LvReadingProgressSensorTemplateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Labeled block: each failed lookup breaks out to the code after it, and because id is
        // assigned just before each lookup, it still holds the id that failed. For example, if
        // actionLED and badgeText are found but cardView is not, id equals R.id.cardView when the
        // block is left.
        missingId: {
            id = R.id.actionLED;
            LEDView actionLED = ViewBindings.findChildViewById(rootView, id);
            if (actionLED == null) {
                break missingId;
            }

            id = R.id.badgeText;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.chkSelected;
            CheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
            if (chkSelected == null) {
                break missingId;
            }

            // divider is required in this binding; a layout without it makes bind throw.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.item_toolbar;
            ImageButton itemToolbar = ViewBindings.findChildViewById(rootView, id);
            if (itemToolbar == null) {
                break missingId;
            }

            id = R.id.ivBatteryStatus;
            ImageView ivBatteryStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivBatteryStatus == null) {
                break missingId;
            }

            id = R.id.ivImageStatus;
            ImageView ivImageStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivImageStatus == null) {
                break missingId;
            }

            id = R.id.ivMonitorImage;
            ImageView ivMonitorImage = ViewBindings.findChildViewById(rootView, id);
            if (ivMonitorImage == null) {
                break missingId;
            }

            id = R.id.ivRSSI;
            ImageView ivRSSI = ViewBindings.findChildViewById(rootView, id);
            if (ivRSSI == null) {
                break missingId;
            }

            id = R.id.ivSelected;
            ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.ivTemperature;
            ImageView ivTemperature = ViewBindings.findChildViewById(rootView, id);
            if (ivTemperature == null) {
                break missingId;
            }

            id = R.id.ivWeight;
            ImageView ivWeight = ViewBindings.findChildViewById(rootView, id);
            if (ivWeight == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.pbProgressValue;
            ProgressBar pbProgressValue = ViewBindings.findChildViewById(rootView, id);
            if (pbProgressValue == null) {
                break missingId;
            }

            // relativeLayout is also required here; it is found among rootView's children, so it
            // is a separate view from the root returned by getRoot.
            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.tvBattery;
            TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
            if (tvBattery == null) {
                break missingId;
            }

            id = R.id.tvDeviceName;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tvHumidity;
            TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
            if (tvHumidity == null) {
                break missingId;
            }

            id = R.id.tvMonitorId;
            TextView tvMonitorId = ViewBindings.findChildViewById(rootView, id);
            if (tvMonitorId == null) {
                break missingId;
            }

            id = R.id.tvRSSI;
            TextView tvRSSI = ViewBindings.findChildViewById(rootView, id);
            if (tvRSSI == null) {
                break missingId;
            }

            id = R.id.tvReadingDateTime;
            TextView tvReadingDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvReadingDateTime == null) {
                break missingId;
            }

            id = R.id.tvTemperature;
            TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperature == null) {
                break missingId;
            }

            // Last check; reaching the return below means every lookup in the block succeeded.
            id = R.id.viewIdentificationColor;
            View viewIdentificationColor = ViewBindings.findChildViewById(rootView, id);
            if (viewIdentificationColor == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout, even when
            // every child was found.
            return new LvReadingProgressSensorTemplateBinding((RelativeLayout) rootView, actionLED,
                    badgeText, cardView, chkSelected, divider, itemToolbar, ivBatteryStatus,
                    ivImageStatus, ivMonitorImage, ivRSSI, ivSelected, ivTemperature, ivWeight,
                    linearLayout, pbProgressValue, relativeLayout, tvBattery, tvDeviceName,
                    tvHumidity, tvMonitorId, tvRSSI, tvReadingDateTime, tvTemperature,
                    viewIdentificationColor);
        }
        // Reached only through a break, since the block's success path returns. getResourceName
        // turns the numeric id into its full resource name, so the message ends with the package
        // prefix followed by the entry, such as id/cardView.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException that names the first required view absent from
        // rootView.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
