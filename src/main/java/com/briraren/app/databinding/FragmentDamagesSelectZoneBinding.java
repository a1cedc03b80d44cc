/*
 * Binds the fragment_damages_select_zone layout to typed fields. These are an app bar and toolbar,
 * a background image and its container, a blur view, six zone buttons (back, front, interior,
 * left, right and roof), a subtitle and a vehicle image. Both inflate methods end in bind, which
 * looks up each child in a fixed order and throws an exception naming the first id it cannot find.
 * The root is stored twice, as rootView for getRoot and as the public field parent, so both refer
 * to one ConstraintLayout. The private constructor only assigns fields, so a created instance
 * never has a null field.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.virtuo.customer.R;

public final class FragmentDamagesSelectZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final FrameLayout backgroundImageViewContainer;

  /**
   * Typed as a plain View, so bind accepts any view class under the blur_view id.
   */
  @NonNull
  public final View blurView;

  @NonNull
  public final MaterialButton frontButton;

  @NonNull
  public final MaterialButton interiorButton;

  @NonNull
  public final MaterialButton leftButton;

  @NonNull
  public final MaterialToolbar matToolbar;

  /**
   * Same object as the root returned by getRoot; it comes from a cast in bind rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final MaterialButton rightButton;

  @NonNull
  public final MaterialButton roofButton;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final ImageView vehicleImageview;

  /**
   * Private; only bind calls it, after every child lookup has returned a non-null view.
   */
  private FragmentDamagesSelectZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton backButton,
      @NonNull ImageView backgroundImageView,
      @NonNull FrameLayout backgroundImageViewContainer, @NonNull View blurView,
      @NonNull MaterialButton frontButton, @NonNull MaterialButton interiorButton,
      @NonNull MaterialButton leftButton, @NonNull MaterialToolbar matToolbar,
      @NonNull ConstraintLayout parent, @NonNull MaterialButton rightButton,
      @NonNull MaterialButton roofButton, @NonNull TextView subtitleTextview,
      @NonNull ImageView vehicleImageview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backButton = backButton;
    this.backgroundImageView = backgroundImageView;
    this.backgroundImageViewContainer = backgroundImageViewContainer;
    this.blurView = blurView;
    this.frontButton = frontButton;
    this.interiorButton = interiorButton;
    this.leftButton = leftButton;
    this.matToolbar = matToolbar;
    this.parent = parent;
    this.rightButton = rightButton;
    this.roofButton = roofButton;
    this.subtitleTextview = subtitleTextview;
    this.vehicleImageview = vehicleImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDamagesSelectZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDamagesSelectZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says. The returned view is therefore the
    // layout root, and parent, if given, only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_damages_select_zone, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDamagesSelectZoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Any break leaves the block with id set to the failed lookup; only a complete set of views
    // reaches the return inside.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back_button;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      // Checked after backgroundImageView, so if both are missing the message names
      // backgroundImageView.
      id = R.id.backgroundImageViewContainer;
      FrameLayout backgroundImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageViewContainer == null) {
        break missingId;
      }

      id = R.id.blur_view;
      View blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.front_button;
      MaterialButton frontButton = ViewBindings.findChildViewById(rootView, id);
      if (frontButton == null) {
        break missingId;
      }

      id = R.id.interior_button;
      MaterialButton interiorButton = ViewBindings.findChildViewById(rootView, id);
      if (interiorButton == null) {
        break missingId;
      }

      id = R.id.left_button;
      MaterialButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      // The root is cast here without a lookup, so it cannot trigger the missing-view error. A
      // root that is not a ConstraintLayout throws a ClassCastException at this line, before
      // right_button is checked.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      // If right_button is absent, the nine earlier lookups and the cast succeed. The break then
      // leaves id as R.id.right_button, and the exception names it.
      id = R.id.right_button;
      MaterialButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.roof_button;
      MaterialButton roofButton = ViewBindings.findChildViewById(rootView, id);
      if (roofButton == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.vehicle_imageview;
      ImageView vehicleImageview = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageview == null) {
        break missingId;
      }

      // This cast repeats the one above on the same object, so rootView and parent end up
      // identical.
      return new FragmentDamagesSelectZoneBinding((ConstraintLayout) rootView, appbar, backButton,
          backgroundImageView, backgroundImageViewContainer, blurView, frontButton, interiorButton,
          leftButton, matToolbar, parent, rightButton, roofButton, subtitleTextview,
          vehicleImageview);
    }
    // Turns the last assigned id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
