/*
 * Holds typed references to the RelativeLayout root of the fragment_rfcomm_stats layout, its
 * TableLayout and ten TextViews, so callers can read and set them as fields instead of looking
 * each one up by id. Both inflate overloads end in bind, which finds every child by id and builds
 * the object through the private constructor only once all eleven are present. A missing child
 * ends in a NullPointerException naming its id. Every field is final, so a binding stays tied to
 * the one view tree it was made from.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class FragmentRfcommStatsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout commStatsTable;

  @NonNull
  public final TextView tvAvgRSSI;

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
   * Private so that bind is the way in, and bind passes only views it has already found, none of
   * them null.
   */
  private FragmentRfcommStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout commStatsTable, @NonNull TextView tvAvgRSSI,
      @NonNull TextView tvDateTime, @NonNull TextView tvDestAddr, @NonNull TextView tvLinkQuality,
      @NonNull TextView tvMonitorSerialNumber, @NonNull TextView tvPacketsReceived,
      @NonNull TextView tvPacketsSent, @NonNull TextView tvSignalStrength,
      @NonNull TextView tvSuccessfulCommSessions, @NonNull TextView tvTotalCommSessions) {
    this.rootView = rootView;
    this.commStatsTable = commStatsTable;
    this.tvAvgRSSI = tvAvgRSSI;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRfcommStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container to turn them into layout
    // params, and the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRfcommStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the root gets layout params of the parent's type, but attach is always
    // false. Attaching is done below, so the view handed to bind is the inflated root and not the
    // parent that inflate would return on attach.
    View root = inflater.inflate(R.layout.fragment_rfcomm_stats, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRfcommStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Before each lookup, id is set to the id about to be looked up, so a break leaves id naming
    // the first missing view. Example: if tvDateTime is absent, commStatsTable and tvAvgRSSI have
    // been found, id holds R.id.tvDateTime, and the later lookups never run.
    missingId: {
      id = R.id.comm_stats_table;
      TableLayout commStatsTable = ViewBindings.findChildViewById(rootView, id);
      if (commStatsTable == null) {
        break missingId;
      }

      id = R.id.tvAvgRSSI;
      TextView tvAvgRSSI = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgRSSI == null) {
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

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout, so bind must be given the root of this layout.
      return new FragmentRfcommStatsBinding((RelativeLayout) rootView, commStatsTable, tvAvgRSSI,
          tvDateTime, tvDestAddr, tvLinkQuality, tvMonitorSerialNumber, tvPacketsReceived,
          tvPacketsSent, tvSignalStrength, tvSuccessfulCommSessions, tvTotalCommSessions);
    }
    // getResourceName turns the int id back into a readable name of the form package:id/entry,
    // such as one ending in id/tvDateTime, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
