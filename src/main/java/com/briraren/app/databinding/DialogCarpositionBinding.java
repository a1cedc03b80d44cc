package com.briraren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Only the root, the toolbar and the two action buttons are held as fields.
 */
public final class DialogCarpositionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ExtendedFloatingActionButton fabPrimary;

  @NonNull
  public final ExtendedFloatingActionButton fabSecondary;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Several arguments share a type, so swapping two of them still compiles. Backdrop, card,
   * carImage and legend are accepted but not kept.
   */
  public DialogCarpositionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View backdrop, @NonNull MaterialCardView card, @NonNull ImageView carImage,
      @NonNull MaterialToolbar toolbar, @NonNull ExtendedFloatingActionButton fabPrimary,
      @NonNull ExtendedFloatingActionButton fabSecondary, @NonNull TextView legend) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.fabPrimary = fabPrimary;
    this.fabSecondary = fabSecondary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
