/*
 * Holds the views of a popin layout with a ConstraintLayout root. It has no bind or inflate
 * method, so callers must supply every child view to the constructor. The constructor stores the
 * icon, message and confirm button it is given, stores that button a second time as ctaButton, and
 * fills close and subtitle by calling findViewById on the root.
 */
package com.briraren.app.databinding;

import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class PopinAdditionalYoungDriverBinding implements ViewBinding {
  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton ctaButton;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton confirmButton;

  @NonNull
  public final ImageView popinIcon;

  @NonNull
  public final TextView popinMessage;

  public PopinAdditionalYoungDriverBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView popinCard, @NonNull ImageView popinIcon,
      @NonNull ExtendedFloatingActionButton confirmButton, @NonNull Guideline popinGuideline,
      @NonNull ImageView popinHeaderIcon, @NonNull TextView popinMessage,
      @NonNull TextView popinTitle) {
    // close and subtitle come from the root's tree by ID, not from the arguments.
    this.close = rootView.findViewById(R.id.close);
    // ctaButton and confirmButton are set to the same object, so either field reaches the one
    // button.
    this.ctaButton = confirmButton;
    this.subtitle = rootView.findViewById(R.id.subtitle);
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.popinIcon = popinIcon;
    this.popinMessage = popinMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
