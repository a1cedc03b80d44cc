/*
 * Holds typed references to a block rooted in a LinearLayoutCompat, which
 * FragmentHomeBeforeRentalBinding binds as its chargingStationBlock. bind looks up fourteen
 * children in order and throws NullPointerException naming the first absent one; otherwise every
 * found view goes to the constructor. The constructor maps some views onto fields whose names do
 * not match the ids they came from. To know what a field holds, follow the assignments below
 * rather than the field name.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class HomeBeforeRentalChargingStationBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Holds the view from the safeArrival2 id, not the one from the titleTextview id.
   */
  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final MaterialCardView stationCard;

  /**
   * Holds the view from the santeurLegion id, not the one from the badgeTextview id.
   */
  @NonNull
  public final TextView badgeTextview;

  /**
   * Holds the view from the card id.
   */
  @NonNull
  public final MaterialCardView secondaryCard;

  public HomeBeforeRentalChargingStationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View titleSpacer, @NonNull TextView titleTextview, @NonNull View safeArrival,
      @NonNull ImageView safeArrival1, @NonNull TextView safeArrival2,
      @NonNull TextView safeArrival3, @NonNull TextView safeArrival4,
      @NonNull MaterialCardView stationCard, @NonNull TextView badgeTextview,
      @NonNull ImageView pinImageview, @NonNull ImageView infoImageview,
      @NonNull TextView santeurLegion, @NonNull MaterialCardView card, @NonNull ImageView bev) {
    this.rootView = rootView;
    // Field-to-id mapping: titleTextview gets safeArrival2, subtitleTextview gets safeArrival4,
    // badgeTextview gets santeurLegion and secondaryCard gets card. The parameters named
    // titleTextview and badgeTextview are not stored.
    this.titleTextview = safeArrival2;
    this.subtitleTextview = safeArrival4;
    this.stationCard = stationCard;
    this.badgeTextview = santeurLegion;
    this.secondaryCard = card;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Called by FragmentHomeBeforeRentalBinding.bind with the view it found under
   * chargingStationBlock. rootView must be a LinearLayoutCompat for the cast below to succeed.
   */
  @NonNull
  public static HomeBeforeRentalChargingStationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleSpacer;
      View titleSpacer = ViewBindings.findChildViewById(rootView, id);
      if (titleSpacer == null) {
        break missingId;
      }
      id = R.id.titleTextview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }
      // safeArrival is typed as a plain View, so any view class under this id passes. The numbered
      // siblings must match the specific types declared for them.
      id = R.id.safeArrival;
      View safeArrival = ViewBindings.findChildViewById(rootView, id);
      if (safeArrival == null) {
        break missingId;
      }
      id = R.id.safeArrival1;
      ImageView safeArrival1 = ViewBindings.findChildViewById(rootView, id);
      if (safeArrival1 == null) {
        break missingId;
      }
      id = R.id.safeArrival2;
      TextView safeArrival2 = ViewBindings.findChildViewById(rootView, id);
      if (safeArrival2 == null) {
        break missingId;
      }
      id = R.id.safeArrival3;
      TextView safeArrival3 = ViewBindings.findChildViewById(rootView, id);
      if (safeArrival3 == null) {
        break missingId;
      }
      id = R.id.safeArrival4;
      TextView safeArrival4 = ViewBindings.findChildViewById(rootView, id);
      if (safeArrival4 == null) {
        break missingId;
      }
      id = R.id.stationCard;
      MaterialCardView stationCard = ViewBindings.findChildViewById(rootView, id);
      if (stationCard == null) {
        break missingId;
      }
      id = R.id.badgeTextview;
      TextView badgeTextview = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextview == null) {
        break missingId;
      }
      id = R.id.pinImageview;
      ImageView pinImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinImageview == null) {
        break missingId;
      }
      id = R.id.infoImageview;
      ImageView infoImageview = ViewBindings.findChildViewById(rootView, id);
      if (infoImageview == null) {
        break missingId;
      }
      id = R.id.santeurLegion;
      TextView santeurLegion = ViewBindings.findChildViewById(rootView, id);
      if (santeurLegion == null) {
        break missingId;
      }
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.bev;
      ImageView bev = ViewBindings.findChildViewById(rootView, id);
      if (bev == null) {
        break missingId;
      }
      // Reached only after all fourteen ids have been found.
      return new HomeBeforeRentalChargingStationBinding((LinearLayoutCompat) rootView, titleSpacer, titleTextview, safeArrival, safeArrival1, safeArrival2, safeArrival3, safeArrival4, stationCard, badgeTextview, pinImageview, infoImageview, santeurLegion, card, bev);
    }
    // A failure here propagates out of the parent screen's bind as well, with this block's id in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
