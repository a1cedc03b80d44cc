/*
 * Binds the views of a layout rooted at a MotionLayout to typed final fields, for use without
 * repeated lookups. Both inflate overloads inflate the layout resource and hand the new root to
 * bind, which checks sixteen ids in a fixed order. When every id is found, bind casts the root and
 * passes all the views to the private constructor, which stores them as given. The first id that
 * is not found instead ends in a NullPointerException naming it.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

/**
 * Every field is final and set once from bind's results, so a binding stays tied to the view tree
 * it was built from.
 */
public final class FragmentVirtuoForBusinessBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final PhoenixBottomCTA bookACar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout ctaLayout;

  @NonNull
  public final Guideline end;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final TextView howItWorksAppKeyDescription;

  @NonNull
  public final TextView howItWorksOnDemandDescription;

  @NonNull
  public final ShapeableImageView howItWorksOnDemandImage;

  @NonNull
  public final TextView howItWorksOnDemandTitle;

  @NonNull
  public final RecyclerView howItWorksStepsContainer;

  @NonNull
  public final TextView howItWorksStepsTitle;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final Guideline start;

  /**
   * Typed as NestedScrollView, so the view under this id must be a NestedScrollView or a subclass
   * of it. bind's generic lookup casts to this type on assignment and throws ClassCastException
   * otherwise.
   */
  @NonNull
  public final NestedScrollView timelineRecyclerView;

  @NonNull
  public final TextView titleHeader;

  /**
   * Private and called only from bind. The root must already be cast to MotionLayout, and each
   * argument is stored unchanged.
   */
  private FragmentVirtuoForBusinessBinding(@NonNull MotionLayout rootView,
      @NonNull View backgroundGradient, @NonNull PhoenixBottomCTA bookACar,
      @NonNull ImageView close, @NonNull ConstraintLayout ctaLayout, @NonNull Guideline end,
      @NonNull RoundedFrameLayout fakeCardContainer,
      @NonNull TextView howItWorksAppKeyDescription,
      @NonNull TextView howItWorksOnDemandDescription,
      @NonNull ShapeableImageView howItWorksOnDemandImage,
      @NonNull TextView howItWorksOnDemandTitle,
      @NonNull RecyclerView howItWorksStepsContainer,
      @NonNull TextView howItWorksStepsTitle, @NonNull Space overlapSpace,
      @NonNull Guideline start, @NonNull NestedScrollView timelineRecyclerView,
      @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.backgroundGradient = backgroundGradient;
    this.bookACar = bookACar;
    this.close = close;
    this.ctaLayout = ctaLayout;
    this.end = end;
    this.fakeCardContainer = fakeCardContainer;
    this.howItWorksAppKeyDescription = howItWorksAppKeyDescription;
    this.howItWorksOnDemandDescription = howItWorksOnDemandDescription;
    this.howItWorksOnDemandImage = howItWorksOnDemandImage;
    this.howItWorksOnDemandTitle = howItWorksOnDemandTitle;
    this.howItWorksStepsContainer = howItWorksStepsContainer;
    this.howItWorksStepsTitle = howItWorksStepsTitle;
    this.overlapSpace = overlapSpace;
    this.start = start;
    this.timelineRecyclerView = timelineRecyclerView;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root gets no parent layout params and stays detached.
   */
  @NonNull
  public static FragmentVirtuoForBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtuoForBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument stays false so that the inflater returns the new root rather than
    // parent, which is the tree bind has to search. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_virtuo_for_business, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtuoForBusinessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.backgroundGradient;
      View backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.bookACar;
      PhoenixBottomCTA bookACar = ViewBindings.findChildViewById(rootView, id);
      if (bookACar == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      ConstraintLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      // The guideline ids here and for start come from another package's R class, not the app's.
      // Any view in this tree with that integer id satisfies the lookup.
      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.fakeCardContainer;
      RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardContainer == null) {
        break missingId;
      }

      id = R.id.how_it_works_app_key_description;
      TextView howItWorksAppKeyDescription = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksAppKeyDescription == null) {
        break missingId;
      }

      id = R.id.how_it_works_on_demand_description;
      TextView howItWorksOnDemandDescription = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksOnDemandDescription == null) {
        break missingId;
      }

      id = R.id.how_it_works_on_demand_image;
      ShapeableImageView howItWorksOnDemandImage = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksOnDemandImage == null) {
        break missingId;
      }

      id = R.id.how_it_works_on_demand_title;
      TextView howItWorksOnDemandTitle = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksOnDemandTitle == null) {
        break missingId;
      }

      id = R.id.how_it_works_steps_container;
      RecyclerView howItWorksStepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksStepsContainer == null) {
        break missingId;
      }

      id = R.id.how_it_works_steps_title;
      TextView howItWorksStepsTitle = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksStepsTitle == null) {
        break missingId;
      }

      id = R.id.overlapSpace;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.timelineRecyclerView;
      NestedScrollView timelineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timelineRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      // The MotionLayout cast happens only after all sixteen lookups pass. A root of another type
      // with every id present throws ClassCastException here.
      return new FragmentVirtuoForBusinessBinding((MotionLayout) rootView, backgroundGradient,
          bookACar, close, ctaLayout, end, fakeCardContainer, howItWorksAppKeyDescription,
          howItWorksOnDemandDescription, howItWorksOnDemandImage, howItWorksOnDemandTitle,
          howItWorksStepsContainer, howItWorksStepsTitle, overlapSpace, start, timelineRecyclerView,
          titleHeader);
    }
    // getResourceName turns the id into its full package:type/entry name, so the message names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
