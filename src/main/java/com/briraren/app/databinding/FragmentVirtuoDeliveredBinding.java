/*
 * Binds the views of a layout rooted at a MotionLayout to typed final fields, so callers reach
 * each view without repeated lookups. Callers either use inflate, which inflates the layout
 * resource and passes the new root to bind, or call bind on a root they already have. bind looks
 * up each required id in a fixed order. Only when every id is present does it hand the found views
 * to the private constructor; otherwise the first missing id ends in a NullPointerException that
 * names it. The two button fields and the steps list are not handed over by bind but are looked up
 * again from the root inside the constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

/**
 * Holds a reference to every view with an id in the fragment_virtuo_delivered layout, rooted at a
 * MotionLayout. An instance exists only after bind has found all nineteen views, so no field is
 * ever null.
 */
public final class FragmentVirtuoDeliveredBinding implements ViewBinding {
  /**
   * Assigned in the constructor from rootView.findViewById, like the next two fields. The generic
   * result is cast on assignment, so a view of another type under this id would throw
   * ClassCastException at that point.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton primaryCtaButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton secondaryCtaButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView stepsRecyclerView;

  /**
   * The same object that was passed to bind, after the MotionLayout cast; getRoot returns it.
   */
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
  public final ConstraintLayout deliveredContentLayout;

  @NonNull
  public final TextView deliveredMapDescription;

  @NonNull
  public final TextView deliveredSofaToWheelDescription;

  @NonNull
  public final TextView deliveredSofaToWheelTitle;

  @NonNull
  public final RecyclerView deliveredStepsContainer;

  @NonNull
  public final Guideline end;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final TextView howItWorksStepsTitle;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final ShapeableImageView virtuoDeliveredMapImage;

  /**
   * Only bind calls this, after all nineteen lookups have succeeded. The first three fields are
   * not parameters and are fetched from the root here; every other field is stored exactly as
   * passed.
   */
  private FragmentVirtuoDeliveredBinding(@NonNull MotionLayout rootView,
      @NonNull View backgroundGradient, @NonNull PhoenixBottomCTA bookACar,
      @NonNull ImageView close, @NonNull ConstraintLayout ctaLayout,
      @NonNull ConstraintLayout deliveredContentLayout,
      @NonNull TextView deliveredMapDescription,
      @NonNull TextView deliveredSofaToWheelDescription,
      @NonNull TextView deliveredSofaToWheelTitle,
      @NonNull RecyclerView deliveredStepsContainer, @NonNull Guideline end,
      @NonNull RoundedFrameLayout fakeCardContainer, @NonNull TextView howItWorksStepsTitle,
      @NonNull Space overlapSpace, @NonNull Guideline start, @NonNull TextView titleHeader,
      @NonNull ShapeableImageView virtuoDeliveredMapImage) {
    // findViewById searches the whole tree under rootView, so these lookups find the views that
    // bind's presence checks confirmed.
    this.primaryCtaButton = rootView.findViewById(R.id.primaryCtaButton);
    this.secondaryCtaButton = rootView.findViewById(R.id.secondaryCtaButton);
    this.stepsRecyclerView = rootView.findViewById(R.id.stepsRecyclerView);
    this.rootView = rootView;
    this.backgroundGradient = backgroundGradient;
    this.bookACar = bookACar;
    this.close = close;
    this.ctaLayout = ctaLayout;
    this.deliveredContentLayout = deliveredContentLayout;
    this.deliveredMapDescription = deliveredMapDescription;
    this.deliveredSofaToWheelDescription = deliveredSofaToWheelDescription;
    this.deliveredSofaToWheelTitle = deliveredSofaToWheelTitle;
    this.deliveredStepsContainer = deliveredStepsContainer;
    this.end = end;
    this.fakeCardContainer = fakeCardContainer;
    this.howItWorksStepsTitle = howItWorksStepsTitle;
    this.overlapSpace = overlapSpace;
    this.start = start;
    this.titleHeader = titleHeader;
    this.virtuoDeliveredMapImage = virtuoDeliveredMapImage;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentVirtuoDeliveredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtuoDeliveredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument stays false and attaching is done below, because with true the inflater
    // would return parent instead of the new view, and bind would then search the wrong root.
    View root = inflater.inflate(R.layout.fragment_virtuo_delivered, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtuoDeliveredBinding bind(@NonNull View rootView) {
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

      id = R.id.deliveredContentLayout;
      ConstraintLayout deliveredContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveredContentLayout == null) {
        break missingId;
      }

      id = R.id.delivered_map_description;
      TextView deliveredMapDescription = ViewBindings.findChildViewById(rootView, id);
      if (deliveredMapDescription == null) {
        break missingId;
      }

      id = R.id.delivered_sofa_to_wheel_description;
      TextView deliveredSofaToWheelDescription = ViewBindings.findChildViewById(rootView, id);
      if (deliveredSofaToWheelDescription == null) {
        break missingId;
      }

      id = R.id.delivered_sofa_to_wheel_title;
      TextView deliveredSofaToWheelTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveredSofaToWheelTitle == null) {
        break missingId;
      }

      id = R.id.delivered_steps_container;
      RecyclerView deliveredStepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveredStepsContainer == null) {
        break missingId;
      }

      // The ids for end and start are read from another package's R class rather than the app's.
      // The lookup matches any view in this tree that carries that integer id.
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

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.virtuo_delivered_map_image;
      ShapeableImageView virtuoDeliveredMapImage = ViewBindings.findChildViewById(rootView, id);
      if (virtuoDeliveredMapImage == null) {
        break missingId;
      }

      // These three views are only checked for presence, and the results are dropped. The
      // constructor looks them up again to fill primaryCtaButton, secondaryCtaButton and
      // stepsRecyclerView.
      id = R.id.primaryCtaButton;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.secondaryCtaButton;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.stepsRecyclerView;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      // The MotionLayout cast comes after every lookup. A root of another type whose ids are all
      // present therefore throws ClassCastException here, not the missing-view error.
      return new FragmentVirtuoDeliveredBinding((MotionLayout) rootView, backgroundGradient,
          bookACar, close, ctaLayout, deliveredContentLayout, deliveredMapDescription,
          deliveredSofaToWheelDescription, deliveredSofaToWheelTitle, deliveredStepsContainer,
          end, fakeCardContainer, howItWorksStepsTitle, overlapSpace, start, titleHeader,
          virtuoDeliveredMapImage);
    }
    // getResourceName gives the id's full package:type/entry name, so the message ends in
    // something like id/close rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
