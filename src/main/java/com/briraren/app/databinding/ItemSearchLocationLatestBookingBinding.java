/*
 * Binds the latest-booking row layout, whose root is a ConstraintLayout, exposing its two images,
 * two text views, inner ConstraintLayout and card container as final fields. inflate builds the
 * view from the layout resource, optionally attaches it, and then bind resolves each child by ID.
 * The constructor is private and only bind calls it, so bind is the only path that yields an
 * instance, and it does so only when all six children are found.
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
import com.virtuo.customer.R;

public final class ItemSearchLocationLatestBookingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookingLocationImage;

  @NonNull
  public final TextView bookingLocationName;

  @NonNull
  public final TextView distanceToStation;

  @NonNull
  public final ImageView dncImage;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final MaterialCardView locationImageContainer;

  private ItemSearchLocationLatestBookingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookingLocationImage, @NonNull TextView bookingLocationName,
      @NonNull TextView distanceToStation, @NonNull ImageView dncImage,
      @NonNull ConstraintLayout imageContainer, @NonNull MaterialCardView locationImageContainer) {
    this.rootView = rootView;
    this.bookingLocationImage = bookingLocationImage;
    this.bookingLocationName = bookingLocationName;
    this.distanceToStation = distanceToStation;
    this.dncImage = dncImage;
    this.imageContainer = imageContainer;
    this.locationImageContainer = locationImageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLocationLatestBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLocationLatestBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by hand, so the returned root is always the
    // layout itself rather than the parent; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_search_location_latest_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLocationLatestBookingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so when a child is missing the break leaves
    // id naming that child for the code after the block. Lookups run in field order and stop at
    // the first miss.
    missingId: {
      id = R.id.bookingLocationImage;
      ImageView bookingLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (bookingLocationImage == null) {
        break missingId;
      }

      id = R.id.bookingLocationName;
      TextView bookingLocationName = ViewBindings.findChildViewById(rootView, id);
      if (bookingLocationName == null) {
        break missingId;
      }

      id = R.id.distanceToStation;
      TextView distanceToStation = ViewBindings.findChildViewById(rootView, id);
      if (distanceToStation == null) {
        break missingId;
      }

      id = R.id.dncImage;
      ImageView dncImage = ViewBindings.findChildViewById(rootView, id);
      if (dncImage == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.locationImageContainer;
      MaterialCardView locationImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationImageContainer == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout; any other root
      // type throws ClassCastException, and only after every child has been found.
      return new ItemSearchLocationLatestBookingBinding((ConstraintLayout) rootView,
          bookingLocationImage, bookingLocationName, distanceToStation, dncImage, imageContainer,
          locationImageContainer);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name, so a
    // missing distanceToStation gives a message ending in the package-qualified
    // id/distanceToStation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
