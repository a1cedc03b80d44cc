/*
 * Holds references into an inflated view tree: the root ConstraintLayout and two
 * ExtendedFloatingActionButtons, one supplied by the caller and one looked up by id. getRoot
 * returns the root so the object serves as a ViewBinding.
 */
package com.briraren.app.databinding;

import com.virtuo.customer.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentCancelVoucherBookingErrorBinding implements ViewBinding {
  @NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton actionButton;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton backButton;

  public FragmentCancelVoucherBookingErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorMessage, @NonNull MaterialCardView errorMessageCard,
      @NonNull ExtendedFloatingActionButton backButton, @NonNull TextView subTitle) {
    // Found under rootView by the cta_button id during construction, unlike backButton, which the
    // caller supplies. It reads the parameter directly, before the rootView field is assigned.
    this.actionButton = rootView.findViewById(R.id.cta_button);
    this.rootView = rootView;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
