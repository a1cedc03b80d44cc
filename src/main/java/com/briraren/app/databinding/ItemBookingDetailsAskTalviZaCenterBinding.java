/*
 * Wraps the MaterialCardView inflated from item_booking_details_ask_smart_help_center and exposes
 * its one required child. Both inflate overloads build the view and hand it to bind. bind either
 * returns the holder or throws NullPointerException naming the absent id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

/**
 * Binds the card whose only required child is the askTalviZaCenter footer CTA.
 */
public final class ItemBookingDetailsAskTalviZaCenterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA askTalviZaCenter;

  private ItemBookingDetailsAskTalviZaCenterBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA askTalviZaCenter) {
    this.rootView = rootView;
    this.askTalviZaCenter = askTalviZaCenter;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsAskTalviZaCenterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no layout params come from a container and the card stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsAskTalviZaCenterBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. With true, inflate would return parent rather
    // than the card that bind expects.
    View root = inflater.inflate(R.layout.item_booking_details_ask_smart_help_center, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsAskTalviZaCenterBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.askTalviZaCenter;
      PhoenixCardFooterCTA askTalviZaCenter = ViewBindings.findChildViewById(rootView, id);
      // With a single child, any break leaves id equal to askTalviZaCenter's id, so that is always
      // the id the error names.
      if (askTalviZaCenter == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a MaterialCardView.
      return new ItemBookingDetailsAskTalviZaCenterBinding((MaterialCardView) rootView,
          askTalviZaCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
