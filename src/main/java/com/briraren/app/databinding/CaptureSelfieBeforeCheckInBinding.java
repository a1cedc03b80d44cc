/*
 * Binds the capture_selfie_before_check_in layout to eleven final fields. Its ConstraintLayout
 * root holds a CameraX PreviewView, text and image views, a FloatingActionButton, a Space, and
 * plain Views named scrim and fakeBlur. inflate builds the tree and passes it to bind. bind looks
 * up ten children by ID and takes mainLayout from the root itself. The binding is built only when
 * every lookup succeeds, so each field is non-null.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briraren.app.R;

public final class CaptureSelfieBeforeCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final TextView counterTextview;

  @NonNull
  public final ImageView errorImageview;

  @NonNull
  public final View fakeBlur;

  /**
   * Refers to the same object as rootView, so getRoot and mainLayout return one view.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final View scrim;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final FloatingActionButton takePictureFab;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final ImageView triggerBg;

  private CaptureSelfieBeforeCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraView, @NonNull TextView counterTextview,
      @NonNull ImageView errorImageview, @NonNull View fakeBlur,
      @NonNull ConstraintLayout mainLayout, @NonNull View scrim, @NonNull Space space,
      @NonNull TextView subtitleTextview, @NonNull FloatingActionButton takePictureFab,
      @NonNull TextView titleTextview, @NonNull ImageView triggerBg) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.counterTextview = counterTextview;
    this.errorImageview = errorImageview;
    this.fakeBlur = fakeBlur;
    this.mainLayout = mainLayout;
    this.scrim = scrim;
    this.space = space;
    this.subtitleTextview = subtitleTextview;
    this.takePictureFab = takePictureFab;
    this.titleTextview = titleTextview;
    this.triggerBg = triggerBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptureSelfieBeforeCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the root element are dropped because there is no
    // parent to build layout params from. The view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureSelfieBeforeCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.capture_selfie_before_check_in, parent, false);
    // A true flag with a null parent fails here with NullPointerException. The root is added after
    // inflation so that the inflated root, not the parent, is what bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureSelfieBeforeCheckInBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving its ID in id for the error
    // path.
    missingId: {
      id = R.id.camera_view;
      // The cast requires the view under R.id.camera_view to be a PreviewView. Another class
      // throws ClassCastException instead of the missing-view error.
      PreviewView cameraView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.counter_textview;
      TextView counterTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterTextview == null) {
        break missingId;
      }

      id = R.id.error_imageview;
      ImageView errorImageview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorImageview == null) {
        break missingId;
      }

      id = R.id.fakeBlur;
      View fakeBlur = ViewBindings.findChildViewById(rootView, id);
      if (fakeBlur == null) {
        break missingId;
      }

      // The root view itself is the main layout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // mainLayout needs no check, so id still holds R.id.fakeBlur until this reassignment.
      // Nothing in between can break, so the stale value is never reported.
      id = R.id.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      TextView subtitleTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.take_picture_fab;
      FloatingActionButton takePictureFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (takePictureFab == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.trigger_bg;
      ImageView triggerBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (triggerBg == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same instance already stored as mainLayout.
      return new CaptureSelfieBeforeCheckInBinding((ConstraintLayout) rootView, cameraView,
          counterTextview, errorImageview, fakeBlur, mainLayout, scrim, space, subtitleTextview,
          takePictureFab, titleTextview, triggerBg);
    }
    // For example, with every view present except R.id.trigger_bg, the first nine lookups pass and
    // the tenth breaks. The message then ends in that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
