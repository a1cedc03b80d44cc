/*
 * Loads the camera capture layout, or wraps an already inflated copy, and exposes typed references
 * to its views so callers avoid repeated id lookups. Both inflate methods create the hierarchy and
 * hand its root to bind. bind finds each required view by id in a fixed order. It either builds
 * the binding through the private constructor or throws an exception naming the first id it could
 * not find. After that, callers use the public final fields for individual views and getRoot for
 * the whole hierarchy, for example to return it as a fragment's content view.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briraren.app.ui.view.VerticalEdgeInsetsView;
import com.virtuo.customer.R;

public final class FragmentDamageTakePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final View fakeBlur;

  @NonNull
  public final ImageButton flashImagebutton;

  @NonNull
  public final ImageButton flipImagebutton;

  @NonNull
  public final VerticalEdgeInsetsView insetsHelper;

  /**
   * Never looked up by id: bind sets it to the root itself, so this field and getRoot() refer to
   * the same object.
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
  public final ImageView triggerBg;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field of a
   * constructed binding is null.
   */
  private FragmentDamageTakePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraView, @NonNull View fakeBlur,
      @NonNull ImageButton flashImagebutton, @NonNull ImageButton flipImagebutton,
      @NonNull VerticalEdgeInsetsView insetsHelper, @NonNull ConstraintLayout mainLayout,
      @NonNull MaterialToolbar matToolbar, @NonNull View scrim, @NonNull Space space,
      @NonNull TextView subtitleTextview, @NonNull FloatingActionButton takePictureFab,
      @NonNull ImageView triggerBg) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.fakeBlur = fakeBlur;
    this.flashImagebutton = flashImagebutton;
    this.flipImagebutton = flipImagebutton;
    this.insetsHelper = insetsHelper;
    this.mainLayout = mainLayout;
    this.matToolbar = matToolbar;
    this.scrim = scrim;
    this.space = space;
    this.subtitleTextview = subtitleTextview;
    this.takePictureFab = takePictureFab;
    this.triggerBg = triggerBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDamageTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has nothing to build layout params from, so the root's XML
    // layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDamageTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater itself never attaches; a non-null parent is still
    // used to generate the root's layout params.
    View root = inflater.inflate(R.layout.fragment_damage_take_picture, parent, false);
    // Attaching is done here instead, so a true flag requires a non-null parent, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDamageTakePictureBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before every lookup, so after a break it
    // still holds the id that failed.
    int id;
    // Any null lookup breaks out of this block to the throw below; falling through to the return
    // means every view was found.
    missingId: {
      id = R.id.camera_view;
      // findChildViewById searches the root's descendants, not the root itself, and the generic
      // call casts the result to the declared type, so a view of another class fails with
      // ClassCastException.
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

      id = R.id.insets_helper;
      VerticalEdgeInsetsView insetsHelper = ViewBindings.findChildViewById(rootView, id);
      if (insetsHelper == null) {
        break missingId;
      }

      // Cast rather than looked up because the root is this layout; a root that is not a
      // ConstraintLayout fails here, before the later lookups run.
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

      id = R.id.trigger_bg;
      ImageView triggerBg = ViewBindings.findChildViewById(rootView, id);
      if (triggerBg == null) {
        break missingId;
      }

      return new FragmentDamageTakePictureBinding((ConstraintLayout) rootView, cameraView, fakeBlur,
          flashImagebutton, flipImagebutton, insetsHelper, mainLayout, matToolbar, scrim, space,
          subtitleTextview, takePictureFab, triggerBg);
    }
    // Example: if flash_imagebutton is absent, id still equals R.id.flash_imagebutton, so
    // getResourceName yields its package:type/entry name and the message reports that view; later
    // missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
