/*
 * Holds typed references to the views of a camera capture screen whose root is a ConstraintLayout,
 * so callers reach each child without repeated lookups. The static bind method is the checked
 * entry point. It looks up sixteen children under a given root in a fixed order and throws at the
 * first absent one; otherwise it passes the thirteen typed views to the constructor. The
 * constructor stores some of them directly and resolves cameraView, flashImagebutton and
 * flipImagebutton itself by id, after bind has already confirmed those three ids exist. getRoot
 * returns that same root for attaching to a fragment.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentClaimTakePictureBinding implements ViewBinding {
  /**
   * Found by id inside the constructor rather than passed in. It is non-null only when the layout
   * contains that id, which bind checks before constructing.
   */
  @NonNull
  public final androidx.camera.view.PreviewView cameraView;

  @NonNull
  public final android.widget.ImageButton flashImagebutton;

  @NonNull
  public final android.widget.ImageButton flipImagebutton;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageButton captureButton;

  @NonNull
  public final ImageButton flashButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Takes every child that bind found, in bind's lookup order. Views such as appBar, frameOverlay
   * and footerActions are not assigned below; bind only needs them to be present.
   */
  public FragmentClaimTakePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull PreviewView cameraPreview,
      @NonNull View frameOverlay, @NonNull ImageButton captureButton,
      @NonNull ImageButton flashButton, @NonNull ConstraintLayout footerActions,
      @NonNull MaterialToolbar toolbar, @NonNull View footerBackground,
      @NonNull Space footerSpace, @NonNull FloatingActionButton fab,
      @NonNull TextView headerHint, @NonNull View contentScrim,
      @NonNull ImageView previewImage) {
    // findViewById returns null when the id is absent. bind guards against that by checking these
    // same three ids before it calls this constructor.
    this.cameraView = rootView.findViewById(R.id.cameraView);
    this.flashImagebutton = rootView.findViewById(R.id.flashImagebutton);
    this.flipImagebutton = rootView.findViewById(R.id.flipImagebutton);
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.captureButton = captureButton;
    this.flashButton = flashButton;
    this.toolbar = toolbar;
    this.fab = fab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the inflated root of this layout and must be a ConstraintLayout, or the cast
   * in the final return throws ClassCastException.
   */
  @NonNull
  public static FragmentClaimTakePictureBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds the id of the child that was
    // not found.
    int id;
    // A break out of this labeled block skips the return and falls to the error path below.
    // Reaching the end of the block means every lookup succeeded.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the descendants of rootView, never rootView itself.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }
      id = R.id.frameOverlay;
      View frameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlay == null) {
        break missingId;
      }
      id = R.id.captureButton;
      ImageButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }
      id = R.id.flashButton;
      ImageButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }
      id = R.id.footerActions;
      ConstraintLayout footerActions = ViewBindings.findChildViewById(rootView, id);
      if (footerActions == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.footerBackground;
      View footerBackground = ViewBindings.findChildViewById(rootView, id);
      if (footerBackground == null) {
        break missingId;
      }
      id = R.id.footerSpace;
      Space footerSpace = ViewBindings.findChildViewById(rootView, id);
      if (footerSpace == null) {
        break missingId;
      }
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }
      id = R.id.headerHint;
      TextView headerHint = ViewBindings.findChildViewById(rootView, id);
      if (headerHint == null) {
        break missingId;
      }
      id = R.id.contentScrim;
      View contentScrim = ViewBindings.findChildViewById(rootView, id);
      if (contentScrim == null) {
        break missingId;
      }
      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }
      // These three ids are checked and the result discarded, because the constructor looks them
      // up again. Checking here turns an absent view into the named exception instead of a null
      // field.
      id = R.id.cameraView;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.flashImagebutton;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.flipImagebutton;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      // For example, if the layout lacked footerSpace, the walk would stop right after
      // footerBackground with id set to footerSpace's id, and nothing would be constructed.
      return new FragmentClaimTakePictureBinding((ConstraintLayout) rootView, appBar, cameraPreview, frameOverlay, captureButton, flashButton, footerActions, toolbar, footerBackground, footerSpace, fab, headerHint, contentScrim, previewImage);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message identifies
    // the exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
