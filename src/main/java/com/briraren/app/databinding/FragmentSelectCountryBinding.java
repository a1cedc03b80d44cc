/*
 * Binds the select-country layout. inflate builds fragment_select_country and hands its root to
 * bind. bind looks up four children by ID, reuses the root itself as mainContent, and passes all
 * of them to the private constructor. An instance exists only when all four lookups succeed;
 * otherwise bind throws a NullPointerException naming the first missing ID.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.briraren.app.ui.view.SearchEditText;
import com.virtuo.customer.R;

public final class FragmentSelectCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton closeImagebutton;

  /**
   * Refers to the very same object as rootView, so getRoot() and mainContent return one view.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchEditText searchEdittext;

  private FragmentSelectCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageButton closeImagebutton,
      @NonNull ConstraintLayout mainContent, @NonNull RecyclerView recyclerView,
      @NonNull SearchEditText searchEdittext) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.closeImagebutton = closeImagebutton;
    this.mainContent = mainContent;
    this.recyclerView = recyclerView;
    this.searchEdittext = searchEdittext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root rather than parent; attaching
    // happens in the addView below.
    View root = inflater.inflate(R.layout.fragment_select_country, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCountryBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each assignment to id precedes its lookup, so after a break id names the view that was not
    // found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.close_imagebutton;
      ImageButton closeImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (closeImagebutton == null) {
        break missingId;
      }

      // mainContent needs no lookup because it is the root view itself, cast to ConstraintLayout.
      // This step cannot break out, so no ID is recorded for it.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_edittext;
      SearchEditText searchEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchEdittext == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout for both the root and mainContent arguments, so the
      // two fields hold the same object.
      return new FragmentSelectCountryBinding((ConstraintLayout) rootView, appbar, closeImagebutton,
          mainContent, recyclerView, searchEdittext);
    }
    // The missing int ID is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
