package com.briraren.app.databinding;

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

/**
 * All six fields are final and assigned once in the constructor, so each keeps pointing at the
 * same view for the life of the binding.
 */
public final class FragmentClaimTakePictureBinding implements ViewBinding {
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
   * Every argument is non-null. The constructor only records references to views the caller
   * already has; it does not create, look up or copy any view.
   */
  public FragmentClaimTakePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull PreviewView cameraPreview,
      @NonNull View frameOverlay, @NonNull ImageButton captureButton,
      @NonNull ImageButton flashButton, @NonNull ConstraintLayout footerActions,
      @NonNull MaterialToolbar toolbar, @NonNull View footerBackground,
      @NonNull Space footerSpace, @NonNull FloatingActionButton fab,
      @NonNull TextView headerHint, @NonNull View contentScrim,
      @NonNull ImageView previewImage) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.captureButton = captureButton;
    this.flashButton = flashButton;
    this.toolbar = toolbar;
    this.fab = fab;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same ConstraintLayout passed in as rootView, widened to View as the ViewBinding
    // interface requires.
    return rootView;
  }
}
