/*
 * Binds the booking detail screen's MotionLayout root and its views for typed access. inflate
 * creates the tree from R.layout.fragment_booking_detail and passes its root to bind. bind checks
 * eleven child IDs in order and throws a NullPointerException naming the first absent one. The
 * constructor stores those eleven views, then looks up six more with rootView.findViewById and
 * builds a nested FragmentBookingDetailContentBinding from the view under
 * R.id.bookingDetailContent.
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
import com.briraren.app.ui.view.PhoenixContentCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentBookingDetailBinding implements ViewBinding {
  /**
   * collapsingContainer through stationImageView are filled by the constructor's own findViewById
   * calls, not by bind's checked lookups, and none of them is a constructor parameter.
   */
  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingContainer;

  /**
   * appBar is looked up with R.id.appBarLayout, the same ID bind uses for appBarLayout.
   */
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  /**
   * The nested binding gives typed access to the views of the content layout placed under
   * R.id.bookingDetailContent, as fields of that object.
   */
  @NonNull
  public final FragmentBookingDetailContentBinding bookingDetailContent;

  @NonNull
  public final android.widget.TextView bookingAtTextView;

  @NonNull
  public final android.widget.TextView bookingStation;

  @NonNull
  public final android.widget.LinearLayout locationInfo;

  @NonNull
  public final android.widget.ImageView stationImageView;

  /**
   * bind casts the passed view to MotionLayout only after all eleven checks succeed, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final PhoenixContentCTA actionButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView bigHeaderTitle;

  @NonNull
  public final RecyclerView bookingItems;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final TextView smallHeaderTitle;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The extra views are found with View.findViewById, which, unlike findChildViewById in bind,
   * also tests rootView itself before its descendants. All remaining parameters arrive already
   * checked by bind.
   */
  private FragmentBookingDetailBinding(@NonNull final MotionLayout rootView,
      @NonNull final PhoenixContentCTA actionButton, @NonNull final AppBarLayout appBarLayout,
      @NonNull final TextView bigHeaderTitle, @NonNull final RecyclerView bookingItems,
      @NonNull final RoundedFrameLayout fakeCardContainer, @NonNull final View headerBackground,
      @NonNull final MaterialToolbar matToolbar, @NonNull final Space overlapSpace,
      @NonNull final TextView smallHeaderTitle, @NonNull final TextView subtitle,
      @NonNull final SwipeRefreshLayout swipeRefreshLayout) {
    this.collapsingContainer = rootView.findViewById(R.id.collapsingContainer);
    this.appBar = rootView.findViewById(R.id.appBarLayout);
    // FragmentBookingDetailContentBinding.bind is called here, during construction, so anything it
    // throws propagates out of this constructor and out of bind below.
    this.bookingDetailContent = FragmentBookingDetailContentBinding.bind(rootView.findViewById(R.id.bookingDetailContent));
    this.bookingAtTextView = rootView.findViewById(R.id.bookingAtTextView);
    this.bookingStation = rootView.findViewById(R.id.bookingStation);
    this.locationInfo = rootView.findViewById(R.id.locationInfo);
    this.stationImageView = rootView.findViewById(R.id.stationImageView);
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.appBarLayout = appBarLayout;
    this.bigHeaderTitle = bigHeaderTitle;
    this.bookingItems = bookingItems;
    this.fakeCardContainer = fakeCardContainer;
    this.headerBackground = headerBackground;
    this.matToolbar = matToolbar;
    this.overlapSpace = overlapSpace;
    this.smallHeaderTitle = smallHeaderTitle;
    this.subtitle = subtitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the root is added to parent by hand, so the inflated view
    // itself reaches bind. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_booking_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Example: if mat_toolbar is absent, the six lookups before it succeed, id is set to
    // R.id.mat_toolbar, the seventh returns null, and the break makes the message name
    // mat_toolbar.
    missingId: {
      id = R.id.actionButton;
      PhoenixContentCTA actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bigHeaderTitle;
      TextView bigHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigHeaderTitle == null) {
        break missingId;
      }

      id = R.id.bookingItems;
      RecyclerView bookingItems = ViewBindings.findChildViewById(rootView, id);
      if (bookingItems == null) {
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

      id = R.id.smallHeaderTitle;
      TextView smallHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallHeaderTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed. The constructor it calls then performs the
      // extra lookups and the nested bind.
      return new FragmentBookingDetailBinding((MotionLayout) rootView, actionButton, appBarLayout,
          bigHeaderTitle, bookingItems, fakeCardContainer, headerBackground, matToolbar,
          overlapSpace, smallHeaderTitle, subtitle, swipeRefreshLayout);
    }
    // Reached only through a break, so id is the failing ID, turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
