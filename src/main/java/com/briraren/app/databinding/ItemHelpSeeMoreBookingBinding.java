/*
 * Wraps a card-rooted item with a see-more chip; the constructor stores the card under both
 * rootCard and rootView, and getRoot returns it.
 */
package com.briraren.app.databinding;

import com.virtuo.customer.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

public final class ItemHelpSeeMoreBookingBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final Chip seeMoreChip;

  public ItemHelpSeeMoreBookingBinding(@NonNull MaterialCardView rootView,
      @NonNull Chip seeMoreChip) {
    // rootCard and rootView end up as one reference, so a change made through either field is
    // visible through the other.
    this.rootCard = rootView;
    this.rootView = rootView;
    this.seeMoreChip = seeMoreChip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
