/*
 * Holds the views of the fragment_pro_profile layout, whose root is a MotionLayout rather than a
 * plain container. inflate creates the tree and delegates to bind; bind searches the root for
 * seven ids one after another and builds the object through the private constructor only when none
 * is missing. A missing id stops the search at once and is reported by its resource name in a
 * NullPointerException.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentProProfileBinding implements ViewBinding {
  /**
   * Typed as MotionLayout so callers of getRoot can use its transition API without casting.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final MaterialToolbar matToolbar;

  /**
   * Space draws nothing and only takes up room in the layout; it is still a required view, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View tapInterceptor;

  private FragmentProProfileBinding(@NonNull MotionLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RoundedFrameLayout fakeCardContainer,
      @NonNull View headerBackground, @NonNull MaterialToolbar matToolbar,
      @NonNull Space overlapSpace, @NonNull RecyclerView recyclerView,
      @NonNull View tapInterceptor) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fakeCardContainer = fakeCardContainer;
    this.headerBackground = headerBackground;
    this.matToolbar = matToolbar;
    this.overlapSpace = overlapSpace;
    this.recyclerView = recyclerView;
    this.tapInterceptor = tapInterceptor;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller is then responsible for adding
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs; passing true to the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_pro_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go in this order, so when several ids are missing the message names the earliest
      // one, here appBarLayout.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fakeCardContainer;
      // findChildViewById returns whatever view has this id, and the assignment casts it to
      // RoundedFrameLayout; a view of another class fails here with ClassCastException.
      RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardContainer == null) {
        break missingId;
      }

      id = R.id.headerBackground;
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

      return new FragmentProProfileBinding((MotionLayout) rootView, appBarLayout,
          fakeCardContainer, headerBackground, matToolbar, overlapSpace, recyclerView,
          tapInterceptor);
    }
    // Runs only after a break, with id still holding the failed lookup's id, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
