package com.briraren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.VirtuoButton;

/**
 * actionButton is a VirtuoButton from com.briraren.app.ui.view. The root and toolbar follow the
 * same pattern as the other toolbar screens.
 */
public final class FragmentVirtuoPlusNotEligibleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VirtuoButton actionButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * rootView must be the outermost ConstraintLayout, since getRoot returns it as the screen's
   * root.
   */
  public FragmentVirtuoPlusNotEligibleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView titleTextview,
      @NonNull MaterialCardView cardTips, @NonNull VirtuoButton actionButton,
      @NonNull MaterialToolbar toolbar, @NonNull TextView body) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
