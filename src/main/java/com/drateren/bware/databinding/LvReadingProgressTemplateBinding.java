/*
 * Binds one inflated reading-progress row layout, R.layout.lv_reading_progress_template, to typed
 * final references for its named child views. inflate creates the row, optionally adds it to a
 * parent and passes it to bind; bind can also be called on a view already inflated from this
 * layout. bind looks up children by id in a fixed order and throws with the first absent required
 * id, while divider and relativeLayout are looked up without a check and stored as null when
 * absent. Compared with the sensor template binding, this one has tvWeight and lacks ivRSSI,
 * tvRSSI and tvHumidity.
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

public final class LvReadingProgressTemplateBinding implements ViewBinding {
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

    /**
     * Nullable: bind stores whatever the lookup returned, so callers must null-check before using
     * it.
     */
    @Nullable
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
    public final ImageView ivSelected;

    @NonNull
    public final ImageView ivTemperature;

    @NonNull
    public final ImageView ivWeight;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ProgressBar pbProgressValue;

    /**
     * Nullable for the same reason as divider; when present it is a child found under rootView,
     * not the root itself.
     */
    @Nullable
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextView tvBattery;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvMonitorId;

    @NonNull
    public final TextView tvReadingDateTime;

    @NonNull
    public final TextView tvTemperature;

    @NonNull
    public final TextView tvWeight;

    @NonNull
    public final View viewIdentificationColor;

    /**
     * Private; bind passes non-null for every required view, while divider and relativeLayout may
     * arrive as null.
     */
    private LvReadingProgressTemplateBinding(@NonNull RelativeLayout rootView,
            @NonNull LEDView actionLED, @NonNull TextView badgeText, @NonNull CardView cardView,
            @NonNull CheckBox chkSelected, @Nullable View divider, @NonNull ImageButton itemToolbar,
            @NonNull ImageView ivBatteryStatus, @NonNull ImageView ivImageStatus,
            @NonNull ImageView ivMonitorImage, @NonNull ImageView ivSelected,
            @NonNull ImageView ivTemperature, @NonNull ImageView ivWeight,
            @NonNull LinearLayout linearLayout, @NonNull ProgressBar pbProgressValue,
            @Nullable RelativeLayout relativeLayout, @NonNull TextView tvBattery,
            @NonNull TextView tvDeviceName, @NonNull TextView tvMonitorId,
            @NonNull TextView tvReadingDateTime, @NonNull TextView tvTemperature,
            @NonNull TextView tvWeight, @NonNull View viewIdentificationColor) {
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
        this.ivSelected = ivSelected;
        this.ivTemperature = ivTemperature;
        this.ivWeight = ivWeight;
        this.linearLayout = linearLayout;
        this.pbProgressValue = pbProgressValue;
        this.relativeLayout = relativeLayout;
        this.tvBattery = tvBattery;
        this.tvDeviceName = tvDeviceName;
        this.tvMonitorId = tvMonitorId;
        this.tvReadingDateTime = tvReadingDateTime;
        this.tvTemperature = tvTemperature;
        this.tvWeight = tvWeight;
        this.viewIdentificationColor = viewIdentificationColor;
    }

    /**
     * Returns the view given to bind, which is never null, unlike the optional relativeLayout
     * field.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LvReadingProgressTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is then called on it;
     * with false, parent may be null.
     */
    @NonNull
    public static LvReadingProgressTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the returned view is the layout's own root rather
        // than the parent, while parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.lv_reading_progress_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing required child throws with the row already
        // attached.
        return bind(root);
    }

    @NonNull
    public static LvReadingProgressTemplateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Labeled block: each required lookup sets id first, so after a break id still names the
        // view that was absent. For example, if chkSelected is absent, id equals R.id.chkSelected
        // when the block is left.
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

            // Optional view: may be absent in some layout variants.
            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);

            // id is not set for the optional divider lookup above, so it moves straight from
            // R.id.chkSelected to R.id.item_toolbar; an absent divider can never be the id named
            // in the exception.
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

            // Optional view: may be absent in some layout variants.
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, R.id.relativeLayout);

            // As with divider, an absent relativeLayout neither breaks out nor changes id, so the
            // next failure reported would be tvBattery or a later view.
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

            id = R.id.tvMonitorId;
            TextView tvMonitorId = ViewBindings.findChildViewById(rootView, id);
            if (tvMonitorId == null) {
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

            // tvWeight is required here; the sensor template binding has no such lookup.
            id = R.id.tvWeight;
            TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
            if (tvWeight == null) {
                break missingId;
            }

            id = R.id.viewIdentificationColor;
            View viewIdentificationColor = ViewBindings.findChildViewById(rootView, id);
            if (viewIdentificationColor == null) {
                break missingId;
            }

            // Reaching this point means every required lookup succeeded; the cast still throws
            // ClassCastException if rootView is not a RelativeLayout.
            return new LvReadingProgressTemplateBinding((RelativeLayout) rootView, actionLED,
                    badgeText, cardView, chkSelected, divider, itemToolbar, ivBatteryStatus,
                    ivImageStatus, ivMonitorImage, ivSelected, ivTemperature, ivWeight,
                    linearLayout, pbProgressValue, relativeLayout, tvBattery, tvDeviceName,
                    tvMonitorId, tvReadingDateTime, tvTemperature, tvWeight,
                    viewIdentificationColor);
        }
        // Reached only through a break; getResourceName turns the failed numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException; absent optional views never lead here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
