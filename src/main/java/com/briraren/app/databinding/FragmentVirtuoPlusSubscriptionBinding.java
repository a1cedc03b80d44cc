/*
 * Holds typed references to a screen rooted in a MotionLayout, with text views, a button, a
 * ChipGroup and nested card bindings. There is no bind method, so the caller supplies every view
 * and the already built itemCard binding. The constructor itself resolves termsTextview and builds
 * creditCardItem from views it finds by id.
 */
package com.briraren.app.databinding;

import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.briraren.app.ui.view.VirtuoButton;

public final class FragmentVirtuoPlusSubscriptionBinding implements ViewBinding {
  /**
   * Built in the constructor by passing the view under the creditCardItem id to
   * ItemCardBinding.bind. itemCard, by contrast, is supplied by the caller.
   */
  @NonNull
  public final ItemCardBinding creditCardItem;

  @NonNull
  public final android.widget.TextView termsTextview;

  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final VirtuoButton subscribeButton;

  @NonNull
  public final ItemCardBinding itemCard;

  @NonNull
  public final TextView priceTextview;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView footerTextview;

  public FragmentVirtuoPlusSubscriptionBinding(@NonNull MotionLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View background,
      @NonNull ImageView headerImage, @NonNull TextView titleTextview,
      @NonNull VirtuoButton subscribeButton, @NonNull ItemCardBinding itemCard,
      @NonNull TextView priceTextview, @NonNull Guideline guideline,
      @NonNull MaterialToolbar toolbar, @NonNull Space spaceTop,
      @NonNull NestedScrollView scrollView, @NonNull Guideline guideline2,
      @NonNull MaterialCardView cardTips, @NonNull TextView subscriptionBenefit,
      @NonNull TextView conditions, @NonNull TextView subtitleTextview,
      @NonNull ChipGroup subscriptionPaymentMethodChipGroup,
      @NonNull TextView subscriptionFooter) {
    // findViewById returns null when the id is absent, and no check precedes this call. The layout
    // passed in must therefore contain creditCardItem before the nested bind runs.
    this.creditCardItem = ItemCardBinding.bind(rootView.findViewById(R.id.creditCardItem));
    // Resolved by the terms_textview id; the field stays null if the layout lacks that id.
    this.termsTextview = rootView.findViewById(R.id.terms_textview);
    this.rootView = rootView;
    this.titleTextview = titleTextview;
    this.subscribeButton = subscribeButton;
    this.itemCard = itemCard;
    this.priceTextview = priceTextview;
    this.toolbar = toolbar;
    this.subtitleTextview = subtitleTextview;
    // The fields use shorter names than the parameters: chipGroup holds
    // subscriptionPaymentMethodChipGroup, and footerTextview holds subscriptionFooter.
    this.chipGroup = subscriptionPaymentMethodChipGroup;
    this.footerTextview = subscriptionFooter;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }
}
