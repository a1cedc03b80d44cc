/*
 * Binds the inflated fragment_damages_added layout to typed references for its app bar, confirm
 * button, damage texts and images, location badge, toolbar and vehicle image. Callers can inflate
 * the layout through either inflate method, and both end in bind, or they can pass an already
 * inflated root to bind directly. bind looks up every view once and stops at the first one that is
 * absent. The private constructor only stores the results, so any instance holds all nine child
 * views plus the root.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBadge;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentDamagesAddedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final TextView damageDetailsTextview;

  /**
   * Filled from the view with id damage_picture_imageview, so the field name does not match its
   * id.
   */
  @NonNull
  public final ImageView evroRelImageview;

  @NonNull
  public final ImageView damagePositionImageview;

  @NonNull
  public final TextView damageTitleTextview;

  @NonNull
  public final PhoenixBadge locationChip;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView vehicleImageview;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * a null check there.
   */
  private FragmentDamagesAddedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull TextView damageDetailsTextview, @NonNull ImageView evroRelImageview,
      @NonNull ImageView damagePositionImageview, @NonNull TextView damageTitleTextview,
      @NonNull PhoenixBadge locationChip, @NonNull MaterialToolbar matToolbar,
      @NonNull ImageView vehicleImageview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.damageDetailsTextview = damageDetailsTextview;
    this.evroRelImageview = evroRelImageview;
    this.damagePositionImageview = damagePositionImageview;
    this.damageTitleTextview = damageTitleTextview;
    this.locationChip = locationChip;
    this.matToolbar = matToolbar;
    this.vehicleImageview = vehicleImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received and cast, so it is the layout's top view itself.
    return rootView;
  }

  @NonNull
  public static FragmentDamagesAddedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDamagesAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call passes false even when attachToParent is true. Here parent only supplies
    // layout params, and the returned view is the layout's own root rather than the parent;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_damages_added, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDamagesAddedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Labelled block: each failed lookup breaks out to the error code after the block. A full set
    // of views returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // id.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.damage_details_textview;
      TextView damageDetailsTextview = ViewBindings.findChildViewById(rootView, id);
      if (damageDetailsTextview == null) {
        break missingId;
      }

      id = R.id.damage_picture_imageview;
      ImageView evroRelImageview = ViewBindings.findChildViewById(rootView, id);
      if (evroRelImageview == null) {
        break missingId;
      }

      id = R.id.damage_position_imageview;
      ImageView damagePositionImageview = ViewBindings.findChildViewById(rootView, id);
      if (damagePositionImageview == null) {
        break missingId;
      }

      id = R.id.damage_title_textview;
      TextView damageTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (damageTitleTextview == null) {
        break missingId;
      }

      id = R.id.location_chip;
      PhoenixBadge locationChip = ViewBindings.findChildViewById(rootView, id);
      if (locationChip == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.vehicle_imageview;
      ImageView vehicleImageview = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type makes bind
      // throw a ClassCastException.
      return new FragmentDamagesAddedBinding((ConstraintLayout) rootView, appbar, confirmButton,
          damageDetailsTextview, evroRelImageview, damagePositionImageview,
          damageTitleTextview, locationChip, matToolbar, vehicleImageview);
    }
    // id still holds the failing lookup's value. For example, if damage_title_textview is absent
    // after the first five lookups succeed, the message ends with that view's full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
