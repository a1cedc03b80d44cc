/*
 * Wraps the item_bookings_past_canceled_rental card, exposing two footer CTAs, a payment CTA, a
 * spacing view and a nested location binding. inflate delegates to bind, which resolves each child
 * in order and stops at the first missing id with a NullPointerException naming it. The
 * locationInfo child is not stored as a plain view; bind wraps it in a ViewBookingsLocationBinding
 * first. The outer binding holds that nested binding alongside its own views.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardCTA;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemBookingsPastCanceledRentalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA callToAction;

  @NonNull
  public final Space ctaMargin;

  /**
   * The binding built from the locationInfo child view, not the view itself; callers reach that
   * block's children through it.
   */
  @NonNull
  public final ViewBookingsLocationBinding locationInfo;

  @NonNull
  public final PhoenixCardFooterCTA payByInstalments;

  @NonNull
  public final PhoenixCardCTA payInvoice;

  private ItemBookingsPastCanceledRentalBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA callToAction, @NonNull Space ctaMargin,
      @NonNull ViewBookingsLocationBinding locationInfo,
      @NonNull PhoenixCardFooterCTA payByInstalments, @NonNull PhoenixCardCTA payInvoice) {
    this.rootView = rootView;
    this.callToAction = callToAction;
    this.ctaMargin = ctaMargin;
    this.locationInfo = locationInfo;
    this.payByInstalments = payByInstalments;
    this.payInvoice = payInvoice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingsPastCanceledRentalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingsPastCanceledRentalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_bookings_past_canceled_rental, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingsPastCanceledRentalBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Lookups go in field order: callToAction, ctaMargin, locationInfo, payByInstalments,
    // payInvoice. For example, if payByInstalments is absent, id still holds its value at the
    // break and the exception names it, even when payInvoice is also missing.
    missingId: {
      id = R.id.callToAction;
      PhoenixCardFooterCTA callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.ctaMargin;
      Space ctaMargin = ViewBindings.findChildViewById(rootView, id);
      if (ctaMargin == null) {
        break missingId;
      }

      id = R.id.locationInfo;
      View locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }
      // The nested bind runs only after the child was found, and before the remaining ids are
      // checked.
      ViewBookingsLocationBinding binding_locationInfo = ViewBookingsLocationBinding.bind(locationInfo);

      id = R.id.payByInstalments;
      PhoenixCardFooterCTA payByInstalments = ViewBindings.findChildViewById(rootView, id);
      if (payByInstalments == null) {
        break missingId;
      }

      id = R.id.payInvoice;
      PhoenixCardCTA payInvoice = ViewBindings.findChildViewById(rootView, id);
      if (payInvoice == null) {
        break missingId;
      }

      return new ItemBookingsPastCanceledRentalBinding((MaterialCardView) rootView, callToAction,
          ctaMargin, binding_locationInfo, payByInstalments, payInvoice);
    }
    // getResourceName turns the int id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
