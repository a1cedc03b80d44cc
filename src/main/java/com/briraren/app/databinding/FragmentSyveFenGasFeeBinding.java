/*
 * Holds typed references to a screen rooted in a CoordinatorLayout that combines a header image,
 * an app bar with a toolbar, a booking card, chips, text views and a confirm button. bind looks up
 * eleven children in order, stops at the first missing one and throws NullPointerException with
 * its resource name; otherwise it hands all eleven to the constructor. The constructor keeps four
 * of them plus the root, and resolves moreInfoChip and bodyTextview itself by id. bind does not
 * check those two ids beforehand, so the layout must contain them.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

public final class FragmentSyveFenGasFeeBinding implements ViewBinding {
  /**
   * Set by findViewById in the constructor. The layout must contain the moreInfoChip id for this
   * field to be non-null.
   */
  @NonNull
  public final com.google.android.material.chip.Chip moreInfoChip;

  @NonNull
  public final android.widget.TextView bodyTextview;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * Comes from the chip id through bind; it is a separate view from moreInfoChip.
   */
  @NonNull
  public final Chip chip;

  @NonNull
  public final TextView descriptionTextview;

  /**
   * Receives the views in bind's lookup order. appBarLayout, backgroundView, bookingCard, content,
   * headerImage, toolbar and topSpace are taken but not stored.
   */
  public FragmentSyveFenGasFeeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View backgroundView,
      @NonNull TextView titleTextview, @NonNull MaterialCardView bookingCard,
      @NonNull MaterialButton confirmButton, @NonNull CoordinatorLayout content,
      @NonNull ImageView headerImage, @NonNull MaterialToolbar toolbar, @NonNull Chip chip,
      @NonNull Space topSpace, @NonNull TextView descriptionTextview) {
    this.moreInfoChip = rootView.findViewById(R.id.moreInfoChip);
    this.bodyTextview = rootView.findViewById(R.id.bodyTextview);
    this.rootView = rootView;
    this.titleTextview = titleTextview;
    this.confirmButton = confirmButton;
    this.chip = chip;
    this.descriptionTextview = descriptionTextview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The cast in the return requires the root to be a CoordinatorLayout.
   */
  @NonNull
  public static FragmentSyveFenGasFeeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }
      id = R.id.titleTextview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }
      id = R.id.bookingCard;
      MaterialCardView bookingCard = ViewBindings.findChildViewById(rootView, id);
      if (bookingCard == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // content is a nested CoordinatorLayout below the root. The root itself is never matched,
      // because findChildViewById only searches descendants.
      id = R.id.content;
      CoordinatorLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.chip;
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }
      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }
      id = R.id.descriptionTextview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }
      // When all eleven lookups succeed, the block ends here. If topSpace were absent, id would
      // still hold topSpace's id and the message would name it.
      return new FragmentSyveFenGasFeeBinding((CoordinatorLayout) rootView, appBarLayout, backgroundView, titleTextview, bookingCard, confirmButton, content, headerImage, toolbar, chip, topSpace, descriptionTextview);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
