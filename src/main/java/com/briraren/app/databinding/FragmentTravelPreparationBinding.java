/*
 * Exposes an app bar, toolbar and RecyclerView from one layout as typed fields. inflate builds the
 * tree and passes the root to bind, which needs all three child ids present and a ConstraintLayout
 * root, and throws otherwise.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentTravelPreparationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTravelPreparationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialToolbar matToolbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelPreparationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelPreparationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.fragment_travel_preparation, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelPreparationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, with its id.
    int id;
    // Checked in the order appbar, mat_toolbar, recycler_view; a missing mat_toolbar is reported
    // even if recycler_view is missing too.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a wrong root type throws
      // ClassCastException here.
      return new FragmentTravelPreparationBinding((ConstraintLayout) rootView, appbar, matToolbar,
          recyclerView);
    }
    // id holds the failed lookup's id, which is converted to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
