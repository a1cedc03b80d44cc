/*
 * Binds the search-location layout. inflate builds the tree from fragment_search_location and
 * passes its root to bind. bind looks up seven required children by ID in a fixed order. Only if
 * all seven are found does it pass them, with the root cast to ConstraintLayout, to the private
 * constructor. Every field of a returned instance is therefore non-null, and the first absent ID
 * ends bind with a NullPointerException naming it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.SearchEditText;
import com.virtuo.customer.R;

public final class FragmentSearchLocationBinding implements ViewBinding {
  /**
   * The same object that inflate produced, typed as the ConstraintLayout that bind cast it to;
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView poweredByGoogle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchEditText searchEditText;

  @NonNull
  public final View tapInterceptor;

  @NonNull
  public final View topSeparator;

  private FragmentSearchLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialToolbar matToolbar,
      @NonNull ImageView poweredByGoogle, @NonNull RecyclerView recyclerView,
      @NonNull SearchEditText searchEditText, @NonNull View tapInterceptor,
      @NonNull View topSeparator) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.matToolbar = matToolbar;
    this.poweredByGoogle = poweredByGoogle;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.tapInterceptor = tapInterceptor;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; with no parent given, no layout params are generated from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root rather than the parent.
    // When attaching is asked for, it happens explicitly below, and bind still gets the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_search_location, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves it naming the view that
    // failed. With recyclerView and topSeparator both absent, the break happens at recyclerView
    // and only that one is reported.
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

      id = R.id.poweredByGoogle;
      ImageView poweredByGoogle = ViewBindings.findChildViewById(rootView, id);
      if (poweredByGoogle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      SearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.tapInterceptor;
      View tapInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (tapInterceptor == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout clears every lookup and then throws
      // ClassCastException at this cast.
      return new FragmentSearchLocationBinding((ConstraintLayout) rootView, appbar, matToolbar,
          poweredByGoogle, recyclerView, searchEditText, tapInterceptor, topSeparator);
    }
    // Converts the int ID into its resource name so the message identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
