/*
 * Gives typed, final access to the views of the fragment_how_to_start_my_rental layout, whose root
 * is a MotionLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds ten required children by id and throws at the first one that is absent; otherwise it
 * passes them all, with the root, to the private constructor. Nothing changes after construction,
 * so a binding stays tied to the one tree it was built from, and inflating again yields a new tree
 * and a new binding.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixHeaderCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentHowToStartMyRentalBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type is narrowed to MotionLayout
   * so callers get the motion methods without a cast.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final PhoenixHeaderCTA actionButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final TextView headerDescription;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RecyclerView howToStartRentalItems;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so bind is the only way to obtain an instance, which means no field can be null on
   * any binding handed out.
   */
  private FragmentHowToStartMyRentalBinding(@NonNull MotionLayout rootView,
      @NonNull PhoenixHeaderCTA actionButton, @NonNull AppBarLayout appBarLayout,
      @NonNull RoundedFrameLayout fakeCardContainer, @NonNull View headerBackground,
      @NonNull TextView headerDescription, @NonNull TextView headerTitle,
      @NonNull RecyclerView howToStartRentalItems, @NonNull MaterialToolbar matToolbar,
      @NonNull Space overlapSpace, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.appBarLayout = appBarLayout;
    this.fakeCardContainer = fakeCardContainer;
    this.headerBackground = headerBackground;
    this.headerDescription = headerDescription;
    this.headerTitle = headerTitle;
    this.howToStartRentalItems = howToStartRentalItems;
    this.matToolbar = matToolbar;
    this.overlapSpace = overlapSpace;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToStartMyRentalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so the root gets no layout params from
    // any container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToStartMyRentalBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so inflate returns the layout's own root instead of the
    // parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_how_to_start_my_rental, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers that
    // attach must pass a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToStartMyRentalBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Any break leaves this block with id still holding the view just searched for, skipping the
    // return and falling through to the throw.
    missingId: {
      id = R.id.actionButton;
      PhoenixHeaderCTA actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fakeCardContainer;
      RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardContainer == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.headerDescription;
      TextView headerDescription = ViewBindings.findChildViewById(rootView, id);
      if (headerDescription == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.howToStartRentalItems;
      RecyclerView howToStartRentalItems = ViewBindings.findChildViewById(rootView, id);
      if (howToStartRentalItems == null) {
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

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException here
      // even when all ten children were found.
      return new FragmentHowToStartMyRentalBinding((MotionLayout) rootView, actionButton,
          appBarLayout, fakeCardContainer, headerBackground, headerDescription, headerTitle,
          howToStartRentalItems, matToolbar, overlapSpace, swipeRefreshLayout);
    }
    // Example: if appBarLayout and headerTitle were both absent, the search stops at appBarLayout,
    // so id equals R.id.appBarLayout and the message ends with its full name in package:type/entry
    // form; headerTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
