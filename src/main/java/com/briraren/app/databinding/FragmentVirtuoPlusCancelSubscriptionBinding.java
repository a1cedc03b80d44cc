/*
 * Holds typed references to the views of the subscription-cancellation screen, so callers can
 * reach them without looking each one up again. The class searches for no views itself. Every
 * reference, including the four nested perk bindings, is passed in through the public constructor
 * and kept in a final field. getRoot returns the ConstraintLayout that contains them all.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for fragment_virtuo_plus_cancel_subscription. */
public final class FragmentVirtuoPlusCancelSubscriptionBinding implements ViewBinding {
  /**
   * rootView is private and reachable only through getRoot, which narrows the ViewBinding return
   * type to ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbar;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar matToolbar;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline start;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline end;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView benefitsEndDate;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat canceledPerks;

  /**
   * Each of the four perk fields is a nested ItemVirtuoPlusPerkCanceledBinding rather than a plain
   * view, so the views inside each perk row are reached through that binding's own fields.
   */
  @NonNull
  public final ItemVirtuoPlusPerkCanceledBinding discountPercentage;

  @NonNull
  public final ItemVirtuoPlusPerkCanceledBinding mileageBoost;

  @NonNull
  public final ItemVirtuoPlusPerkCanceledBinding freeDelivery;

  @NonNull
  public final ItemVirtuoPlusPerkCanceledBinding freeDeposit;

  @NonNull
  public final android.widget.TextView remainingCommitment;

  @NonNull
  public final com.briraren.app.ui.view.VirtuoButton confirmCancellation;

  public FragmentVirtuoPlusCancelSubscriptionBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.appbar.AppBarLayout appbar, @NonNull android.widget.TextView benefitsEndDate, @NonNull androidx.appcompat.widget.LinearLayoutCompat canceledPerks, @NonNull com.briraren.app.ui.view.VirtuoButton confirmCancellation, @NonNull ItemVirtuoPlusPerkCanceledBinding discountPercentage, @NonNull androidx.constraintlayout.widget.Guideline end, @NonNull ItemVirtuoPlusPerkCanceledBinding freeDelivery, @NonNull ItemVirtuoPlusPerkCanceledBinding freeDeposit, @NonNull com.google.android.material.appbar.MaterialToolbar matToolbar, @NonNull ItemVirtuoPlusPerkCanceledBinding mileageBoost, @NonNull android.widget.TextView remainingCommitment, @NonNull androidx.constraintlayout.widget.Guideline start, @NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.benefitsEndDate = benefitsEndDate;
    this.canceledPerks = canceledPerks;
    this.confirmCancellation = confirmCancellation;
    this.discountPercentage = discountPercentage;
    this.end = end;
    this.freeDelivery = freeDelivery;
    this.freeDeposit = freeDeposit;
    this.matToolbar = matToolbar;
    this.mileageBoost = mileageBoost;
    this.remainingCommitment = remainingCommitment;
    this.start = start;
    this.title = title;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
