/*
 * Binds the fragment_damages_list layout to typed fields for its add-damage and confirm buttons,
 * app bar, toolbar and list. Both inflate methods build the view tree and delegate to bind, which
 * checks five required children in a fixed order and throws on the first one that is absent. The
 * constructor stores those five views. It also looks up three more views by id on the root itself.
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
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentDamagesListBinding implements ViewBinding {
  /**
   * toolbar, ctaTextview and recyclerview are not looked up in bind; the constructor fills them by
   * id. toolbar and recyclerview use the same ids as matToolbar and recyclerView.
   */
  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @NonNull
  public final android.widget.TextView ctaTextview;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerview;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixBottomCTA addDamageButton;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDamagesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixBottomCTA addDamageButton, @NonNull AppBarLayout appbar,
      @NonNull PhoenixBottomCTA confirmButton, @NonNull MaterialToolbar matToolbar,
      @NonNull RecyclerView recyclerView) {
    // rootView.findViewById searches the root itself and then its descendants, and returns the
    // first match or null.
    this.toolbar = rootView.findViewById(R.id.mat_toolbar);
    this.ctaTextview = rootView.findViewById(R.id.ctaTextview);
    this.recyclerview = rootView.findViewById(R.id.recycler_view);
    this.rootView = rootView;
    this.addDamageButton = addDamageButton;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDamagesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDamagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_damages_list, parent, false);
    // The layout is inflated detached first, so parent only supplies layout params; attaching here
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDamagesListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, add_damage_button is
      // reported before the others.
      id = R.id.add_damage_button;
      PhoenixBottomCTA addDamageButton = ViewBindings.findChildViewById(rootView, id);
      if (addDamageButton == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout or this cast throws a ClassCastException; the
      // constructor then runs its three extra lookups on that root.
      return new FragmentDamagesListBinding((ConstraintLayout) rootView, addDamageButton, appbar,
          confirmButton, matToolbar, recyclerView);
    }
    // getResourceName turns the failing id into its full resource name. For example, if only the
    // list is missing, the message names recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
