/*
 * Gives the camera capture fragment typed access to its layout: a CameraX PreviewView for the live
 * preview, an app bar and toolbar, flash and flip image buttons, a floating capture button, four
 * image and text views, a Space and three fields typed only as View. Like the other bindings here,
 * both inflate overloads inflate the layout and hand the root to bind. bind resolves fifteen
 * children by id, treats the root itself as the main layout, and throws with the resource name of
 * the first child it cannot find. The root is therefore reachable both through getRoot and through
 * mainLayout.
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

public final class FragmentIdentityTakePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * CameraX preview surface; a camera use case must be connected to it elsewhere for it to show
   * anything.
   */
  @NonNull
  public final PreviewView cameraView;

  /**
   * Typed as plain View, so only View members are reachable; scrim and topScrim are declared the
   * same way.
   */
  @NonNull
  public final View fakeBlur;

  @NonNull
  public final ImageButton flashImagebutton;

  @NonNull
  public final ImageButton flipImagebutton;

  @NonNull
  public final ImageView identityIcon;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child, so this field
   * has no lookup or null check of its own.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final View scrim;

  /**
   * A Space draws nothing, so only its layout role matters.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FloatingActionButton takePictureFab;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topScrim;

  @NonNull
  public final ImageView triggerBg;

  private FragmentIdentityTakePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PreviewView cameraView, @NonNull View fakeBlur,
      @NonNull ImageButton flashImagebutton, @NonNull ImageButton flipImagebutton,
      @NonNull ImageView identityIcon, @NonNull ConstraintLayout mainLayout,
      @NonNull MaterialToolbar matToolbar, @NonNull TextView screenTitle, @NonNull View scrim,
      @NonNull Space space, @NonNull TextView subtitle,
      @NonNull FloatingActionButton takePictureFab, @NonNull TextView title,
      @NonNull View topScrim, @NonNull ImageView triggerBg) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cameraView = cameraView;
    this.fakeBlur = fakeBlur;
    this.flashImagebutton = flashImagebutton;
    this.flipImagebutton = flipImagebutton;
    this.identityIcon = identityIcon;
    this.mainLayout = mainLayout;
    this.matToolbar = matToolbar;
    this.screenTitle = screenTitle;
    this.scrim = scrim;
    this.space = space;
    this.subtitle = subtitle;
    this.takePictureFab = takePictureFab;
    this.title = title;
    this.topScrim = topScrim;
    this.triggerBg = triggerBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentityTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentityTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater; a null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_identity_take_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentityTakePictureBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id. Lookups run in
    // declaration order, so when both appbar and camera_view are absent, the message names appbar.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.camera_view;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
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

      id = R.id.identityIcon;
      ImageView identityIcon = ViewBindings.findChildViewById(rootView, id);
      if (identityIcon == null) {
        break missingId;
      }

      // This line needs no null check because the main layout is the root itself. It also leaves
      // id unchanged, since it never breaks out of the block.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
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

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.take_picture_fab;
      FloatingActionButton takePictureFab = ViewBindings.findChildViewById(rootView, id);
      if (takePictureFab == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // rootView is passed twice, as the binding root and as mainLayout, so both fields refer to
      // one view.
      return new FragmentIdentityTakePictureBinding((ConstraintLayout) rootView, appbar, cameraView,
          fakeBlur, flashImagebutton, flipImagebutton, identityIcon, mainLayout, matToolbar,
          screenTitle, scrim, space, subtitle, takePictureFab, title, topScrim, triggerBg);
    }
    // The resource name makes the failure message name the missing view rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
