/*
 * Holds typed references to a screen rooted in a ConstraintLayout. It is built directly from
 * caller-supplied views, since it has no bind method.
 */
package com.briraren.app.databinding;

import com.virtuo.customer.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.VirtuoButton;

public final class FragmentVirtuoPlusSubscriptionSuccessBinding implements ViewBinding {
  @NonNull
  public final com.briraren.app.ui.view.VirtuoButton confirm;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VirtuoButton doneButton;

  public FragmentVirtuoPlusSubscriptionSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextview, @NonNull MaterialCardView cardTips,
      @NonNull VirtuoButton doneButton, @NonNull TextView subtitleTextview) {
    // confirm and doneButton hold the same object, so either name reaches the one button passed in
    // as doneButton.
    this.confirm = doneButton;
    this.rootView = rootView;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
