/*
 * Gives typed access to the twelve required children of the content_firmware_upgrade layout under
 * a NestedScrollView root: four MaterialButtons, five LinearLayout containers and three TextViews.
 * inflate builds the tree and hands its root to bind, and bind can also wrap a tree that already
 * exists. bind fetches each child in a fixed order and stops at the first one that is absent.
 * Otherwise it passes all twelve, with the root, to the private constructor. The binding only
 * holds references and sets no text, visibility or listeners itself.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.drateren.bware.R;

public final class ContentFirmwareUpgradeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton fwBtnCheckNow;

  @NonNull
  public final MaterialButton fwBtnDeleteDownloadedFirmware;

  @NonNull
  public final MaterialButton fwBtnDownload;

  @NonNull
  public final MaterialButton fwBtnUpdate;

  @NonNull
  public final LinearLayout fwDownloadAvailable;

  @NonNull
  public final TextView fwExitingVersion;

  @NonNull
  public final LinearLayout fwLastCheckNoUpdates;

  @NonNull
  public final TextView fwNewVersion;

  @NonNull
  public final LinearLayout fwReadyToUpdate;

  @NonNull
  public final TextView fwReleaseNotes;

  @NonNull
  public final LinearLayout fwShowNewVersion;

  @NonNull
  public final LinearLayout fwUpToDate;

  /**
   * Arguments are matched by position. Four share the MaterialButton type and five the
   * LinearLayout type, so bind must pass them in parameter order; swapping two of the same type
   * still compiles but binds the wrong view to a field.
   */
  private ContentFirmwareUpgradeBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton fwBtnCheckNow, @NonNull MaterialButton fwBtnDeleteDownloadedFirmware,
      @NonNull MaterialButton fwBtnDownload, @NonNull MaterialButton fwBtnUpdate,
      @NonNull LinearLayout fwDownloadAvailable, @NonNull TextView fwExitingVersion,
      @NonNull LinearLayout fwLastCheckNoUpdates, @NonNull TextView fwNewVersion,
      @NonNull LinearLayout fwReadyToUpdate, @NonNull TextView fwReleaseNotes,
      @NonNull LinearLayout fwShowNewVersion, @NonNull LinearLayout fwUpToDate) {
    this.rootView = rootView;
    this.fwBtnCheckNow = fwBtnCheckNow;
    this.fwBtnDeleteDownloadedFirmware = fwBtnDeleteDownloadedFirmware;
    this.fwBtnDownload = fwBtnDownload;
    this.fwBtnUpdate = fwBtnUpdate;
    this.fwDownloadAvailable = fwDownloadAvailable;
    this.fwExitingVersion = fwExitingVersion;
    this.fwLastCheckNoUpdates = fwLastCheckNoUpdates;
    this.fwNewVersion = fwNewVersion;
    this.fwReadyToUpdate = fwReadyToUpdate;
    this.fwReleaseNotes = fwReleaseNotes;
    this.fwShowNewVersion = fwShowNewVersion;
    this.fwUpToDate = fwUpToDate;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below rather than the inflater, so parent only lends layout
    // parameters; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.content_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFirmwareUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each found view is assigned to its declared type, so a view under one of these ids that is
    // not of that type throws ClassCastException instead of breaking out. A null lookup breaks out
    // with id still set: if the first eight are present and fw_ready_to_update is not, the message
    // names that id and the last three are never searched.
    missingId: {
      id = R.id.fw_btn_check_now;
      MaterialButton fwBtnCheckNow = ViewBindings.findChildViewById(rootView, id);
      if (fwBtnCheckNow == null) {
        break missingId;
      }

      id = R.id.fw_btn_delete_downloaded_firmware;
      MaterialButton fwBtnDeleteDownloadedFirmware = ViewBindings.findChildViewById(rootView, id);
      if (fwBtnDeleteDownloadedFirmware == null) {
        break missingId;
      }

      id = R.id.fw_btn_download;
      MaterialButton fwBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (fwBtnDownload == null) {
        break missingId;
      }

      id = R.id.fw_btn_update;
      MaterialButton fwBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (fwBtnUpdate == null) {
        break missingId;
      }

      id = R.id.fw_download_available;
      LinearLayout fwDownloadAvailable = ViewBindings.findChildViewById(rootView, id);
      if (fwDownloadAvailable == null) {
        break missingId;
      }

      id = R.id.fw_exiting_version;
      TextView fwExitingVersion = ViewBindings.findChildViewById(rootView, id);
      if (fwExitingVersion == null) {
        break missingId;
      }

      id = R.id.fw_last_check_no_updates;
      LinearLayout fwLastCheckNoUpdates = ViewBindings.findChildViewById(rootView, id);
      if (fwLastCheckNoUpdates == null) {
        break missingId;
      }

      id = R.id.fw_new_version;
      TextView fwNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (fwNewVersion == null) {
        break missingId;
      }

      id = R.id.fw_ready_to_update;
      LinearLayout fwReadyToUpdate = ViewBindings.findChildViewById(rootView, id);
      if (fwReadyToUpdate == null) {
        break missingId;
      }

      id = R.id.fw_release_notes;
      TextView fwReleaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (fwReleaseNotes == null) {
        break missingId;
      }

      id = R.id.fw_show_new_version;
      LinearLayout fwShowNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (fwShowNewVersion == null) {
        break missingId;
      }

      id = R.id.fw_up_to_date;
      LinearLayout fwUpToDate = ViewBindings.findChildViewById(rootView, id);
      if (fwUpToDate == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless rootView is a NestedScrollView.
      return new ContentFirmwareUpgradeBinding((NestedScrollView) rootView, fwBtnCheckNow,
          fwBtnDeleteDownloadedFirmware, fwBtnDownload, fwBtnUpdate, fwDownloadAvailable,
          fwExitingVersion, fwLastCheckNoUpdates, fwNewVersion, fwReadyToUpdate, fwReleaseNotes,
          fwShowNewVersion, fwUpToDate);
    }
    // Reached only by a break; getResourceName turns the integer id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
