/*
 * Binds the help theme layout. inflate loads it and passes the root to bind, which checks in turn
 * that views with the appBarLayout, recycler_view, toolbarTitle, toolbar and questionsList ids
 * exist, throwing a NullPointerException that names the first one absent. Only the first two found
 * views reach the constructor, which fetches the other three again with findViewById on the root.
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

public final class FragmentHelpThemeBinding implements ViewBinding {
  /**
   * Set in the constructor from findViewById; bind has only checked that a view with this id
   * exists, so a view of another type under the id throws ClassCastException on assignment.
   */
  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView questionsList;

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final VirtuoAppBar appBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHelpThemeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull VirtuoAppBar appBarLayout, @NonNull RecyclerView recyclerView) {
    // These lookups read the rootView parameter, not the field, so running them before the field
    // assignments works.
    this.toolbarTitle = rootView.findViewById(R.id.toolbarTitle);
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.questionsList = rootView.findViewById(R.id.questionsList);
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
  public static FragmentHelpThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpThemeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      VirtuoAppBar appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // These three checks only test presence; the found views are dropped and fetched again by
      // the constructor.
      id = R.id.toolbarTitle;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.toolbar;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.questionsList;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      // The cast requires the inflated root to be a CoordinatorLayout.
      return new FragmentHelpThemeBinding((CoordinatorLayout) rootView, appBarLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
