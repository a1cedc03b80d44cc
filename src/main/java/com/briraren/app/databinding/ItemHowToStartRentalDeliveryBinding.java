/*
 * Binds the delivery card of the start-rental instructions: two map frames, a pending-delivery
 * message, an address block and a footer action. inflate creates the card and passes it to bind.
 * bind finds the five children in order and turns the address block into a nested
 * ViewBookingDetailsLocationBinding. It calls the private constructor only once all are present,
 * and the first missing id ends in a NullPointerException naming it.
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

/** View binding for item_how_to_start_rental_delivery. */
public final class ItemHowToStartRentalDeliveryBinding implements ViewBinding {
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final android.widget.FrameLayout mapContainer;

  @NonNull
  public final android.widget.FrameLayout mapView;

  @NonNull
  public final android.widget.TextView pendingDeliveryMessage;

  /**
   * A nested binding rather than a view, so the address block's inner views are reached through
   * it.
   */
  @NonNull
  public final ViewBookingDetailsLocationBinding originalAddress;

  @NonNull
  public final com.briraren.app.ui.view.PhoenixCardFooterCTA goToAddress;

  private ItemHowToStartRentalDeliveryBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull android.widget.FrameLayout mapContainer, @NonNull android.widget.FrameLayout mapView, @NonNull android.widget.TextView pendingDeliveryMessage, @NonNull ViewBookingDetailsLocationBinding originalAddress, @NonNull com.briraren.app.ui.view.PhoenixCardFooterCTA goToAddress) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.pendingDeliveryMessage = pendingDeliveryMessage;
    this.originalAddress = originalAddress;
    this.goToAddress = goToAddress;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHowToStartRentalDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHowToStartRentalDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Kept unattached, so the returned view is the card itself. Attaching, when requested, needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_how_to_start_rental_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHowToStartRentalDeliveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mapContainer and mapView have separate ids, and each must be found as a FrameLayout. A
      // missing id gives null, and a view of another class throws ClassCastException on
      // assignment.
      id = R.id.mapContainer;
      android.widget.FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapView;
      android.widget.FrameLayout mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pendingDeliveryMessage;
      android.widget.TextView pendingDeliveryMessage = ViewBindings.findChildViewById(rootView, id);
      if (pendingDeliveryMessage == null) {
        break missingId;
      }

      id = R.id.originalAddress;
      // The address block is found as a plain View and then bound with its own binding class.
      // Anything thrown by that nested bind propagates out of this method unchanged.
      View originalAddressView = ViewBindings.findChildViewById(rootView, id);
      if (originalAddressView == null) {
        break missingId;
      }
      ViewBookingDetailsLocationBinding originalAddress = ViewBookingDetailsLocationBinding.bind(originalAddressView);

      id = R.id.goToAddress;
      com.briraren.app.ui.view.PhoenixCardFooterCTA goToAddress = ViewBindings.findChildViewById(rootView, id);
      if (goToAddress == null) {
        break missingId;
      }

      return new ItemHowToStartRentalDeliveryBinding((com.google.android.material.card.MaterialCardView) rootView, mapContainer, mapView, pendingDeliveryMessage, originalAddress, goToAddress);
    }
    // id still holds the id of the failed lookup, for example R.id.goToAddress when the footer is
    // absent. getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
