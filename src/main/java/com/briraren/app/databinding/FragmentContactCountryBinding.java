/*
 * Gives typed access to fragment_contact_country, with the same shape and lookup order as
 * FragmentContactBinding: a CoordinatorLayout root, an app bar, then a RecyclerView. bind fails on
 * the first missing child and otherwise builds the binding. getRoot returns the root.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.VirtuoAppBar;
import com.virtuo.customer.R;

public final class FragmentContactCountryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final VirtuoAppBar appBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor is private. Callers obtain instances through inflate or bind, which guarantee
   * that both views exist.
   */
  private FragmentContactCountryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull VirtuoAppBar appBarLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates without attaching. attachToParent true then adds the root to parent, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_contact_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactCountryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar is checked first. If it is absent, id keeps R.id.appBarLayout, the list is
      // never looked up, and the throw names the app bar.
      id = R.id.appBarLayout;
      VirtuoAppBar appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // This uses the same recycler_view id as the contact layout, so both layouts must name their
      // list this way for binding to succeed.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root, otherwise it throws ClassCastException after
      // both lookups passed.
      return new FragmentContactCountryBinding((CoordinatorLayout) rootView, appBarLayout,
          recyclerView);
    }
    // Only a break reaches this line, so id is always the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
