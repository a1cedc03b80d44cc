/*
 * Holds typed references to a card row rooted in a MaterialCardView, built directly from
 * caller-supplied views since it has no bind or inflate method. The constructor accepts ten views
 * besides the root but keeps only five of them.
 */
package com.briraren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

public final class ItemBookingPendingBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView stationImageview;

  @NonNull
  public final TextView stationTextview;

  @NonNull
  public final TextView datesTextview;

  @NonNull
  public final ImageView statusImageview;

  @NonNull
  public final TextView statusTextview;

  /**
   * stationLabel, the three guidelines and pending are accepted but not stored. The caller must
   * keep its own references to them if it needs them.
   */
  public ItemBookingPendingBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView stationImageview, @NonNull Chip stationLabel,
      @NonNull TextView stationTextview, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull TextView datesTextview,
      @NonNull Guideline guideline4, @NonNull ImageView statusImageview,
      @NonNull TextView statusTextview, @NonNull TextView pending) {
    this.rootView = rootView;
    this.stationImageview = stationImageview;
    this.stationTextview = stationTextview;
    this.datesTextview = datesTextview;
    this.statusImageview = statusImageview;
    this.statusTextview = statusTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
