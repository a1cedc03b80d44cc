/*
 * Binds the documents card from item_booking_details_documents, a MaterialCardView with four
 * required footer CTAs: contracts, damage reports, insurance terms and rental terms. The inflate
 * overloads create the layout and pass the root to bind. bind resolves the four CTAs in that order
 * and returns the holder only if every one is present; otherwise it throws NullPointerException
 * with the first missing id.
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

public final class ItemBookingDetailsDocumentsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA contracts;

  @NonNull
  public final PhoenixCardFooterCTA damageReports;

  @NonNull
  public final PhoenixCardFooterCTA insuranceTerms;

  @NonNull
  public final PhoenixCardFooterCTA rentalTerms;

  /**
   * Private; bind calls it once all four CTAs have been found.
   */
  private ItemBookingDetailsDocumentsBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA contracts, @NonNull PhoenixCardFooterCTA damageReports,
      @NonNull PhoenixCardFooterCTA insuranceTerms, @NonNull PhoenixCardFooterCTA rentalTerms) {
    this.rootView = rootView;
    this.contracts = contracts;
    this.damageReports = damageReports;
    this.insuranceTerms = insuranceTerms;
    this.rentalTerms = rentalTerms;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply and the card is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the card rather than parent, and parent still supplies
    // layout params; attaching happens by hand below.
    View root = inflater.inflate(R.layout.item_booking_details_documents, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsDocumentsBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // Order matters for the error: if contracts and rentalTerms are both missing, the message
      // names contracts.
      id = R.id.contracts;
      PhoenixCardFooterCTA contracts = ViewBindings.findChildViewById(rootView, id);
      if (contracts == null) {
        break missingId;
      }

      id = R.id.damageReports;
      // A view with this id that is not a PhoenixCardFooterCTA causes ClassCastException here, not
      // the missing-id exception.
      PhoenixCardFooterCTA damageReports = ViewBindings.findChildViewById(rootView, id);
      if (damageReports == null) {
        break missingId;
      }

      id = R.id.insuranceTerms;
      PhoenixCardFooterCTA insuranceTerms = ViewBindings.findChildViewById(rootView, id);
      if (insuranceTerms == null) {
        break missingId;
      }

      id = R.id.rentalTerms;
      PhoenixCardFooterCTA rentalTerms = ViewBindings.findChildViewById(rootView, id);
      if (rentalTerms == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a MaterialCardView.
      return new ItemBookingDetailsDocumentsBinding((MaterialCardView) rootView, contracts,
          damageReports, insuranceTerms, rentalTerms);
    }
    // Only reached through a break; id holds the first missing child's id, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
