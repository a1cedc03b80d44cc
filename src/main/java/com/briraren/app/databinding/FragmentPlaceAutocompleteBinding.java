/*
 * Binds the fragment_place_autocomplete layout: inflate builds the view tree and passes its root
 * to bind, which looks up seven children by id and, only if all are present, wraps them with the
 * ConstraintLayout root in one object whose fields are set once. The lookups run in a fixed order
 * and the first missing id ends the search with an exception naming it. Each public field is final
 * and @NonNull, so code holding an instance can use every view without null checks.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.SearchEditText;
import com.virtuo.customer.R;

public final class FragmentPlaceAutocompleteBinding implements ViewBinding {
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

  /**
   * Declared as SearchEditText, so the view under this id must be that class or a subclass; any
   * other type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final SearchEditText searchEditText;

  /**
   * A plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View tapInterceptor;

  @NonNull
  public final View topSeparator;

  private FragmentPlaceAutocompleteBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentPlaceAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root, so the layout_ attributes
    // on the XML root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards by addView; a true attachToParent with
    // a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_place_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceAutocompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // id holds the most recent lookup's id, so when a lookup returns null and breaks out, the code
    // after this block names exactly that view.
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

      // Reached only when all seven views were found; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new FragmentPlaceAutocompleteBinding((ConstraintLayout) rootView, appbar, matToolbar,
          poweredByGoogle, recyclerView, searchEditText, tapInterceptor, topSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
