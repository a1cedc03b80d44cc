/*
 * Binds a camera capture layout: a CameraX preview, flash and flip image buttons, a floating
 * action button with an image behind it, a toolbar, a subtitle, two plain View children, a spacer
 * and a custom insets view. inflate creates the tree and passes it to bind, which resolves eleven
 * children in a fixed order and throws on the first missing one. mainLayout is not looked up,
 * because it is the root itself.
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
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briraren.app.ui.view.VerticalEdgeInsetsView;
import com.virtuo.customer.R;

public final class FragmentSyveFenTakePictureBinding implements ViewBinding {
  /**
   * Not among the constructor parameters; it is filled in by the constructor itself rather than by
   * bind.
   */
  @NonNull
  public final com.briraren.app.ui.view.PhoenixCameraLensSelector lensSelector;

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
   * Holds the same object as rootView; bind assigns it from the root after casting.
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
   * Private; apart from lensSelector, every argument has already been found and null-checked by
   * bind.
   */
  private FragmentSyveFenTakePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraView, @NonNull View fakeBlur, @NonNull ImageButton flashImagebutton,
      @NonNull ImageButton flipImagebutton, @NonNull VerticalEdgeInsetsView insetsHelper,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialToolbar matToolbar,
      @NonNull View scrim, @NonNull Space space, @NonNull TextView subtitleTextview,
      @NonNull FloatingActionButton takePictureFab, @NonNull ImageView triggerBg) {
    // findViewById searches the root and its descendants and returns the first view with this id;
    // the lookup runs during construction, after bind has finished its checks.
    this.lensSelector = rootView.findViewById(R.id.lensSelector);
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
  public static FragmentSyveFenTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyveFenTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is handled by the branch
    // below.
    View root = inflater.inflate(R.layout.fragment_end_rental_take_picture, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyveFenTakePictureBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera_view;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.fakeBlur;
      // Typed as plain View, so any view class under this id passes the cast; only its absence
      // fails.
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

      // The root itself serves as mainLayout, so no lookup or null check is needed and id is left
      // unchanged; if the next lookup fails, the toolbar id is still reported correctly.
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

      // The root is cast again here; it is the same object already stored as mainLayout.
      return new FragmentSyveFenTakePictureBinding((ConstraintLayout) rootView, cameraView,
          fakeBlur, flashImagebutton, flipImagebutton, insetsHelper, mainLayout, matToolbar, scrim,
          space, subtitleTextview, takePictureFab, triggerBg);
    }
    // id names the first lookup that returned null; for example, if everything through space is
    // found but the subtitle text view is not, the message names R.id.subtitle_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
