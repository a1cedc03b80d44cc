/*
 * Binds the fragment_home_revamp layout, whose root is a CoordinatorLayout, to typed references
 * for its app bar, hero section, timeline list and other required views. inflate loads the layout
 * and passes the root to bind. bind resolves each child by id in a fixed order, then either
 * returns an instance with every field set or throws a NullPointerException naming the first id it
 * could not resolve. Callers then read the public fields; getRoot and coordinatorLayout both
 * return the same root object.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.briraren.app.ui.view.PhoenixHeaderCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

/**
 * This is the binding of the fragment_home_revamp layout
 */
public final class FragmentQuanoRelBinding implements ViewBinding {
  /**
   * Same object as the public coordinatorLayout field; getRoot returns this one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View animatedFullScreenView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton bookACar;

  @NonNull
  public final Space bottomMargin;

  @NonNull
  public final Guideline buttonGuideline;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it can never be the cause of
   * a missing-view error.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Guideline endHeroContentMargin;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final PhoenixHeaderCTA heroActionChip;

  @NonNull
  public final ImageView heroActionIcon;

  @NonNull
  public final ConstraintLayout heroAdditionalContent;

  @NonNull
  public final TextView heroBody;

  @NonNull
  public final View heroMapClickZone;

  /**
   * Group is a ConstraintLayout helper rather than a visible widget, but bind still requires it to
   * be present like any other child.
   */
  @NonNull
  public final Group heroSectionHeader;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final MaterialToolbar heroToolbar;

  @NonNull
  public final Space mapRelatedMargin;

  @NonNull
  public final View separator;

  @NonNull
  public final Guideline startHeroContentMargin;

  @NonNull
  public final RecyclerView timelineRecyclerView;

  @NonNull
  public final TextView titleHeader;

  /**
   * Private; only bind calls it, after all 21 id lookups succeed and the root has been cast, so no
   * field here is null.
   */
  private FragmentQuanoRelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View animatedFullScreenView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton bookACar, @NonNull Space bottomMargin,
      @NonNull Guideline buttonGuideline, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Guideline endHeroContentMargin,
      @NonNull RoundedFrameLayout fakeCardContainer, @NonNull PhoenixHeaderCTA heroActionChip,
      @NonNull ImageView heroActionIcon, @NonNull ConstraintLayout heroAdditionalContent,
      @NonNull TextView heroBody, @NonNull View heroMapClickZone,
      @NonNull Group heroSectionHeader, @NonNull TextView heroTitle,
      @NonNull MaterialToolbar heroToolbar, @NonNull Space mapRelatedMargin,
      @NonNull View separator, @NonNull Guideline startHeroContentMargin,
      @NonNull RecyclerView timelineRecyclerView, @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.animatedFullScreenView = animatedFullScreenView;
    this.appBar = appBar;
    this.bookACar = bookACar;
    this.bottomMargin = bottomMargin;
    this.buttonGuideline = buttonGuideline;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.endHeroContentMargin = endHeroContentMargin;
    this.fakeCardContainer = fakeCardContainer;
    this.heroActionChip = heroActionChip;
    this.heroActionIcon = heroActionIcon;
    this.heroAdditionalContent = heroAdditionalContent;
    this.heroBody = heroBody;
    this.heroMapClickZone = heroMapClickZone;
    this.heroSectionHeader = heroSectionHeader;
    this.heroTitle = heroTitle;
    this.heroToolbar = heroToolbar;
    this.mapRelatedMargin = mapRelatedMargin;
    this.separator = separator;
    this.startHeroContentMargin = startHeroContentMargin;
    this.timelineRecyclerView = timelineRecyclerView;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so no container layout params are applied and the
   * caller must attach getRoot itself.
   */
  @NonNull
  public static FragmentQuanoRelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuanoRelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can derive layout params; attachment happens below
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuanoRelBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break out of this block leaves id naming the first
    // missing view; if app_bar and titleHeader were both absent, the message would name app_bar
    // because it is checked earlier.
    missingId: {
      id = R.id.animated_full_screen_view;
      // findChildViewById looks among the children of rootView and yields null when none has this
      // id, which routes control to the error path below the block.
      View animatedFullScreenView = ViewBindings.findChildViewById(rootView, id);
      if (animatedFullScreenView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bookACar;
      MaterialButton bookACar = ViewBindings.findChildViewById(rootView, id);
      if (bookACar == null) {
        break missingId;
      }

      id = R.id.bottomMargin;
      Space bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = R.id.buttonGuideline;
      Guideline buttonGuideline = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuideline == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // The root itself serves as coordinatorLayout; if it is not a CoordinatorLayout, the cast
      // throws ClassCastException here, after the first six lookups and before any later one runs.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.endHeroContentMargin;
      Guideline endHeroContentMargin = ViewBindings.findChildViewById(rootView, id);
      if (endHeroContentMargin == null) {
        break missingId;
      }

      id = R.id.fakeCardContainer;
      RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardContainer == null) {
        break missingId;
      }

      id = R.id.heroActionChip;
      PhoenixHeaderCTA heroActionChip = ViewBindings.findChildViewById(rootView, id);
      if (heroActionChip == null) {
        break missingId;
      }

      id = R.id.heroActionIcon;
      ImageView heroActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (heroActionIcon == null) {
        break missingId;
      }

      id = R.id.heroAdditionalContent;
      ConstraintLayout heroAdditionalContent = ViewBindings.findChildViewById(rootView, id);
      if (heroAdditionalContent == null) {
        break missingId;
      }

      id = R.id.heroBody;
      TextView heroBody = ViewBindings.findChildViewById(rootView, id);
      if (heroBody == null) {
        break missingId;
      }

      id = R.id.heroMapClickZone;
      View heroMapClickZone = ViewBindings.findChildViewById(rootView, id);
      if (heroMapClickZone == null) {
        break missingId;
      }

      id = R.id.heroSectionHeader;
      Group heroSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (heroSectionHeader == null) {
        break missingId;
      }

      id = R.id.heroTitle;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.heroToolbar;
      MaterialToolbar heroToolbar = ViewBindings.findChildViewById(rootView, id);
      if (heroToolbar == null) {
        break missingId;
      }

      id = R.id.mapRelatedMargin;
      Space mapRelatedMargin = ViewBindings.findChildViewById(rootView, id);
      if (mapRelatedMargin == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.startHeroContentMargin;
      Guideline startHeroContentMargin = ViewBindings.findChildViewById(rootView, id);
      if (startHeroContentMargin == null) {
        break missingId;
      }

      id = R.id.timelineRecyclerView;
      RecyclerView timelineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timelineRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so rootView and coordinatorLayout end
      // up referring to the same object.
      return new FragmentQuanoRelBinding((CoordinatorLayout) rootView, animatedFullScreenView,
          appBar, bookACar, bottomMargin, buttonGuideline, collapsingToolbarLayout,
          coordinatorLayout, endHeroContentMargin, fakeCardContainer, heroActionChip,
          heroActionIcon, heroAdditionalContent, heroBody, heroMapClickZone, heroSectionHeader,
          heroTitle, heroToolbar, mapRelatedMargin, separator, startHeroContentMargin,
          timelineRecyclerView, titleHeader);
    }
    // getResourceName turns the numeric id left by the last step into a readable resource name for
    // the message; this is reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
