/*
 * Gives typed access to twenty-two views of the fragment_make_booking_container layout under a
 * CoordinatorLayout root. Among them are an app bar with a collapsing toolbar layout, several text
 * views, a FrameLayout, two PhoenixBottomCTA buttons and a Google Pay include. Both inflate
 * overloads create the tree and pass its root to bind. bind looks up every child by id in a fixed
 * order and throws on the first one missing. The Google Pay include is exposed not as a view but
 * as its own nested binding, which bind builds from the view it finds for that id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.VerticalEdgeInsetsView;
import com.virtuo.customer.R;

public final class FragmentMakeBookingContainerBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, unlike the other layouts' roots; bind casts the passed view to it,
   * so binding any other root type throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView arrivalTextview;

  @NonNull
  public final FrameLayout bookingFragmentContainer;

  @NonNull
  public final Space bottomPadding;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final PhoenixBottomCTA confirmBooking;

  @NonNull
  public final PhoenixBottomCTA continueButton;

  @NonNull
  public final ConstraintLayout ctaLayout;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ctaLayoutSeparator;

  @NonNull
  public final TextView datesTextview;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView freeCancellationBanner;

  /**
   * Holds a separate binding object for the included Google Pay layout instead of a view; bind
   * creates it from the view found under googlepay_button.
   */
  @NonNull
  public final PayWithGooglepayButtonBinding googlepayButton;

  @NonNull
  public final RelativeLayout googlepayButtonlayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView placeTextview;

  @NonNull
  public final LinearLayoutCompat priceBlock;

  @NonNull
  public final TextView priceSubtitle;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final ImageView stationImageView;

  @NonNull
  public final ConstraintLayout titlesLayout;

  @NonNull
  public final VerticalEdgeInsetsView topInsetsHelper;

  /**
   * Private, so every instance is built by bind with views it has already checked for null.
   */
  private FragmentMakeBookingContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView arrivalTextview,
      @NonNull FrameLayout bookingFragmentContainer, @NonNull Space bottomPadding,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull PhoenixBottomCTA confirmBooking, @NonNull PhoenixBottomCTA continueButton,
      @NonNull ConstraintLayout ctaLayout, @NonNull View ctaLayoutSeparator,
      @NonNull TextView datesTextview, @NonNull Guideline endGuideline,
      @NonNull TextView freeCancellationBanner, @NonNull PayWithGooglepayButtonBinding googlepayButton,
      @NonNull RelativeLayout googlepayButtonlayout, @NonNull MaterialToolbar matToolbar,
      @NonNull TextView placeTextview, @NonNull LinearLayoutCompat priceBlock,
      @NonNull TextView priceSubtitle, @NonNull TextView priceTitle,
      @NonNull ImageView stationImageView, @NonNull ConstraintLayout titlesLayout,
      @NonNull VerticalEdgeInsetsView topInsetsHelper) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.arrivalTextview = arrivalTextview;
    this.bookingFragmentContainer = bookingFragmentContainer;
    this.bottomPadding = bottomPadding;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.confirmBooking = confirmBooking;
    this.continueButton = continueButton;
    this.ctaLayout = ctaLayout;
    this.ctaLayoutSeparator = ctaLayoutSeparator;
    this.datesTextview = datesTextview;
    this.endGuideline = endGuideline;
    this.freeCancellationBanner = freeCancellationBanner;
    this.googlepayButton = googlepayButton;
    this.googlepayButtonlayout = googlepayButtonlayout;
    this.matToolbar = matToolbar;
    this.placeTextview = placeTextview;
    this.priceBlock = priceBlock;
    this.priceSubtitle = priceSubtitle;
    this.priceTitle = priceTitle;
    this.stationImageView = stationImageView;
    this.titlesLayout = titlesLayout;
    this.topInsetsHelper = topInsetsHelper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeBookingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakeBookingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false keeps the returned view as the layout root;
    // attaching is a separate step below.
    View root = inflater.inflate(R.layout.fragment_make_booking_container, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException; the one-argument overload passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMakeBookingContainerBinding bind(@NonNull View rootView) {
    // id is rewritten before every lookup so that, once a lookup returns null and breaks out of
    // the labelled block, it still names the failing view for the message below.
    int id;
    missingId: {
      // Lookups search the views under rootView, so an id carried only by rootView itself is not
      // matched.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.arrival_textview;
      TextView arrivalTextview = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTextview == null) {
        break missingId;
      }

      id = R.id.booking_fragment_container;
      FrameLayout bookingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingFragmentContainer == null) {
        break missingId;
      }

      // Space and Guideline draw nothing but are still required; if either is absent, bind throws
      // as it would for any visible view.
      id = R.id.bottomPadding;
      Space bottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.confirmBooking;
      PhoenixBottomCTA confirmBooking = ViewBindings.findChildViewById(rootView, id);
      if (confirmBooking == null) {
        break missingId;
      }

      id = R.id.continue_button;
      PhoenixBottomCTA continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      ConstraintLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.ctaLayoutSeparator;
      View ctaLayoutSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayoutSeparator == null) {
        break missingId;
      }

      id = R.id.dates_textview;
      TextView datesTextview = ViewBindings.findChildViewById(rootView, id);
      if (datesTextview == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.freeCancellationBanner;
      TextView freeCancellationBanner = ViewBindings.findChildViewById(rootView, id);
      if (freeCancellationBanner == null) {
        break missingId;
      }

      id = R.id.googlepay_button;
      // Looked up only as a View, since the include is wrapped in its own binding rather than cast
      // to a widget type.
      View googlepayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlepayButton == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found and before googlepay_buttonlayout is
      // checked, so that work is done even when a later lookup fails and nothing is returned.
      PayWithGooglepayButtonBinding binding_googlepayButton = PayWithGooglepayButtonBinding.bind(googlepayButton);

      id = R.id.googlepay_buttonlayout;
      RelativeLayout googlepayButtonlayout = ViewBindings.findChildViewById(rootView, id);
      if (googlepayButtonlayout == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.place_textview;
      TextView placeTextview = ViewBindings.findChildViewById(rootView, id);
      if (placeTextview == null) {
        break missingId;
      }

      id = R.id.priceBlock;
      LinearLayoutCompat priceBlock = ViewBindings.findChildViewById(rootView, id);
      if (priceBlock == null) {
        break missingId;
      }

      id = R.id.priceSubtitle;
      TextView priceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (priceSubtitle == null) {
        break missingId;
      }

      id = R.id.priceTitle;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.station_imageView;
      ImageView stationImageView = ViewBindings.findChildViewById(rootView, id);
      if (stationImageView == null) {
        break missingId;
      }

      id = R.id.titles_layout;
      ConstraintLayout titlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlesLayout == null) {
        break missingId;
      }

      id = R.id.topInsetsHelper;
      VerticalEdgeInsetsView topInsetsHelper = ViewBindings.findChildViewById(rootView, id);
      if (topInsetsHelper == null) {
        break missingId;
      }

      // Only reached once every lookup succeeded; the nested Google Pay binding is passed in place
      // of the raw view found for googlepay_button.
      return new FragmentMakeBookingContainerBinding((CoordinatorLayout) rootView, appBar,
          arrivalTextview, bookingFragmentContainer, bottomPadding, collapsingToolbarLayout,
          confirmBooking, continueButton, ctaLayout, ctaLayoutSeparator, datesTextview, endGuideline,
          freeCancellationBanner, binding_googlepayButton, googlepayButtonlayout, matToolbar,
          placeTextview, priceBlock, priceSubtitle, priceTitle, stationImageView, titlesLayout,
          topInsetsHelper);
    }
    // Example: if ctaLayout and priceTitle are both absent, the block breaks at ctaLayout because
    // it is checked earlier. id then holds R.id.ctaLayout, the message ends with
    // package:id/ctaLayout, and priceTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
