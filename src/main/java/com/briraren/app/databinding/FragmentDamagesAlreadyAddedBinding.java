/*
 * Wraps the layout that lists damages already recorded, giving typed access to its six views and
 * root. inflate creates the hierarchy and passes it to bind. bind resolves every id in order and
 * either returns a complete binding or throws for the first view it cannot find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentDamagesAlreadyAddedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper view; it has an id, so it is found and held like any other child.
   */
  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final PhoenixBottomCTA cancelButton;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final RecyclerView damageRecyclerview;

  @NonNull
  public final TextView damageTitleTextview;

  @NonNull
  public final MaterialCardView materialCardView;

  private FragmentDamagesAlreadyAddedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier buttonBarrier, @NonNull PhoenixBottomCTA cancelButton,
      @NonNull PhoenixBottomCTA confirmButton, @NonNull RecyclerView damageRecyclerview,
      @NonNull TextView damageTitleTextview, @NonNull MaterialCardView materialCardView) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.damageRecyclerview = damageRecyclerview;
    this.damageTitleTextview = damageTitleTextview;
    this.materialCardView = materialCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDamagesAlreadyAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDamagesAlreadyAddedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params, and a true flag
    // attaches by hand, which needs that parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_damages_already_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDamagesAlreadyAddedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break here leaves the missing view's id for the exception
    // below.
    missingId: {
      id = R.id.buttonBarrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      // This id comes from another package's R class; the lookup only uses its int value, exactly
      // as for the others.
      id = com.leanplum.fcm.R.id.cancel_button;
      PhoenixBottomCTA cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.damage_recyclerview;
      RecyclerView damageRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (damageRecyclerview == null) {
        break missingId;
      }

      id = R.id.damage_title_textview;
      TextView damageTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (damageTitleTextview == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      // The root is cast only now, after all lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here, not the missing-view exception.
      return new FragmentDamagesAlreadyAddedBinding((ConstraintLayout) rootView, buttonBarrier,
          cancelButton, confirmButton, damageRecyclerview, damageTitleTextview, materialCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named; for example, with both buttons absent,
    // the message names cancel_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
