/*
 * Binds one table-row layout of RF monitor statistics: a TableRow root holding ten TextViews, all
 * of them required. inflate creates a row from R.layout.rv_rf_monitor_stats_row and passes it to
 * bind. bind finds each text view by id and either returns a binding with every field set or
 * throws NullPointerException naming the first missing one.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class RvRfMonitorStatsRowBinding implements ViewBinding {
  /**
   * TableRow root returned by getRoot; bind casts the given root to this type.
   */
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView tvAvgSignalStrength;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDestAddr;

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
   * Private constructor taking the root and the ten text views in the same order bind looks them
   * up, which is alphabetical by id name.
   */
  private RvRfMonitorStatsRowBinding(@NonNull TableRow rootView,
      @NonNull TextView tvAvgSignalStrength, @NonNull TextView tvDateTime,
      @NonNull TextView tvDestAddr, @NonNull TextView tvLinkQuality,
      @NonNull TextView tvMonitorSerialNumber, @NonNull TextView tvPacketsReceived,
      @NonNull TextView tvPacketsSent, @NonNull TextView tvSignalStrength,
      @NonNull TextView tvSuccessfulCommSessions, @NonNull TextView tvTotalCommSessions) {
    this.rootView = rootView;
    this.tvAvgSignalStrength = tvAvgSignalStrength;
    this.tvDateTime = tvDateTime;
    this.tvDestAddr = tvDestAddr;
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
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RvRfMonitorStatsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvRfMonitorStatsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // without adding the row; attachToParent true adds it through addView and so needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.rv_rf_monitor_stats_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvRfMonitorStatsRowBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks matters only for the error: if tvLinkQuality and tvPacketsSent are both
    // missing, the break after tvLinkQuality fires first and the message names tvLinkQuality.
    missingId: {
      id = R.id.tvAvgSignalStrength;
      TextView tvAvgSignalStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSignalStrength == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDestAddr;
      TextView tvDestAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvDestAddr == null) {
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

      // The cast throws ClassCastException if the root is not a TableRow.
      return new RvRfMonitorStatsRowBinding((TableRow) rootView, tvAvgSignalStrength, tvDateTime,
          tvDestAddr, tvLinkQuality, tvMonitorSerialNumber, tvPacketsReceived, tvPacketsSent,
          tvSignalStrength, tvSuccessfulCommSessions, tvTotalCommSessions);
    }
    // Resolves the failing id to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
