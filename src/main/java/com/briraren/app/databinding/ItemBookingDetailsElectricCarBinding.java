/*
 * Binds the electric car card from item_booking_details_electric_car, a MaterialCardView with a
 * footer CTA, a description and a title. inflate creates the layout and passes it to bind. bind
 * finds the three children in that order and throws NullPointerException naming the first missing
 * one, or returns the holder.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemBookingDetailsElectricCarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA callToAction;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Private; instances exist only after bind has found all three children.
   */
  private ItemBookingDetailsElectricCarBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA callToAction, @NonNull TextView description,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.callToAction = callToAction;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsElectricCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params apply and the card stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsElectricCarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the card; parent only provides layout params.
    View root = inflater.inflate(R.layout.item_booking_details_electric_car, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsElectricCarBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // If callToAction and title are both absent, the break happens here, so the error names
      // callToAction.
      id = R.id.callToAction;
      PhoenixCardFooterCTA callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The title id is taken from com.appsflyer.R, so the layout's title must carry an id with
      // that value.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a MaterialCardView.
      return new ItemBookingDetailsElectricCarBinding((MaterialCardView) rootView, callToAction,
          description, title);
    }
    // Converts the first missing child's int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
