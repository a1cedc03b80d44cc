/*
 * Wraps one inflated layout whose root is a MotionLayout and exposes twenty of its descendant
 * views as typed, non-null public fields. Both inflate overloads build the view tree from
 * R.layout.fragment_net_zero and pass it to bind. bind finds every required child by id and stops
 * at the first one that is absent. It then either builds the holder through the private
 * constructor or throws an exception naming that id. The fields never change after construction,
 * so callers read them directly instead of searching the tree again.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

/**
 * Instances come only from bind, because the constructor is private. Each instance holds
 * references into one existing view tree and neither owns nor rebuilds it.
 */
public final class FragmentMelteRenBinding implements ViewBinding {
  /**
   * Kept private and typed as MotionLayout because bind casts the view it receives to that type;
   * getRoot is the only accessor.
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

  /**
   * end and start are Guideline views whose positions come from the layout; this class only holds
   * them.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final Guideline start;

  /**
   * This is a NestedScrollView, whatever the field name suggests, so only scroll-view methods
   * apply to it.
   */
  @NonNull
  public final NestedScrollView timelineRecyclerView;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final TextView virtuoGreenCarbonNeutralTripsDescription;

  @NonNull
  public final TextView virtuoGreenCarbonNeutralTripsTitle;

  @NonNull
  public final TextView virtuoGreenCommitmentDescription;

  @NonNull
  public final TextView virtuoGreenCommitmentTitle;

  @NonNull
  public final TextView virtuoGreenElectrifyingDescription;

  @NonNull
  public final ShapeableImageView virtuoGreenElectrifyingImage;

  @NonNull
  public final TextView virtuoGreenElectrifyingTitle;

  @NonNull
  public final TextView virtuoGreenGlobalEmissionsDescription;

  @NonNull
  public final ShapeableImageView virtuoGreenGlobalEmissionsImage;

  @NonNull
  public final TextView virtuoGreenGlobalEmissionsTitle;

  /**
   * Stores each argument as given, with no null checks of its own. It relies on bind having
   * already rejected any missing view before calling it.
   */
  private FragmentMelteRenBinding(@NonNull MotionLayout rootView,
      @NonNull View backgroundGradient, @NonNull PhoenixBottomCTA bookACar,
      @NonNull ImageView close, @NonNull ConstraintLayout ctaLayout, @NonNull Guideline end,
      @NonNull RoundedFrameLayout fakeCardContainer, @NonNull Space overlapSpace,
      @NonNull Guideline start, @NonNull NestedScrollView timelineRecyclerView,
      @NonNull TextView titleHeader,
      @NonNull TextView virtuoGreenCarbonNeutralTripsDescription,
      @NonNull TextView virtuoGreenCarbonNeutralTripsTitle,
      @NonNull TextView virtuoGreenCommitmentDescription,
      @NonNull TextView virtuoGreenCommitmentTitle,
      @NonNull TextView virtuoGreenElectrifyingDescription,
      @NonNull ShapeableImageView virtuoGreenElectrifyingImage,
      @NonNull TextView virtuoGreenElectrifyingTitle,
      @NonNull TextView virtuoGreenGlobalEmissionsDescription,
      @NonNull ShapeableImageView virtuoGreenGlobalEmissionsImage,
      @NonNull TextView virtuoGreenGlobalEmissionsTitle) {
    this.rootView = rootView;
    this.backgroundGradient = backgroundGradient;
    this.bookACar = bookACar;
    this.close = close;
    this.ctaLayout = ctaLayout;
    this.end = end;
    this.fakeCardContainer = fakeCardContainer;
    this.overlapSpace = overlapSpace;
    this.start = start;
    this.timelineRecyclerView = timelineRecyclerView;
    this.titleHeader = titleHeader;
    this.virtuoGreenCarbonNeutralTripsDescription = virtuoGreenCarbonNeutralTripsDescription;
    this.virtuoGreenCarbonNeutralTripsTitle = virtuoGreenCarbonNeutralTripsTitle;
    this.virtuoGreenCommitmentDescription = virtuoGreenCommitmentDescription;
    this.virtuoGreenCommitmentTitle = virtuoGreenCommitmentTitle;
    this.virtuoGreenElectrifyingDescription = virtuoGreenElectrifyingDescription;
    this.virtuoGreenElectrifyingImage = virtuoGreenElectrifyingImage;
    this.virtuoGreenElectrifyingTitle = virtuoGreenElectrifyingTitle;
    this.virtuoGreenGlobalEmissionsDescription = virtuoGreenGlobalEmissionsDescription;
    this.virtuoGreenGlobalEmissionsImage = virtuoGreenGlobalEmissionsImage;
    this.virtuoGreenGlobalEmissionsTitle = virtuoGreenGlobalEmissionsTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMelteRenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMelteRenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater still uses parent to build the root's
    // LayoutParams, but it returns the new root rather than parent. Attaching is done next, by
    // hand.
    View root = inflater.inflate(R.layout.fragment_net_zero, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only once the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMelteRenBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one leaves the block.
    int id;
    // id is written before each lookup, so at a break it still holds the id that failed. For
    // example, if backgroundGradient is found but bookACar is not, id equals R.id.bookACar and
    // that name is reported.
    missingId: {
      // Lookups follow the field names in alphabetical order, not their position in the layout. If
      // several views are missing, only the first in this sequence is named.
      id = R.id.backgroundGradient;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // The result is cast to the declared type on assignment, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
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

      id = R.id.virtuo_green_carbon_neutral_trips_description;
      TextView virtuoGreenCarbonNeutralTripsDescription = ViewBindings.findChildViewById(rootView, id);
      if (virtuoGreenCarbonNeutralTripsDescription == null) {
        break missingId;
      }

      id = R.id.virtuo_green_carbon_neutral_trips_title;
      TextView virtuoGreenCarbonNeutralTripsTitle = ViewBindings.findChildViewById(rootView, id);
      if (virtuoGreenCarbonNeutralTripsTitle == null) {
        break missingId;
      }

      id = R.id.virtuo_green_commitment_description;
      TextView virtuoGreenCommitmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (virtuoGreenCommitmentDescription == null) {
        break missingId;
      }

      id = R.id.virtuo_green_commitment_title;
      TextView virtuoGreenCommitmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (virtuoGreenCommitmentTitle == null) {
        break missingId;
      }

      id = R.id.virtuo_green_electrifying_description;
      TextView virtuoGreenElectrifyingDescription = ViewBindings.findChildViewById(rootView, id);
      if (virtuoGreenElectrifyingDescription == null) {
        break missingId;
      }

      id = R.id.virtuo_green_electrifying_image;
      ShapeableImageView virtuoGreenElectrifyingImage = ViewBindings.findChildViewById(rootView, id);
      if (virtuoGreenElectrifyingImage == null) {
        break missingId;
      }

      id = R.id.virtuo_green_electrifying_title;
      TextView virtuoGreenElectrifyingTitle = ViewBindings.findChildViewById(rootView, id);
      if (virtuoGreenElectrifyingTitle == null) {
        break missingId;
      }

      id = R.id.virtuo_green_global_emissions_description;
      TextView virtuoGreenGlobalEmissionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (virtuoGreenGlobalEmissionsDescription == null) {
        break missingId;
      }

      id = R.id.virtuo_green_global_emissions_image;
      ShapeableImageView virtuoGreenGlobalEmissionsImage = ViewBindings.findChildViewById(rootView, id);
      if (virtuoGreenGlobalEmissionsImage == null) {
        break missingId;
      }

      id = R.id.virtuo_green_global_emissions_title;
      TextView virtuoGreenGlobalEmissionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (virtuoGreenGlobalEmissionsTitle == null) {
        break missingId;
      }

      // All twenty lookups succeeded, so the root cast is the last check before the holder exists.
      return new FragmentMelteRenBinding((MotionLayout) rootView, backgroundGradient, bookACar,
          close, ctaLayout, end, fakeCardContainer, overlapSpace, start, timelineRecyclerView,
          titleHeader, virtuoGreenCarbonNeutralTripsDescription, virtuoGreenCarbonNeutralTripsTitle,
          virtuoGreenCommitmentDescription, virtuoGreenCommitmentTitle,
          virtuoGreenElectrifyingDescription, virtuoGreenElectrifyingImage,
          virtuoGreenElectrifyingTitle, virtuoGreenGlobalEmissionsDescription,
          virtuoGreenGlobalEmissionsImage, virtuoGreenGlobalEmissionsTitle);
    }
    // getResourceName turns the int into its full package:type/entry form for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException needs no throws clause. A layout that lacks a view fails
    // here at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
