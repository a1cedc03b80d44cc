/*
 * Binds the views of the travel preparation detail layout to typed final fields for one fragment.
 * The inflate overloads build the tree without attaching it through the inflater, then pass the
 * root to bind. bind resolves each required child by ID and fails on the first one that is absent.
 * The CoordinatorLayout root is exposed twice, as getRoot and as container.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentTravelPreparationDetailBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to CoordinatorLayout. A root of another type makes bind
   * throw ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backgroundImageview;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Refers to the root view itself rather than a child found by ID, so it is always the same
   * object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subtitleTextview;

  private FragmentTravelPreparationDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView backgroundImageview,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout container,
      @NonNull MaterialToolbar matToolbar, @NonNull NestedScrollView scrollView,
      @NonNull TextView subtitleTextview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backgroundImageview = backgroundImageview;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.matToolbar = matToolbar;
    this.scrollView = scrollView;
    this.subtitleTextview = subtitleTextview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelPreparationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the root has no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelPreparationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root. When asked, attaching happens
    // separately through addView, and bind still receives that root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_travel_preparation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelPreparationDetailBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being resolved so the failure path can report exactly which view is
    // missing.
    int id;
    // Lookups run in this order: appbar, background image, collapsing toolbar, toolbar, scroll
    // view, subtitle. The first null breaks out of the block and skips all later lookups.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.background_imageview;
      ImageView backgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageview == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root is cast here, between the collapsing toolbar and toolbar lookups. A
      // non-CoordinatorLayout root fails at this point, even if scroll_view or subtitle_textview
      // is also absent.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root appears twice, as rootView and as
      // container.
      return new FragmentTravelPreparationDetailBinding((CoordinatorLayout) rootView, appbar,
          backgroundImageview, collapsingToolbar, container, matToolbar, scrollView,
          subtitleTextview);
    }
    // Example: if scroll_view is missing, id equals R.id.scroll_view, and the exception text ends
    // with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
