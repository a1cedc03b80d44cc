/*
 * Binds a constraint-layout vehicle item with a card, an image, five text views, three guidelines
 * and a separator, and exposes each one as a typed field. Both inflate overloads pass the inflated
 * root to bind. Bind resolves the ten children one by one in the order of the constructor's
 * parameters and stops at the first missing one. So a returned instance always holds eleven
 * non-null views, the root included.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemPendingSearchDetailsVehicleBinding implements ViewBinding {

  /**
   * Root of the item; bind casts the given view to ConstraintLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Guideline end;

  @NonNull public final TextView luggageNumber;

  @NonNull public final TextView pricePerDay;

  @NonNull public final TextView seatNumber;

  @NonNull public final Guideline start;

  @NonNull public final Guideline top;

  /**
   * Declared as plain View, so the lookup accepts any view class under this ID.
   */
  @NonNull public final View topSeparator;

  /**
   * The card's type is enforced by the typed assignment in bind; a view with this ID that is not a
   * MaterialCardView throws ClassCastException.
   */
  @NonNull public final MaterialCardView vehicle;

  @NonNull public final ImageView vehicleImage;

  @NonNull public final TextView vehicleName;

  @NonNull public final TextView vehiclePrice;

  private ItemPendingSearchDetailsVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline end, @NonNull TextView luggageNumber, @NonNull TextView pricePerDay,
      @NonNull TextView seatNumber, @NonNull Guideline start, @NonNull Guideline top,
      @NonNull View topSeparator, @NonNull MaterialCardView vehicle,
      @NonNull ImageView vehicleImage, @NonNull TextView vehicleName,
      @NonNull TextView vehiclePrice) {
    this.rootView = rootView;
    this.end = end;
    this.luggageNumber = luggageNumber;
    this.pricePerDay = pricePerDay;
    this.seatNumber = seatNumber;
    this.start = start;
    this.top = top;
    this.topSeparator = topSeparator;
    this.vehicle = vehicle;
    this.vehicleImage = vehicleImage;
    this.vehicleName = vehicleName;
    this.vehiclePrice = vehiclePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingSearchDetailsVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingSearchDetailsVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so attaching happens only through addView below, and
    // only when a non-null parent is given.
    View root = inflater.inflate(com.virtuo.customer.R.layout.item_pending_search_details_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingSearchDetailsVehicleBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one ends the block and its ID is reported.
    int id;
    // Ten lookups run in sequence; a successful pass returns from inside the block, so the lines
    // after it run only after a break. Example: if the first seven children resolve but the
    // vehicle card is missing, id holds the card's ID, and vehicleImage, vehicleName and
    // vehiclePrice are never looked up.
    missingId: {
      id = R.id.end;
      // Searches the root's descendants for the ID; a null result means the layout lacks that
      // child.
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.luggageNumber;
      TextView luggageNumber = ViewBindings.findChildViewById(rootView, id);
      if (luggageNumber == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.pricePerDay;
      TextView pricePerDay = ViewBindings.findChildViewById(rootView, id);
      if (pricePerDay == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.seatNumber;
      TextView seatNumber = ViewBindings.findChildViewById(rootView, id);
      if (seatNumber == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.top;
      Guideline top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.vehicle;
      MaterialCardView vehicle = ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.vehicleImage;
      // The image view must sit somewhere under the root, not necessarily as a direct child, for
      // the descendant search to find it.
      ImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.vehicleName;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.vehiclePrice;
      // Last lookup; reaching its success path means every required child was found.
      TextView vehiclePrice = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePrice == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order, since several
      // arguments share a type and would compile if swapped.
      return new ItemPendingSearchDetailsVehicleBinding((ConstraintLayout) rootView, end,
          luggageNumber, pricePerDay, seatNumber, start, top, topSeparator, vehicle, vehicleImage,
          vehicleName, vehiclePrice);
    }
    // Runs only on failure, turning the ID left in id into a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
