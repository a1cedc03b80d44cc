/*
 * Gathers the ten views of the fragment_pro_profile_address_modification layout, whose root is a
 * MotionLayout, into one holder of final references. inflate builds the tree detached, attaches it
 * by hand when asked, and passes the root to bind. bind resolves each id in turn and returns a
 * holder only when all ten are present; otherwise it throws with the name of the first id it could
 * not find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.briraren.app.ui.view.SearchEditText;
import com.virtuo.customer.R;

public final class FragmentProProfileAddressModificationBinding implements ViewBinding {
  /**
   * Typed as MotionLayout, so getRoot gives callers its API without a cast.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton closeImagebutton;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  /**
   * Declared as plain View, so the lookup in bind accepts whatever view type the layout puts under
   * this id.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final ImageView poweredByGoogle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchEditText searchEdittext;

  @NonNull
  public final View tapInterceptor;

  private FragmentProProfileAddressModificationBinding(@NonNull MotionLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageButton closeImagebutton,
      @NonNull RoundedFrameLayout fakeCardContainer, @NonNull View headerBackground,
      @NonNull MaterialToolbar matToolbar, @NonNull Space overlapSpace,
      @NonNull ImageView poweredByGoogle, @NonNull RecyclerView recyclerView,
      @NonNull SearchEditText searchEdittext, @NonNull View tapInterceptor) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.closeImagebutton = closeImagebutton;
    this.fakeCardContainer = fakeCardContainer;
    this.headerBackground = headerBackground;
    this.matToolbar = matToolbar;
    this.overlapSpace = overlapSpace;
    this.poweredByGoogle = poweredByGoogle;
    this.recyclerView = recyclerView;
    this.searchEdittext = searchEdittext;
    this.tapInterceptor = tapInterceptor;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProProfileAddressModificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProProfileAddressModificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is the inflated root, not parent; bind
    // depends on getting that root.
    View root = inflater.inflate(R.layout.fragment_pro_profile_address_modification, parent, false);
    // parent is dereferenced only on this branch, so it must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProProfileAddressModificationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; the error path reads it after a break.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.close_imagebutton;
      // The generic lookup's result is assigned to an ImageButton, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      ImageButton closeImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (closeImagebutton == null) {
        break missingId;
      }

      id = R.id.fakeCardContainer;
      RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardContainer == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      // No type is checked here beyond View, so only absence of the id can fail this step.
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.overlapSpace;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      id = R.id.poweredByGoogle;
      ImageView poweredByGoogle = ViewBindings.findChildViewById(rootView, id);
      if (poweredByGoogle == null) {
        break missingId;
      }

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

      id = R.id.tapInterceptor;
      View tapInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (tapInterceptor == null) {
        break missingId;
      }

      // Needs the root itself to be a MotionLayout; the lookups above search only below it, so
      // this cast is the only check on the root.
      return new FragmentProProfileAddressModificationBinding((MotionLayout) rootView, appBarLayout,
          closeImagebutton, fakeCardContainer, headerBackground, matToolbar, overlapSpace,
          poweredByGoogle, recyclerView, searchEdittext, tapInterceptor);
    }
    // Example: with everything through headerBackground found but mat_toolbar absent, id is
    // R.id.mat_toolbar, and getResourceName turns it into a package:id/mat_toolbar string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
