/*
 * Binds the views of the fragment_identity_french_license_take_picture layout, including a camera
 * PreviewView, to typed fields on one immutable object. Either inflate overload creates the tree
 * and hands its root to bind. bind looks up fifteen children by id, fails at the first one absent,
 * and also exposes the root itself a second time as mainLayout. An instance exists only when every
 * lookup succeeds, so none of its public fields is null.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.virtuo.customer.R;

public final class FragmentIdentityFrenchLicenseTakePictureBinding implements ViewBinding {
  /**
   * Holds the same object as mainLayout; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView borderView;

  /**
   * A camera preview surface found like any other child; this binding only holds the reference and
   * starts nothing on it.
   */
  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final TextView contentTextview;

  @NonNull
  public final View fakeBlur;

  @NonNull
  public final ImageButton flashImagebutton;

  @NonNull
  public final ImageButton flipImagebutton;

  /**
   * Not a child lookup: bind fills this from the root view, so it is the same reference getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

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
  public final View topScrim;

  @NonNull
  public final ImageView triggerBg;

  /**
   * Receives the root twice, as rootView and as mainLayout, both from casts of the same view in
   * bind.
   */
  private FragmentIdentityFrenchLicenseTakePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView borderView, @NonNull PreviewView cameraView,
      @NonNull TextView contentTextview, @NonNull View fakeBlur,
      @NonNull ImageButton flashImagebutton, @NonNull ImageButton flipImagebutton,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialToolbar matToolbar,
      @NonNull View scrim, @NonNull Space space, @NonNull TextView subtitleTextview,
      @NonNull FloatingActionButton takePictureFab, @NonNull TextView titleTextview,
      @NonNull View topScrim, @NonNull ImageView triggerBg) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.borderView = borderView;
    this.cameraView = cameraView;
    this.contentTextview = contentTextview;
    this.fakeBlur = fakeBlur;
    this.flashImagebutton = flashImagebutton;
    this.flipImagebutton = flipImagebutton;
    this.mainLayout = mainLayout;
    this.matToolbar = matToolbar;
    this.scrim = scrim;
    this.space = space;
    this.subtitleTextview = subtitleTextview;
    this.takePictureFab = takePictureFab;
    this.titleTextview = titleTextview;
    this.topScrim = topScrim;
    this.triggerBg = triggerBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentityFrenchLicenseTakePictureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; use the three-argument overload when the root needs a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentityFrenchLicenseTakePictureBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the inflated root rather than the parent, which is
    // what bind needs; attaching, if asked, happens next.
    View root = inflater.inflate(R.layout.fragment_identity_french_license_take_picture, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentityFrenchLicenseTakePictureBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A break anywhere in this block skips the return and lands on the throw, with id left at the
    // view that was just searched for.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.border_view;
      ImageView borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.camera_view;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.content_textview;
      TextView contentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.fakeBlur;
      View fakeBlur = ViewBindings.findChildViewById(rootView, id);
      if (fakeBlur == null) {
        break missingId;
      }

      id = R.id.flash_imagebutton;
      ImageButton flashImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (flashImagebutton == null) {
        break missingId;
      }

      id = R.id.flip_imagebutton;
      ImageButton flipImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (flipImagebutton == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, not the root, so the root is taken by cast
      // rather than by id. Because this cast follows seven lookups, a child missing before it is
      // reported as a missing id before a wrong root type can throw ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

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

      id = R.id.top_scrim;
      View topScrim = ViewBindings.findChildViewById(rootView, id);
      if (topScrim == null) {
        break missingId;
      }

      id = R.id.trigger_bg;
      ImageView triggerBg = ViewBindings.findChildViewById(rootView, id);
      if (triggerBg == null) {
        break missingId;
      }

      // The second cast returns the same reference as mainLayout, so getRoot() and mainLayout are
      // always the same object.
      return new FragmentIdentityFrenchLicenseTakePictureBinding((ConstraintLayout) rootView, appbar,
          borderView, cameraView, contentTextview, fakeBlur, flashImagebutton, flipImagebutton,
          mainLayout, matToolbar, scrim, space, subtitleTextview, takePictureFab, titleTextview,
          topScrim, triggerBg);
    }
    // Example: a layout lacking only top_scrim passes the first thirteen lookups, breaks with id
    // equal to R.id.top_scrim, and the message ends with that id's full resource name; trigger_bg
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
