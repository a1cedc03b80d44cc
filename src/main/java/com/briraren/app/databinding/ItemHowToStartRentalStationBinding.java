/*
 * Binds the item_how_to_start_rental_station card: a MaterialCardView root holding an included
 * location block and two PhoenixCardFooterCTA views, goToStation and askForParkingRefund. inflate
 * builds the root view and passes it to bind. bind finds each child by ID in a fixed order and
 * throws on the first one that is missing. The location field is itself a
 * ViewBookingDetailsLocationBinding, made by that class's bind from the included view, so callers
 * reach its inner views through it.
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

/** View binding for item_how_to_start_rental_station. */
public final class ItemHowToStartRentalStationBinding implements ViewBinding {
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  /**
   * A nested binding for the view with ID location, not a plain view, so its own fields are
   * reached as location.<field>.
   */
  @NonNull
  public final ViewBookingDetailsLocationBinding location;

  @NonNull
  public final com.briraren.app.ui.view.PhoenixCardFooterCTA goToStation;

  @NonNull
  public final com.briraren.app.ui.view.PhoenixCardFooterCTA askForParkingRefund;

  private ItemHowToStartRentalStationBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull ViewBookingDetailsLocationBinding location, @NonNull com.briraren.app.ui.view.PhoenixCardFooterCTA goToStation, @NonNull com.briraren.app.ui.view.PhoenixCardFooterCTA askForParkingRefund) {
    this.rootView = rootView;
    this.location = location;
    this.goToStation = goToStation;
    this.askForParkingRefund = askForParkingRefund;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHowToStartRentalStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHowToStartRentalStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so parent only lends layout params; attaching happens below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_how_to_start_rental_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHowToStartRentalStationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.location;
      // The included block is found as a plain View and only then bound. A missing include is
      // reported here; the check of its own children is left to
      // ViewBookingDetailsLocationBinding.bind.
      View locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }
      ViewBookingDetailsLocationBinding location = ViewBookingDetailsLocationBinding.bind(locationView);

      id = R.id.goToStation;
      com.briraren.app.ui.view.PhoenixCardFooterCTA goToStation = ViewBindings.findChildViewById(rootView, id);
      if (goToStation == null) {
        break missingId;
      }

      id = R.id.askForParkingRefund;
      com.briraren.app.ui.view.PhoenixCardFooterCTA askForParkingRefund = ViewBindings.findChildViewById(rootView, id);
      if (askForParkingRefund == null) {
        break missingId;
      }

      // The location binding was already built above, so a failure on a later ID discards it.
      return new ItemHowToStartRentalStationBinding((com.google.android.material.card.MaterialCardView) rootView, location, goToStation, askForParkingRefund);
    }
    // id still holds the ID that failed, since the search stops at the first miss. For example, if
    // goToStation is absent the message names goToStation, and askForParkingRefund is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
