/*
 * Binds five required child views and the ConstraintLayout root of one inflated layout to final
 * fields. Inflation goes through the inflate overloads, which both finish in bind. bind checks
 * each child in turn and throws on the first missing one, so a returned binding always has every
 * field set.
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

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class FragmentStartVehicleChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialCardView cardview;

  /**
   * This is typed as the app's PhoenixFAB, so a view with this id must be a PhoenixFAB; a view of
   * another class would fail the assignment at runtime.
   */
  @NonNull
  public final PhoenixFAB continueButton;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final TextView title;

  private FragmentStartVehicleChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull MaterialCardView cardview,
      @NonNull PhoenixFAB continueButton, @NonNull ImageView imageHeader,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.cardview = cardview;
    this.continueButton = continueButton;
    this.imageHeader = imageHeader;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartVehicleChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent, so the root gets no layout params from a parent and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartVehicleChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root itself. When attachToParent is true, the root
    // is added to parent afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_start_vehicle_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartVehicleChangeBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the throw below, carrying the failing id. With body
    // present but cardview missing, the report names cardview even if later views are also absent.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.continueButton;
      PhoenixFAB continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five lookups have succeeded at this point. The root must be a ConstraintLayout for the
      // cast to pass.
      return new FragmentStartVehicleChangeBinding((ConstraintLayout) rootView, body, cardview,
          continueButton, imageHeader, title);
    }
    // The message ends with the resource's package:type/entry name, which identifies which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
