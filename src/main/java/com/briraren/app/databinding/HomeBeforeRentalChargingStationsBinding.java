/*
 * Wraps the charging-stations section layout in a binding with one final field per required view.
 * inflate builds the tree under a LinearLayoutCompat root and passes it to bind. bind looks up the
 * five child views in declaration order and builds the binding only when all of them exist.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for home_before_rental_charging_stations. */
public final class HomeBeforeRentalChargingStationsBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView teslaCard;

  @NonNull
  public final com.google.android.material.button.MaterialButton stationsButton;

  @NonNull
  public final android.widget.LinearLayout otherCars;

  @NonNull
  public final com.google.android.material.button.MaterialButton bookingButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton helpButton;

  /**
   * Private: bind is the only path that creates instances, so every field is non-null.
   */
  private HomeBeforeRentalChargingStationsBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull com.google.android.material.card.MaterialCardView teslaCard, @NonNull com.google.android.material.button.MaterialButton stationsButton, @NonNull android.widget.LinearLayout otherCars, @NonNull com.google.android.material.button.MaterialButton bookingButton, @NonNull com.google.android.material.button.MaterialButton helpButton) {
    this.rootView = rootView;
    this.teslaCard = teslaCard;
    this.stationsButton = stationsButton;
    this.otherCars = otherCars;
    this.bookingButton = bookingButton;
    this.helpButton = helpButton;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBeforeRentalChargingStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBeforeRentalChargingStationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated root, which is what bind
    // needs. The optional attach happens afterwards.
    View root = inflater.inflate(R.layout.home_before_rental_charging_stations, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBeforeRentalChargingStationsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the id of the
    // missing view and skips all later lookups.
    missingId: {
      id = R.id.teslaCard;
      com.google.android.material.card.MaterialCardView teslaCard = ViewBindings.findChildViewById(rootView, id);
      if (teslaCard == null) {
        break missingId;
      }

      id = R.id.stationsButton;
      com.google.android.material.button.MaterialButton stationsButton = ViewBindings.findChildViewById(rootView, id);
      if (stationsButton == null) {
        break missingId;
      }

      id = R.id.otherCars;
      android.widget.LinearLayout otherCars = ViewBindings.findChildViewById(rootView, id);
      if (otherCars == null) {
        break missingId;
      }

      id = R.id.bookingButton;
      com.google.android.material.button.MaterialButton bookingButton = ViewBindings.findChildViewById(rootView, id);
      if (bookingButton == null) {
        break missingId;
      }

      id = R.id.helpButton;
      com.google.android.material.button.MaterialButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new HomeBeforeRentalChargingStationsBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, teslaCard, stationsButton, otherCars, bookingButton, helpButton);
    }
    // Example: a missing helpButton yields the message Missing required view with ID: followed by
    // its resource name, of the form package:id/helpButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
