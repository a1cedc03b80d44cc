package com.briraren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * The root is a ConstraintLayout. actionButton is an ExtendedFloatingActionButton, not the
 * VirtuoButton used on the Virtuo Plus screens.
 */
public final class FullPopinBookingConfirmedCongestionChargeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton actionButton;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView messageTextview;

  /**
   * titleTextview and messageTextview are both TextView. Swapping them compiles silently and
   * exchanges the two fields.
   */
  public FullPopinBookingConfirmedCongestionChargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull ExtendedFloatingActionButton actionButton,
      @NonNull Guideline guidelineStart, @NonNull ImageView hippoImage,
      @NonNull Guideline guidelineEnd, @NonNull TextView titleTextview,
      @NonNull TextView messageTextview) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleTextview = titleTextview;
    this.messageTextview = messageTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
