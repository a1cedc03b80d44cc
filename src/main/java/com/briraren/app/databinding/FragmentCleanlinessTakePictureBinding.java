/*
 * Binds the views of the picture-taking layout, which include a camera preview, buttons and
 * overlay views, to typed fields. The inflate methods create the layout and hand its root to bind.
 * bind finds ten children by id, and it binds mainLayout to the root itself instead of finding it.
 * It creates the instance only if every lookup succeeds; otherwise it throws and names the first
 * missing id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briraren.app.R;
import com.briraren.app.ui.view.VerticalEdgeInsetsView;

public final class FragmentCleanlinessTakePictureBinding implements ViewBinding {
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
   * Refers to the same object as rootView, because bind assigns the cast root to both fields.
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
  public final FloatingActionButton takePictureFab;

  @NonNull
  public final ImageView triggerBg;

  /**
   * Private, so bind is the only way to get an instance. It stores the references without checks
   * because bind has already rejected null.
   */
  private FragmentCleanlinessTakePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraView, @NonNull View fakeBlur, @NonNull ImageButton flashImagebutton,
      @NonNull ImageButton flipImagebutton, @NonNull VerticalEdgeInsetsView insetsHelper,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialToolbar matToolbar,
      @NonNull View scrim, @NonNull Space space, @NonNull FloatingActionButton takePictureFab,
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
    this.takePictureFab = takePictureFab;
    this.triggerBg = triggerBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCleanlinessTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCleanlinessTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root and not the parent. The root is
    // then added by hand only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cleanliness_take_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCleanlinessTakePictureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup records its id in id first, so that a break leaves the failing id there for
      // the error message.
      id = R.id.cameraView;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.fakeBlur;
      View fakeBlur = ViewBindings.findChildViewById(rootView, id);
      if (fakeBlur == null) {
        break missingId;
      }

      id = R.id.flashImagebutton;
      ImageButton flashImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (flashImagebutton == null) {
        break missingId;
      }

      id = R.id.flipImagebutton;
      ImageButton flipImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (flipImagebutton == null) {
        break missingId;
      }

      id = R.id.insetsHelper;
      VerticalEdgeInsetsView insetsHelper = ViewBindings.findChildViewById(rootView, id);
      if (insetsHelper == null) {
        break missingId;
      }

      // Not found by id, because findChildViewById only searches below the root. The root is cast
      // directly instead, and a root of any other type throws ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // Looks up the id mat_toolbar, with an underscore, and stores the view in the field
      // matToolbar. Renaming this id in the layout changes which name the error message shows.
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

      id = R.id.takePictureFab;
      FloatingActionButton takePictureFab = ViewBindings.findChildViewById(rootView, id);
      if (takePictureFab == null) {
        break missingId;
      }

      id = R.id.triggerBg;
      ImageView triggerBg = ViewBindings.findChildViewById(rootView, id);
      if (triggerBg == null) {
        break missingId;
      }

      // Receives the same cast root twice, once as rootView and once as mainLayout.
      return new FragmentCleanlinessTakePictureBinding((ConstraintLayout) rootView, cameraView,
          fakeBlur, flashImagebutton, flipImagebutton, insetsHelper, mainLayout, matToolbar, scrim,
          space, takePictureFab, triggerBg);
    }
    // Turns the failing integer id into its resource name, so the exception says which view is
    // missing, for example one ending in ":id/scrim".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
