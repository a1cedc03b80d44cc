/*
 * Gives typed access to the children of the R.layout.fragment_selfie_take_picture layout,
 * including a camera PreviewView, several text and image views and a floating action button.
 * inflate produces the layout unattached, optionally adds it to a parent, and calls bind. bind
 * checks ten child ids in order and treats the root itself as mainLayout instead of looking it up.
 * The result is either a binding with every field non-null or a NullPointerException naming the
 * first missing id.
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
import com.virtuo.customer.R;

public final class FragmentSelfieTakePictureBinding implements ViewBinding {
  /**
   * Same object as mainLayout, because bind passes rootView for both. Either field reaches the
   * same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final TextView counterTextview;

  @NonNull
  public final ImageView errorImageview;

  /**
   * Declared as a plain View, so bind accepts a view of any class under this id; the same holds
   * for scrim.
   */
  @NonNull
  public final View fakeBlur;

  /**
   * Not searched for by id: bind fills it with the root itself, so it never refers to a
   * descendant.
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

  /**
   * Private; bind calls it once every lookup has succeeded.
   */
  private FragmentSelfieTakePictureBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentSelfieTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfieTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root handed to bind is the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_selfie_take_picture, parent, false);
    // A true flag with a null parent throws at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfieTakePictureBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // If camera_view, counter_textview and error_imageview are found but fakeBlur is not, the
    // break leaves id equal to R.id.fakeBlur, and the lookups for scrim through trigger_bg never
    // run.
    missingId: {
      id = R.id.camera_view;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.counter_textview;
      TextView counterTextview = ViewBindings.findChildViewById(rootView, id);
      if (counterTextview == null) {
        break missingId;
      }

      id = R.id.error_imageview;
      ImageView errorImageview = ViewBindings.findChildViewById(rootView, id);
      if (errorImageview == null) {
        break missingId;
      }

      id = R.id.fakeBlur;
      View fakeBlur = ViewBindings.findChildViewById(rootView, id);
      if (fakeBlur == null) {
        break missingId;
      }

      // This cast runs mid-sequence, before the scrim lookup. A root that is not a
      // ConstraintLayout therefore throws a ClassCastException here, even when later views such as
      // scrim are also missing.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.take_picture_fab;
      FloatingActionButton takePictureFab = ViewBindings.findChildViewById(rootView, id);
      if (takePictureFab == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.trigger_bg;
      ImageView triggerBg = ViewBindings.findChildViewById(rootView, id);
      if (triggerBg == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held in mainLayout.
      return new FragmentSelfieTakePictureBinding((ConstraintLayout) rootView, cameraView,
          counterTextview, errorImageview, fakeBlur, mainLayout, scrim, space, subtitleTextview,
          takePictureFab, titleTextview, triggerBg);
    }
    // Reached only through a break. It converts the recorded integer id to its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
