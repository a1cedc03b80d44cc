/*
 * Gives typed access to the twenty-four child views of the fragment_about_car layout, whose root
 * is a CoordinatorLayout. inflate builds the layout and hands the root to bind, and bind can also
 * be called on a view inflated elsewhere. bind resolves each child by resource ID in a fixed order
 * and builds the binding only when all of them are found; otherwise it throws, naming the first
 * missing ID. The public fields are final and set once in the private constructor, so a binding
 * always refers to the view tree it was created from, and a re-inflated layout needs a new
 * binding.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.virtuo.customer.R;

public final class FragmentAboutCarBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; its CoordinatorLayout type comes from the
   * cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView brandLogoImageView;

  /**
   * Field names are the camel-case form of the layout IDs. This field is looked up through
   * R.id.collapsing_toolbar, just as headerCardView is looked up through R.id.header_card_view.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout equipmentsLayout;

  @NonNull
  public final ImageView fullWidthImageView;

  @NonNull
  public final MaterialCardView headerCardView;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final LinearLayout otherCarsContainer;

  @NonNull
  public final HorizontalScrollView otherCarsScroller;

  @NonNull
  public final TextView otherCarsTextview;

  /**
   * paragraph1TextView to paragraph3TextView and picture1ImageView to picture3ImageView are
   * separate required fields, so the layout must declare all three of each. bind fails on the
   * first of them that is absent.
   */
  @NonNull
  public final TextView paragraph1TextView;

  @NonNull
  public final TextView paragraph2TextView;

  @NonNull
  public final TextView paragraph3TextView;

  @NonNull
  public final ImageView picture1ImageView;

  @NonNull
  public final ImageView picture2ImageView;

  @NonNull
  public final ImageView picture3ImageView;

  @NonNull
  public final MaterialCardView picturesCardview;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView subpictureTextView;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView titleTextView;

  private FragmentAboutCarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView brandLogoImageView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout equipmentsLayout,
      @NonNull ImageView fullWidthImageView, @NonNull MaterialCardView headerCardView,
      @NonNull ImageView headerImageView, @NonNull MaterialToolbar matToolbar,
      @NonNull LinearLayout otherCarsContainer, @NonNull HorizontalScrollView otherCarsScroller,
      @NonNull TextView otherCarsTextview, @NonNull TextView paragraph1TextView,
      @NonNull TextView paragraph2TextView, @NonNull TextView paragraph3TextView,
      @NonNull ImageView picture1ImageView, @NonNull ImageView picture2ImageView,
      @NonNull ImageView picture3ImageView, @NonNull MaterialCardView picturesCardview,
      @NonNull TextView priceTextView, @NonNull NestedScrollView scrollView,
      @NonNull TextView subTitleTextView, @NonNull TextView subpictureTextView,
      @NonNull TabLayout tablayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.brandLogoImageView = brandLogoImageView;
    this.collapsingToolbar = collapsingToolbar;
    this.equipmentsLayout = equipmentsLayout;
    this.fullWidthImageView = fullWidthImageView;
    this.headerCardView = headerCardView;
    this.headerImageView = headerImageView;
    this.matToolbar = matToolbar;
    this.otherCarsContainer = otherCarsContainer;
    this.otherCarsScroller = otherCarsScroller;
    this.otherCarsTextview = otherCarsTextview;
    this.paragraph1TextView = paragraph1TextView;
    this.paragraph2TextView = paragraph2TextView;
    this.paragraph3TextView = paragraph3TextView;
    this.picture1ImageView = picture1ImageView;
    this.picture2ImageView = picture2ImageView;
    this.picture3ImageView = picture3ImageView;
    this.picturesCardview = picturesCardview;
    this.priceTextView = priceTextView;
    this.scrollView = scrollView;
    this.subTitleTextView = subTitleTextView;
    this.subpictureTextView = subpictureTextView;
    this.tablayout = tablayout;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the same root instance that bind received, so it is the view that inflate attached
   * when asked to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which bind
    // needs; attaching is done separately through addView. With attachToParent true and a null
    // parent, addView throws NullPointerException, so a parent is required in that case.
    View root = inflater.inflate(R.layout.fragment_about_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutCarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each lookup writes id first; a null result breaks out of the block with id still set to that
    // lookup's ID. For example, a layout lacking both priceTextView and tablayout is reported for
    // priceTextView, the earlier of the two in this order.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.brandLogoImageView;
      ImageView brandLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandLogoImageView == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.equipments_layout;
      LinearLayout equipmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (equipmentsLayout == null) {
        break missingId;
      }

      id = R.id.fullWidthImageView;
      ImageView fullWidthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullWidthImageView == null) {
        break missingId;
      }

      id = R.id.header_card_view;
      MaterialCardView headerCardView = ViewBindings.findChildViewById(rootView, id);
      if (headerCardView == null) {
        break missingId;
      }

      id = R.id.headerImageView;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      // R.id constants are shared across the app, so mat_toolbar is the same ID that other layouts
      // use. The lookup only searches views under rootView, so only this layout's toolbar is
      // found.
      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.other_cars_container;
      LinearLayout otherCarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherCarsContainer == null) {
        break missingId;
      }

      id = R.id.other_cars_scroller;
      HorizontalScrollView otherCarsScroller = ViewBindings.findChildViewById(rootView, id);
      if (otherCarsScroller == null) {
        break missingId;
      }

      id = R.id.other_cars_textview;
      TextView otherCarsTextview = ViewBindings.findChildViewById(rootView, id);
      if (otherCarsTextview == null) {
        break missingId;
      }

      id = R.id.paragraph1TextView;
      TextView paragraph1TextView = ViewBindings.findChildViewById(rootView, id);
      if (paragraph1TextView == null) {
        break missingId;
      }

      id = R.id.paragraph2TextView;
      TextView paragraph2TextView = ViewBindings.findChildViewById(rootView, id);
      if (paragraph2TextView == null) {
        break missingId;
      }

      id = R.id.paragraph3TextView;
      TextView paragraph3TextView = ViewBindings.findChildViewById(rootView, id);
      if (paragraph3TextView == null) {
        break missingId;
      }

      id = R.id.picture1ImageView;
      ImageView picture1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (picture1ImageView == null) {
        break missingId;
      }

      id = R.id.picture2ImageView;
      ImageView picture2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (picture2ImageView == null) {
        break missingId;
      }

      id = R.id.picture3ImageView;
      ImageView picture3ImageView = ViewBindings.findChildViewById(rootView, id);
      if (picture3ImageView == null) {
        break missingId;
      }

      id = R.id.pictures_cardview;
      MaterialCardView picturesCardview = ViewBindings.findChildViewById(rootView, id);
      if (picturesCardview == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // findChildViewById returns its result through an unchecked generic cast, so if the view
      // with this ID is not a NestedScrollView, the failure is a ClassCastException on this
      // assignment rather than a null result.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.subpictureTextView;
      TextView subpictureTextView = ViewBindings.findChildViewById(rootView, id);
      if (subpictureTextView == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null; the root cast requires the layout root
      // to be a CoordinatorLayout.
      return new FragmentAboutCarBinding((CoordinatorLayout) rootView, appBarLayout,
          brandLogoImageView, collapsingToolbar, equipmentsLayout, fullWidthImageView,
          headerCardView, headerImageView, matToolbar, otherCarsContainer, otherCarsScroller,
          otherCarsTextview, paragraph1TextView, paragraph2TextView, paragraph3TextView,
          picture1ImageView, picture2ImageView, picture3ImageView, picturesCardview, priceTextView,
          scrollView, subTitleTextView, subpictureTextView, tablayout, titleTextView);
    }
    // Runs only after a break; getResourceName turns the int ID into its package:type/entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
