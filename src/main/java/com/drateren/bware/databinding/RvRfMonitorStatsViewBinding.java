/*
 * Holds direct references to the eight text views of the rv_rf_monitor_stats_view layout, whose
 * root is a LinearLayout. A caller either inflates the layout through one of the inflate
 * overloads, which always end in bind, or passes an already inflated view straight to bind. bind
 * looks up each child by id in a fixed order and either builds the instance or throws, naming the
 * first id it could not find. Every field is final and is set once, so a binding always reflects
 * the one view tree it was built from.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class RvRfMonitorStatsViewBinding implements ViewBinding {
  /**
   * This is the same view getRoot returns. bind casts the incoming view to LinearLayout, so
   * binding a root of any other type fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvLinkQuality;

  @NonNull
  public final TextView tvMonitorSerialNumber;

  @NonNull
  public final TextView tvPacketsReceived;

  @NonNull
  public final TextView tvPacketsSent;

  @NonNull
  public final TextView tvSignalStrength;

  @NonNull
  public final TextView tvSuccessfulCommSessions;

  @NonNull
  public final TextView tvTotalCommSessions;

  /**
   * This constructor is private, so instances come only from bind, and bind calls it only after
   * all eight lookups returned non-null views.
   */
  private RvRfMonitorStatsViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDateTime,
      @NonNull TextView tvLinkQuality, @NonNull TextView tvMonitorSerialNumber,
      @NonNull TextView tvPacketsReceived, @NonNull TextView tvPacketsSent,
      @NonNull TextView tvSignalStrength, @NonNull TextView tvSuccessfulCommSessions,
      @NonNull TextView tvTotalCommSessions) {
    this.rootView = rootView;
    this.tvDateTime = tvDateTime;
    this.tvLinkQuality = tvLinkQuality;
    this.tvMonitorSerialNumber = tvMonitorSerialNumber;
    this.tvPacketsReceived = tvPacketsReceived;
    this.tvPacketsSent = tvPacketsSent;
    this.tvSignalStrength = tvSignalStrength;
    this.tvSuccessfulCommSessions = tvSuccessfulCommSessions;
    this.tvTotalCommSessions = tvTotalCommSessions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload has no parent, so the inflated root gets no layout params from a container and
   * is left unattached.
   */
  @NonNull
  public static RvRfMonitorStatsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always given false for attach. That makes it return the layout's own root
   * rather than parent, which is what bind needs; attaching then happens by hand with addView. If
   * attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static RvRfMonitorStatsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_rf_monitor_stats_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind also accepts a view inflated elsewhere, as long as it is a LinearLayout with all eight
   * ids somewhere beneath it.
   */
  @NonNull
  public static RvRfMonitorStatsViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed, and
    // the code below the block reports exactly that one.
    missingId: {
      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvLinkQuality;
      TextView tvLinkQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkQuality == null) {
        break missingId;
      }

      id = R.id.tvMonitorSerialNumber;
      TextView tvMonitorSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorSerialNumber == null) {
        break missingId;
      }

      id = R.id.tvPacketsReceived;
      TextView tvPacketsReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvPacketsReceived == null) {
        break missingId;
      }

      id = R.id.tvPacketsSent;
      TextView tvPacketsSent = ViewBindings.findChildViewById(rootView, id);
      if (tvPacketsSent == null) {
        break missingId;
      }

      id = R.id.tvSignalStrength;
      TextView tvSignalStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalStrength == null) {
        break missingId;
      }

      id = R.id.tvSuccessfulCommSessions;
      TextView tvSuccessfulCommSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessfulCommSessions == null) {
        break missingId;
      }

      id = R.id.tvTotalCommSessions;
      TextView tvTotalCommSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCommSessions == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups succeeded, so no partly filled binding is
      // ever returned.
      return new RvRfMonitorStatsViewBinding((LinearLayout) rootView, tvDateTime, tvLinkQuality,
          tvMonitorSerialNumber, tvPacketsReceived, tvPacketsSent, tvSignalStrength,
          tvSuccessfulCommSessions, tvTotalCommSessions);
    }
    // For example, if only tvPacketsSent is absent, the first four lookups pass and id equals
    // R.id.tvPacketsSent at the break. The message then ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
