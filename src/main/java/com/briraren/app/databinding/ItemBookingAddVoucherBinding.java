/*
 * Wraps a ConstraintLayout row and its label TextView, both supplied by the caller; it has no bind
 * or inflate method and performs no lookups.
 */
package com.briraren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemBookingAddVoucherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView labelTextview;

  public ItemBookingAddVoucherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelTextview) {
    this.rootView = rootView;
    this.labelTextview = labelTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
