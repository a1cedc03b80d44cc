/*
 * Binds the views of the fragment_choose_location layout. inflate builds the tree, adds it to a
 * parent if asked, and passes the root to bind. bind checks the five required children in a fixed
 * order and either returns an instance holding final references to them or throws, naming the
 * first missing id. getRoot returns the same ConstraintLayout that was bound.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentChooseLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as a plain View, so only View methods such as listeners and visibility are available
   * without a cast.
   */
  @NonNull
  public final View tapInterceptor;

  @NonNull
  public final View topSeparator;

  private FragmentChooseLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialToolbar matToolbar,
      @NonNull RecyclerView recyclerView, @NonNull View tapInterceptor, @NonNull View topSeparator) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
    this.tapInterceptor = tapInterceptor;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root even when attaching. The parent only
    // supplies layout params; addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseLocationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Breaking out skips the return and reaches the throw with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The resource id here is mat_toolbar while the field is matToolbar, so a missing toolbar is
      // reported as mat_toolbar.
      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // All five children were found; the cast needs the layout root to be a ConstraintLayout, or
      // it throws ClassCastException.
      return new FragmentChooseLocationBinding((ConstraintLayout) rootView, appbar, matToolbar,
          recyclerView, tapInterceptor, topSeparator);
    }
    // Converts the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
