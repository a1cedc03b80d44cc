/*
 * Gives typed access to the views of the fragment_airport_access_revamp_flight layout, whose root
 * must be a MotionLayout. Both inflate methods turn the layout into a view tree and hand it to
 * bind. bind looks up twelve child views by id in a fixed order, then either builds the binding or
 * throws, naming the first id it could not find. The private constructor sets every field once, so
 * a binding only exists when all twelve views were found; getRoot returns the root view it was
 * built from.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

/**
 * Final, with a private constructor, so inflate and bind are the only ways to obtain an instance.
 */
public final class FragmentAirportAccessRevampFlightBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, cast to
   * MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView flightCompany;

  @NonNull
  public final TextView flightNumber;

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
  public final NestedScrollView scrollView;

  private FragmentAirportAccessRevampFlightBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView backArrow, @NonNull View backgroundGradient, @NonNull ImageView close,
      @NonNull TextView flightCompany, @NonNull TextView flightNumber,
      @NonNull ConstraintLayout header, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull MaterialCardView meansOfTransportation,
      @NonNull Space overlapSpace, @NonNull RoundedFrameLayout roundedFrameLayout,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.backgroundGradient = backgroundGradient;
    this.close = close;
    this.flightCompany = flightCompany;
    this.flightNumber = flightNumber;
    this.header = header;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.meansOfTransportation = meansOfTransportation;
    this.overlapSpace = overlapSpace;
    this.roundedFrameLayout = roundedFrameLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirportAccessRevampFlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is inflated without a parent's layout params and stays
    // detached from any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirportAccessRevampFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params;
    // the root is then added by hand when asked. attachToParent true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_airport_access_revamp_flight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach; bind only walks the root's own subtree, so attaching does
    // not change which views it finds.
    return bind(root);
  }

  @NonNull
  public static FragmentAirportAccessRevampFlightBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Each break leaves this labeled block and skips the return, so control falls through to the
    // exception below.
    missingId: {
      id = R.id.backArrow;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. The result is cast to the declared type, so a view of another class
      // under this id fails with ClassCastException, not the NullPointerException below.
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.backgroundGradient;
      View backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.flightCompany;
      TextView flightCompany = ViewBindings.findChildViewById(rootView, id);
      if (flightCompany == null) {
        break missingId;
      }

      id = R.id.flightNumber;
      TextView flightNumber = ViewBindings.findChildViewById(rootView, id);
      if (flightNumber == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; a layout whose root is not a MotionLayout
      // fails this cast.
      return new FragmentAirportAccessRevampFlightBinding((MotionLayout) rootView, backArrow,
          backgroundGradient, close, flightCompany, flightNumber, header, headerSubtitle,
          headerTitle, meansOfTransportation, overlapSpace, roundedFrameLayout, scrollView);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, so a missing back
    // arrow reports an entry of backArrow.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets no partial binding; a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
