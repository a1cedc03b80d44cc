/*
 * Exposes the six required children of the R.layout.fragment_terms_and_conditions layout as typed
 * final fields, including two PhoenixBottomCTA views and a RecyclerView. inflate builds the tree
 * unattached, optionally adds it to a parent, and calls bind. bind looks up each id in order and
 * returns a binding with no null fields, or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * confirmButton and refuseButton share the PhoenixBottomCTA type and are told apart only by
   * their ids.
   */
  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PhoenixBottomCTA refuseButton;

  @NonNull
  public final TextView subtitle;

  /**
   * Private; bind is the only path that creates an instance.
   */
  private FragmentTermsAndConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull MaterialToolbar matToolbar, @NonNull RecyclerView recyclerView,
      @NonNull PhoenixBottomCTA refuseButton, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
    this.refuseButton = refuseButton;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root rather than the
    // parent, which bind depends on.
    View root = inflater.inflate(R.layout.fragment_terms_and_conditions, parent, false);
    // When this flag is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsAndConditionsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The first failed lookup ends the search. For example, if mat_toolbar is absent, id stays at
    // R.id.mat_toolbar, and recycler_view, refuse_button and subtitle are never checked.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The confirm_button id comes from another package's R class; only its integer value is
      // matched against views in this layout.
      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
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

      id = R.id.refuse_button;
      PhoenixBottomCTA refuseButton = ViewBindings.findChildViewById(rootView, id);
      if (refuseButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after all six views are found.
      return new FragmentTermsAndConditionsBinding((ConstraintLayout) rootView, appbar,
          confirmButton, matToolbar, recyclerView, refuseButton, subtitle);
    }
    // Runs only after a break and reports the resource name of the id recorded just before that
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
