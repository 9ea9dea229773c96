/*
 * Gives typed access to the fourteen required children of the content_lbe_footer layout under a
 * ConstraintLayout root. These are five AppCompatButtons, two FloatingActionButtons, a Guideline,
 * an image view, a CircleProgressBar from com.drateren.view, a seek bar and three
 * AppCompatTextViews. inflate builds the tree and hands its root to bind, which can also be
 * applied to a tree created elsewhere. bind finds each child in a fixed order and constructs the
 * binding only when all fourteen are present, so every public field is non-null. The first absent
 * child ends the search with a NullPointerException naming its id.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drateren.bware.R;
import com.drateren.view.CircleProgressBar;

public final class ContentLbeFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDeleteAudio;

  @NonNull
  public final AppCompatButton btnDeletePhoto;

  @NonNull
  public final AppCompatButton btnPlayPause;

  @NonNull
  public final FloatingActionButton btnRecordAudio;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnStop;

  @NonNull
  public final FloatingActionButton btnTakePhoto;

  /**
   * A Guideline only positions other views, but it is still a required lookup, so removing
   * guideline2 from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Typed as CircleProgressBar, so the view under record_bar must be that class or a subclass.
   */
  @NonNull
  public final CircleProgressBar recordBar;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatTextView tvImageFileName;

  @NonNull
  public final AppCompatTextView tvRecordtimeEnd;

  @NonNull
  public final AppCompatTextView tvRecordtimeStart;

  /**
   * Parameters are positional and several share a type, such as the five AppCompatButtons, so the
   * call in bind must keep this order; a swap between same-typed views compiles and silently binds
   * the wrong view.
   */
  private ContentLbeFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDeleteAudio, @NonNull AppCompatButton btnDeletePhoto,
      @NonNull AppCompatButton btnPlayPause, @NonNull FloatingActionButton btnRecordAudio,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatButton btnStop,
      @NonNull FloatingActionButton btnTakePhoto, @NonNull Guideline guideline2,
      @NonNull AppCompatImageView ivImage, @NonNull CircleProgressBar recordBar,
      @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatTextView tvImageFileName,
      @NonNull AppCompatTextView tvRecordtimeEnd, @NonNull AppCompatTextView tvRecordtimeStart) {
    this.rootView = rootView;
    this.btnDeleteAudio = btnDeleteAudio;
    this.btnDeletePhoto = btnDeletePhoto;
    this.btnPlayPause = btnPlayPause;
    this.btnRecordAudio = btnRecordAudio;
    this.btnSave = btnSave;
    this.btnStop = btnStop;
    this.btnTakePhoto = btnTakePhoto;
    this.guideline2 = guideline2;
    this.ivImage = ivImage;
    this.recordBar = recordBar;
    this.seekBar = seekBar;
    this.tvImageFileName = tvImageFileName;
    this.tvRecordtimeEnd = tvRecordtimeEnd;
    this.tvRecordtimeStart = tvRecordtimeStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLbeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLbeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so the inflater gets false and parent only lends layout
    // parameters; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.content_lbe_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLbeFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each assignment casts the found view to its declared type, so a view of another class under
    // one of these ids throws ClassCastException rather than breaking out. A null lookup breaks
    // out with id still set: with the first ten children present and seek_bar missing, the message
    // names seek_bar and the three text views are never searched.
    missingId: {
      id = R.id.btn_delete_audio;
      AppCompatButton btnDeleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAudio == null) {
        break missingId;
      }

      id = R.id.btn_delete_photo;
      AppCompatButton btnDeletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePhoto == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      AppCompatButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_record_audio;
      FloatingActionButton btnRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordAudio == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      AppCompatButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btn_take_photo;
      FloatingActionButton btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.record_bar;
      CircleProgressBar recordBar = ViewBindings.findChildViewById(rootView, id);
      if (recordBar == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_image_file_name;
      AppCompatTextView tvImageFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvImageFileName == null) {
        break missingId;
      }

      id = R.id.tv_recordtime_end;
      AppCompatTextView tvRecordtimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordtimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_recordtime_start;
      AppCompatTextView tvRecordtimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordtimeStart == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ConstraintLayout.
      return new ContentLbeFooterBinding((ConstraintLayout) rootView, btnDeleteAudio,
          btnDeletePhoto, btnPlayPause, btnRecordAudio, btnSave, btnStop, btnTakePhoto, guideline2,
          ivImage, recordBar, seekBar, tvImageFileName, tvRecordtimeEnd, tvRecordtimeStart);
    }
    // Reached only by a break, so id is the first required id not found; getResourceName gives its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
