/*
 * Binds the how-it-works layout, whose root must be a MotionLayout. inflate loads the layout, adds
 * it to the parent only when asked, and hands the root to bind. bind looks up twenty-three views
 * one after another among the root's children, keeping id on the current one so the first miss can
 * be named in a NullPointerException, then passes them all to the constructor in lookup order.
 * Three further fields, closeButton, nextButton and stepsRecyclerView, are not checked by bind and
 * are filled by the constructor from findViewById on the root.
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

public final class FragmentHowDoesItWorkBinding implements ViewBinding {
  /**
   * Not checked by bind: the constructor assigns whatever findViewById returns for this id under
   * the root, which is null when no such view exists, and throws ClassCastException if the view
   * there is not an ImageView. The same holds for nextButton and stepsRecyclerView.
   */
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton nextButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView stepsRecyclerView;

  /**
   * The inflated root itself rather than a looked-up child, which is why no id check covers it.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * Typed as plain View, so whatever view carries this id satisfies bind's lookup.
   */
  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final PhoenixBottomCTA bookACar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout ctaLayout;

  /**
   * Like start, this guideline's id constant is taken from a different package's resource class
   * than the other ids, so it must equal the id the layout assigns to the view.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final TextView howItWorksAppKeyDescription;

  @NonNull
  public final TextView howItWorksAppKeyTitle;

  /**
   * One of five numbered text views, each with its own id, field, constructor parameter and bind
   * check; they are not kept as a list, so adding a sixth means touching all four places.
   */
  @NonNull
  public final TextView howItWorksNoLimits1;

  @NonNull
  public final TextView howItWorksNoLimits2;

  @NonNull
  public final TextView howItWorksNoLimits3;

  @NonNull
  public final TextView howItWorksNoLimits4;

  @NonNull
  public final TextView howItWorksNoLimits5;

  @NonNull
  public final TextView howItWorksNoLimitsTitle;

  @NonNull
  public final TextView howItWorksOnDemandDescription;

  @NonNull
  public final ShapeableImageView howItWorksOnDemandImage;

  @NonNull
  public final TextView howItWorksOnDemandTitle;

  /**
   * Looked up and checked by bind under how_it_works_steps_container; separate from
   * stepsRecyclerView, which bind never checks.
   */
  @NonNull
  public final RecyclerView howItWorksStepsContainer;

  @NonNull
  public final TextView howItWorksStepsTitle;

  /**
   * A Space view, so it draws no content; bind still requires it to exist.
   */
  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final Guideline start;

  /**
   * Typed NestedScrollView, the type bind assigns it to, so callers get scroll-view methods on it.
   */
  @NonNull
  public final NestedScrollView timelineRecyclerView;

  @NonNull
  public final TextView titleHeader;

  /**
   * Receives the views in the exact order bind finds them; a new view needs a matching field,
   * parameter and assignment, plus a check in bind before the constructor call.
   */
  private FragmentHowDoesItWorkBinding(@NonNull MotionLayout rootView,
      @NonNull View backgroundGradient, @NonNull PhoenixBottomCTA bookACar,
      @NonNull ImageView close, @NonNull ConstraintLayout ctaLayout, @NonNull Guideline end,
      @NonNull RoundedFrameLayout fakeCardContainer,
      @NonNull TextView howItWorksAppKeyDescription, @NonNull TextView howItWorksAppKeyTitle,
      @NonNull TextView howItWorksNoLimits1, @NonNull TextView howItWorksNoLimits2,
      @NonNull TextView howItWorksNoLimits3, @NonNull TextView howItWorksNoLimits4,
      @NonNull TextView howItWorksNoLimits5, @NonNull TextView howItWorksNoLimitsTitle,
      @NonNull TextView howItWorksOnDemandDescription,
      @NonNull ShapeableImageView howItWorksOnDemandImage,
      @NonNull TextView howItWorksOnDemandTitle, @NonNull RecyclerView howItWorksStepsContainer,
      @NonNull TextView howItWorksStepsTitle, @NonNull Space overlapSpace,
      @NonNull Guideline start, @NonNull NestedScrollView timelineRecyclerView,
      @NonNull TextView titleHeader) {
    // These three lookups read the rootView parameter, so they work although the field is assigned
    // after them.
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.nextButton = rootView.findViewById(R.id.nextButton);
    this.stepsRecyclerView = rootView.findViewById(R.id.stepsRecyclerView);
    this.rootView = rootView;
    this.backgroundGradient = backgroundGradient;
    this.bookACar = bookACar;
    this.close = close;
    this.ctaLayout = ctaLayout;
    this.end = end;
    this.fakeCardContainer = fakeCardContainer;
    this.howItWorksAppKeyDescription = howItWorksAppKeyDescription;
    this.howItWorksAppKeyTitle = howItWorksAppKeyTitle;
    this.howItWorksNoLimits1 = howItWorksNoLimits1;
    this.howItWorksNoLimits2 = howItWorksNoLimits2;
    this.howItWorksNoLimits3 = howItWorksNoLimits3;
    this.howItWorksNoLimits4 = howItWorksNoLimits4;
    this.howItWorksNoLimits5 = howItWorksNoLimits5;
    this.howItWorksNoLimitsTitle = howItWorksNoLimitsTitle;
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

  @NonNull
  public static FragmentHowDoesItWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no layout params from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowDoesItWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, so
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_how_does_it_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root in both cases, so a missing view throws even after the root has been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHowDoesItWorkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks follow constructor-parameter order; if close and titleHeader were both absent, the
      // exception would name close, the third id checked.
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

      id = R.id.how_it_works_app_key_title;
      TextView howItWorksAppKeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksAppKeyTitle == null) {
        break missingId;
      }

      id = R.id.how_it_works_no_limits_1;
      TextView howItWorksNoLimits1 = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksNoLimits1 == null) {
        break missingId;
      }

      id = R.id.how_it_works_no_limits_2;
      TextView howItWorksNoLimits2 = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksNoLimits2 == null) {
        break missingId;
      }

      id = R.id.how_it_works_no_limits_3;
      TextView howItWorksNoLimits3 = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksNoLimits3 == null) {
        break missingId;
      }

      id = R.id.how_it_works_no_limits_4;
      TextView howItWorksNoLimits4 = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksNoLimits4 == null) {
        break missingId;
      }

      id = R.id.how_it_works_no_limits_5;
      TextView howItWorksNoLimits5 = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksNoLimits5 == null) {
        break missingId;
      }

      id = R.id.how_it_works_no_limits_title;
      TextView howItWorksNoLimitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksNoLimitsTitle == null) {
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

      // The cast requires the inflated root to be a MotionLayout; any other root type throws
      // ClassCastException here.
      return new FragmentHowDoesItWorkBinding((MotionLayout) rootView, backgroundGradient, bookACar,
          close, ctaLayout, end, fakeCardContainer, howItWorksAppKeyDescription,
          howItWorksAppKeyTitle, howItWorksNoLimits1, howItWorksNoLimits2, howItWorksNoLimits3,
          howItWorksNoLimits4, howItWorksNoLimits5, howItWorksNoLimitsTitle,
          howItWorksOnDemandDescription, howItWorksOnDemandImage, howItWorksOnDemandTitle,
          howItWorksStepsContainer, howItWorksStepsTitle, overlapSpace, start, timelineRecyclerView,
          titleHeader);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name so
    // the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
