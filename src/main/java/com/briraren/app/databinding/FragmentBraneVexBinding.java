/*
 * Gives typed access to the views of the fragment_key_damage layout, so callers avoid repeated id
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind resolves
 * four required children in a fixed order and either returns a binding holding them or throws an
 * exception that names the first id it could not find. getRoot then exposes the top
 * ConstraintLayout, for example as the view a fragment returns.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class FragmentBraneVexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView accidentCardView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialCardView damageCardView;

  @NonNull
  public final MaterialToolbar matToolbar;

  private FragmentBraneVexBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView accidentCardView, @NonNull AppBarLayout appbar,
      @NonNull MaterialCardView damageCardView, @NonNull MaterialToolbar matToolbar) {
    this.rootView = rootView;
    this.accidentCardView = accidentCardView;
    this.appbar = appbar;
    this.damageCardView = damageCardView;
    this.matToolbar = matToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBraneVexBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a tree that is neither given layout params from a parent nor attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBraneVexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent without adding it yet. The explicit addView below attaches it only when asked.
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_key_damage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBraneVexBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break id still holds the view that was not
      // found. For example, if accidentCardView and appbar resolve but damageCardView does not,
      // the exception names damageCardView.
      id = R.id.accidentCardView;
      MaterialCardView accidentCardView = ViewBindings.findChildViewById(rootView, id);
      if (accidentCardView == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.damageCardView;
      MaterialCardView damageCardView = ViewBindings.findChildViewById(rootView, id);
      if (damageCardView == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBraneVexBinding((ConstraintLayout) rootView, accidentCardView, appbar,
          damageCardView, matToolbar);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
