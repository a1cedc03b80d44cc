/*
 * Holds typed references to the views of the item_booking_details_additional_drivers card, whose
 * root is a MaterialCardView. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up five children by id in a fixed order and throws on the first one it cannot
 * find; if all are found it builds the holder. Callers then use the public final fields for the
 * list, footer CTA, two guidelines and informative message, and getRoot for the card itself.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.briraren.app.ui.view.PhoenixInformativeMessage;
import com.virtuo.customer.R;

public final class ItemBookingDetailsAdditionalDriversBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RecyclerView additionalDriversRecyclerView;

  @NonNull
  public final PhoenixCardFooterCTA callToAction;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final PhoenixInformativeMessage warning;

  /**
   * Private, so an instance can only come from bind, and only after every child lookup has
   * returned a non-null view.
   */
  private ItemBookingDetailsAdditionalDriversBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView additionalDriversRecyclerView,
      @NonNull PhoenixCardFooterCTA callToAction, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull PhoenixInformativeMessage warning) {
    this.rootView = rootView;
    this.additionalDriversRecyclerView = additionalDriversRecyclerView;
    this.callToAction = callToAction;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.warning = warning;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsAdditionalDriversBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params and the result is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsAdditionalDriversBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while still
    // returning the inflated root, which is what bind needs. Passing true would return parent
    // instead, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_booking_details_additional_drivers, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsAdditionalDriversBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so if both callToAction and warning are absent, id still holds
      // callToAction's id when the block is left, and the message names callToAction.
      id = R.id.additionalDriversRecyclerView;
      RecyclerView additionalDriversRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (additionalDriversRecyclerView == null) {
        break missingId;
      }

      id = R.id.callToAction;
      PhoenixCardFooterCTA callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.warning;
      PhoenixInformativeMessage warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if rootView
      // is not a MaterialCardView.
      return new ItemBookingDetailsAdditionalDriversBinding((MaterialCardView) rootView,
          additionalDriversRecyclerView, callToAction, guidelineEnd, guidelineStart, warning);
    }
    // Runs only after a break. getResourceName turns the int id into its package:type/entry name
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
