/*
 * Binds the fragment_bookings layout, whose root is a MotionLayout, to fifteen typed child
 * references. Trees come from the inflate overloads, or from a caller that already has one and
 * passes it to bind. bind resolves every child by id in a fixed sequence, and a single missing
 * child aborts the whole bind with a NullPointerException naming that id. The private constructor
 * is called only after all children are found, so a holder never contains a partial set of views.
 * The fields are final and only keep references to the bound tree.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.briraren.app.ui.view.PhoenixHeaderCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

/**
 * Construction is private, so every instance comes out of bind fully populated.
 */
public final class FragmentBookingsBinding implements ViewBinding {
  /**
   * The top-level MotionLayout that getRoot returns. Its type differs from the other holders'
   * roots because this layout's top-level view is a MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final PhoenixHeaderCTA actionButton;

  @NonNull
  public final TextView addAVoucher;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView bookings;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  /**
   * Typed as plain View, so any kind of view carrying the headerBackground id is accepted here.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final PhoenixHeaderCTA noBookingCTA;

  @NonNull
  public final Guideline noBookingEnd;

  @NonNull
  public final Guideline noBookingStart;

  @NonNull
  public final TextView noBookingSubtitle;

  @NonNull
  public final TextView noBookingTitle;

  /**
   * A ConstraintLayout within the tree, distinct from the MotionLayout root.
   */
  @NonNull
  public final ConstraintLayout noBookingsLoggedOutView;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentBookingsBinding(@NonNull MotionLayout rootView,
      @NonNull PhoenixHeaderCTA actionButton, @NonNull TextView addAVoucher,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView bookings,
      @NonNull RoundedFrameLayout fakeCardContainer, @NonNull View headerBackground,
      @NonNull TextView headerTitle, @NonNull PhoenixHeaderCTA noBookingCTA,
      @NonNull Guideline noBookingEnd, @NonNull Guideline noBookingStart,
      @NonNull TextView noBookingSubtitle, @NonNull TextView noBookingTitle,
      @NonNull ConstraintLayout noBookingsLoggedOutView, @NonNull Space overlapSpace,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.addAVoucher = addAVoucher;
    this.appBarLayout = appBarLayout;
    this.bookings = bookings;
    this.fakeCardContainer = fakeCardContainer;
    this.headerBackground = headerBackground;
    this.headerTitle = headerTitle;
    this.noBookingCTA = noBookingCTA;
    this.noBookingEnd = noBookingEnd;
    this.noBookingStart = noBookingStart;
    this.noBookingSubtitle = noBookingSubtitle;
    this.noBookingTitle = noBookingTitle;
    this.noBookingsLoggedOutView = noBookingsLoggedOutView;
    this.overlapSpace = overlapSpace;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout params, while attachment is done by addView
    // below. That way bind gets the inflated MotionLayout and not the parent. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_bookings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // These fifteen checks run top to bottom and stop at the first null. For example, if both
      // headerTitle and bookings were missing, the error would name bookings because it is checked
      // earlier.
      id = R.id.actionButton;
      PhoenixHeaderCTA actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.addAVoucher;
      TextView addAVoucher = ViewBindings.findChildViewById(rootView, id);
      if (addAVoucher == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bookings;
      RecyclerView bookings = ViewBindings.findChildViewById(rootView, id);
      if (bookings == null) {
        break missingId;
      }

      id = R.id.fakeCardContainer;
      RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardContainer == null) {
        break missingId;
      }

      // Being typed as View, this lookup fails only when the id is absent. A type mismatch cannot
      // occur here.
      id = R.id.headerBackground;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.noBookingCTA;
      PhoenixHeaderCTA noBookingCTA = ViewBindings.findChildViewById(rootView, id);
      if (noBookingCTA == null) {
        break missingId;
      }

      id = R.id.noBookingEnd;
      Guideline noBookingEnd = ViewBindings.findChildViewById(rootView, id);
      if (noBookingEnd == null) {
        break missingId;
      }

      id = R.id.noBookingStart;
      Guideline noBookingStart = ViewBindings.findChildViewById(rootView, id);
      if (noBookingStart == null) {
        break missingId;
      }

      id = R.id.noBookingSubtitle;
      TextView noBookingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noBookingSubtitle == null) {
        break missingId;
      }

      id = R.id.noBookingTitle;
      TextView noBookingTitle = ViewBindings.findChildViewById(rootView, id);
      if (noBookingTitle == null) {
        break missingId;
      }

      // Looked up like the other children and required even though it is itself a
      // ConstraintLayout.
      id = R.id.no_bookings_logged_out_view;
      ConstraintLayout noBookingsLoggedOutView = ViewBindings.findChildViewById(rootView, id);
      if (noBookingsLoggedOutView == null) {
        break missingId;
      }

      id = R.id.overlapSpace;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      // The final lookup. Only after it succeeds can all fifteen views be handed to the
      // constructor.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a MotionLayout. A different root type throws
      // ClassCastException even though every child was found.
      return new FragmentBookingsBinding((MotionLayout) rootView, actionButton, addAVoucher,
          appBarLayout, bookings, fakeCardContainer, headerBackground, headerTitle, noBookingCTA,
          noBookingEnd, noBookingStart, noBookingSubtitle, noBookingTitle, noBookingsLoggedOutView,
          overlapSpace, swipeRefreshLayout);
    }
    // id is left at the lookup that broke out. getResourceName expands it to its full resource
    // name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
