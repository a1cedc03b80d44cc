/*
 * Wraps the item_bookings_pending_rental card: two footer CTAs, one to confirm and one to delete,
 * plus a nested location binding. inflate hands the inflated root to bind, which looks up
 * confirmCta, deleteCta and locationInfo in that order. It throws a NullPointerException naming
 * the first one that is missing. The locationInfo view is wrapped in its own
 * ViewBookingsLocationBinding before the outer binding is built.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemBookingsPendingRentalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA confirmCta;

  @NonNull
  public final PhoenixCardFooterCTA deleteCta;

  /**
   * Nested binding created in bind from the locationInfo child view.
   */
  @NonNull
  public final ViewBookingsLocationBinding locationInfo;

  private ItemBookingsPendingRentalBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA confirmCta, @NonNull PhoenixCardFooterCTA deleteCta,
      @NonNull ViewBookingsLocationBinding locationInfo) {
    this.rootView = rootView;
    this.confirmCta = confirmCta;
    this.deleteCta = deleteCta;
    this.locationInfo = locationInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingsPendingRentalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingsPendingRentalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields the card itself with layout params from
    // parent; if attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_bookings_pending_rental, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingsPendingRentalBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.confirmCta;
      PhoenixCardFooterCTA confirmCta = ViewBindings.findChildViewById(rootView, id);
      if (confirmCta == null) {
        break missingId;
      }

      id = R.id.deleteCta;
      PhoenixCardFooterCTA deleteCta = ViewBindings.findChildViewById(rootView, id);
      if (deleteCta == null) {
        break missingId;
      }

      id = R.id.locationInfo;
      View locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }
      // Called only once the locationInfo view is known to exist.
      ViewBookingsLocationBinding binding_locationInfo = ViewBookingsLocationBinding.bind(locationInfo);

      // The cast needs the layout root to be a MaterialCardView, otherwise a ClassCastException is
      // thrown.
      return new ItemBookingsPendingRentalBinding((MaterialCardView) rootView, confirmCta, deleteCta,
          binding_locationInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
