/*
 * Binds the new-address search layout. inflate builds the tree from fragment_search_new_address
 * and hands the root to bind. bind resolves seven required children in a fixed order. When all
 * seven are found, it passes them, with the root cast to ConstraintLayout, to the private
 * constructor. A returned instance therefore never holds a null field, and a layout missing any of
 * these IDs makes bind throw a NullPointerException naming the first one absent.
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

public final class FragmentSearchNewAddressBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout by the cast in bind; getRoot hands back this exact instance.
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

  private FragmentSearchNewAddressBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentSearchNewAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is returned unattached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root instead of the parent. The
    // parent is only used for layout params here, and any attaching is done by the addView that
    // follows.
    View root = inflater.inflate(R.layout.fragment_search_new_address, parent, false);
    // Calling with attachToParent true and a null parent fails at this dereference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchNewAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set just before each lookup, so after a break it names the failed view. If
    // searchEditText is the only absent view, the four lookups before it succeed, id is left at
    // R.id.searchEditText, and that name reaches the message.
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

      // All seven lookups have passed by now, but this cast still throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentSearchNewAddressBinding((ConstraintLayout) rootView, appbar, matToolbar,
          poweredByGoogle, recyclerView, searchEditText, tapInterceptor, topSeparator);
    }
    // getResourceName produces the declared resource name of the missing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
