package com.briraren.app.databinding;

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

/**
 * The root here is a CoordinatorLayout, not the ConstraintLayout most sibling bindings use, so
 * getRoot hands back that type widened to View.
 */
public final class FragmentSyveFenGasFeeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final Chip chip;

  @NonNull
  public final TextView descriptionTextview;

  /**
   * content is also a CoordinatorLayout. rootView must be the outermost of the two, since it is
   * the one getRoot returns.
   */
  public FragmentSyveFenGasFeeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View backgroundView,
      @NonNull TextView titleTextview, @NonNull MaterialCardView bookingCard,
      @NonNull MaterialButton confirmButton, @NonNull CoordinatorLayout content,
      @NonNull ImageView headerImage, @NonNull MaterialToolbar toolbar, @NonNull Chip chip,
      @NonNull Space topSpace, @NonNull TextView descriptionTextview) {
    this.rootView = rootView;
    this.titleTextview = titleTextview;
    this.confirmButton = confirmButton;
    this.chip = chip;
    this.descriptionTextview = descriptionTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
