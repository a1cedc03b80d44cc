/*
 * Holds typed references to the views of a layout whose root is a ConstraintLayout. A caller gets
 * an instance from inflate, which inflates the layout and passes the root to bind, or calls bind
 * directly on a tree it already has. bind looks up thirteen children by ID and passes them, with
 * the root, to the private constructor. Every field is final and set once there, so an instance
 * does not change after bind returns. A missing child stops construction with a
 * NullPointerException naming that ID, so a returned instance never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentAirportAccessRevampMeansBinding implements ViewBinding {
  /**
   * Root of the tree given to bind; only getRoot exposes it, typed as ConstraintLayout rather than
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled in bind from the ID of the same name, in the order the fields are
   * declared.
   */
  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final TextView byOtherMeans;

  @NonNull
  public final TextView byPlane;

  @NonNull
  public final TextView byTrain;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final MaterialCardView meansOfTransportation;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final RoundedFrameLayout roundedFrameLayout;

  @NonNull
  public final TextView sectionTitle;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded; the
   * references are stored without further checks.
   */
  private FragmentAirportAccessRevampMeansBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backArrow, @NonNull View backgroundGradient,
      @NonNull TextView byOtherMeans, @NonNull TextView byPlane, @NonNull TextView byTrain,
      @NonNull ImageView close, @NonNull ConstraintLayout header, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull MaterialCardView meansOfTransportation,
      @NonNull Space overlapSpace, @NonNull RoundedFrameLayout roundedFrameLayout,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.backgroundGradient = backgroundGradient;
    this.byOtherMeans = byOtherMeans;
    this.byPlane = byPlane;
    this.byTrain = byTrain;
    this.close = close;
    this.header = header;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.meansOfTransportation = meansOfTransportation;
    this.overlapSpace = overlapSpace;
    this.roundedFrameLayout = roundedFrameLayout;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirportAccessRevampMeansBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and because attachToParent
    // is false, addView is never reached with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirportAccessRevampMeansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching is wanted: with true the inflater returns the parent
    // instead of the layout root, and bind needs the root; passing parent still lets the root take
    // its layout params from it.
    View root = inflater.inflate(R.layout.fragment_airport_access_revamp_means, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirportAccessRevampMeansBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both backArrow and close were missing, only
      // backArrow's ID would be reported, since the first break leaves the block.
      id = R.id.backArrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.backgroundGradient;
      View backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.byOtherMeans;
      TextView byOtherMeans = ViewBindings.findChildViewById(rootView, id);
      if (byOtherMeans == null) {
        break missingId;
      }

      id = R.id.byPlane;
      TextView byPlane = ViewBindings.findChildViewById(rootView, id);
      if (byPlane == null) {
        break missingId;
      }

      id = R.id.byTrain;
      TextView byTrain = ViewBindings.findChildViewById(rootView, id);
      if (byTrain == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.meansOfTransportation;
      MaterialCardView meansOfTransportation = ViewBindings.findChildViewById(rootView, id);
      if (meansOfTransportation == null) {
        break missingId;
      }

      id = R.id.overlapSpace;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      id = R.id.roundedFrameLayout;
      RoundedFrameLayout roundedFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundedFrameLayout == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // The cast expects the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentAirportAccessRevampMeansBinding((ConstraintLayout) rootView, backArrow,
          backgroundGradient, byOtherMeans, byPlane, byTrain, close, header, headerSubtitle,
          headerTitle, meansOfTransportation, overlapSpace, roundedFrameLayout, sectionTitle);
    }
    // id still holds the last ID assigned, which is the one whose lookup failed; getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
