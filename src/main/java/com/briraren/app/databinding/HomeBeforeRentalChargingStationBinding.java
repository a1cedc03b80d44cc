package com.briraren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The root is a LinearLayoutCompat. Four fields do not take the argument of the same name; the
 * mapping is set in the constructor.
 */
public final class HomeBeforeRentalChargingStationBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final MaterialCardView stationCard;

  @NonNull
  public final TextView badgeTextview;

  @NonNull
  public final MaterialCardView secondaryCard;

  /**
   * rootView must be the outer LinearLayoutCompat, because getRoot returns it.
   */
  public HomeBeforeRentalChargingStationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View titleSpacer, @NonNull TextView titleTextview, @NonNull View safeArrival,
      @NonNull ImageView safeArrival1, @NonNull TextView safeArrival2,
      @NonNull TextView safeArrival3, @NonNull TextView safeArrival4,
      @NonNull MaterialCardView stationCard, @NonNull TextView badgeTextview,
      @NonNull ImageView pinImageview, @NonNull ImageView infoImageview,
      @NonNull TextView santeurLegion, @NonNull MaterialCardView card, @NonNull ImageView bev) {
    this.rootView = rootView;
    // titleTextview comes from safeArrival2 and subtitleTextview from safeArrival4, not from the
    // arguments named like them. badgeTextview comes from santeurLegion and secondaryCard from
    // card.
    this.titleTextview = safeArrival2;
    this.subtitleTextview = safeArrival4;
    this.stationCard = stationCard;
    this.badgeTextview = santeurLegion;
    this.secondaryCard = card;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
