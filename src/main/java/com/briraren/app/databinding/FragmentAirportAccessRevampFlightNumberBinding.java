/*
 * Gives typed access to the fourteen views of the fragment_airport_access_revamp_flight_number
 * layout, rooted in a MotionLayout. These include a flightNumber TextInputLayout with its
 * flightNumberEdittext, a cta inside a ctaLayout field pair, and header texts. The inflate
 * overloads create the tree and pass it to bind. bind resolves each view by id in a fixed order
 * and either constructs the binding or throws with the name of the first missing id. Fields are
 * final and assigned once, so every reference stays valid for the life of the binding.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

/**
 * Cannot be instantiated directly; inflate and bind are its only entry points.
 */
public final class FragmentAirportAccessRevampFlightNumberBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final ImageView close;

  @NonNull
  public final PhoenixBottomCTA cta;

  @NonNull
  public final ConstraintLayout ctaLayout;

  /**
   * In the flight layout, R.id.flightNumber is a TextView, but here it must be a TextInputLayout;
   * each binding applies its own cast to the shared id.
   */
  @NonNull
  public final TextInputLayout flightNumber;

  /**
   * The input child of flightNumber; the typed flight number lives in this view's text.
   */
  @NonNull
  public final TextInputEditText flightNumberEdittext;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final RoundedFrameLayout roundedFrameLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView sectionTitle;

  /**
   * Called solely from bind once all fourteen views are known to be non-null, so no field here can
   * hold null.
   */
  private FragmentAirportAccessRevampFlightNumberBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView backArrow, @NonNull View backgroundGradient, @NonNull ImageView close,
      @NonNull PhoenixBottomCTA cta, @NonNull ConstraintLayout ctaLayout,
      @NonNull TextInputLayout flightNumber, @NonNull TextInputEditText flightNumberEdittext,
      @NonNull ConstraintLayout header, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull Space overlapSpace,
      @NonNull RoundedFrameLayout roundedFrameLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.backgroundGradient = backgroundGradient;
    this.close = close;
    this.cta = cta;
    this.ctaLayout = ctaLayout;
    this.flightNumber = flightNumber;
    this.flightNumberEdittext = flightNumberEdittext;
    this.header = header;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.overlapSpace = overlapSpace;
    this.roundedFrameLayout = roundedFrameLayout;
    this.scrollView = scrollView;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirportAccessRevampFlightNumberBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is neither attached nor given
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirportAccessRevampFlightNumberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at inflate time so that root is the layout's own root; attachment,
    // when requested, is done by addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_airport_access_revamp_flight_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirportAccessRevampFlightNumberBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Fourteen checks run in declaration order; the first null ends the block, leaving id set to
    // the failing id.
    missingId: {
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

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cta;
      PhoenixBottomCTA cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      ConstraintLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.flightNumber;
      // findChildViewById casts to TextInputLayout, so a view of another class under this id gives
      // ClassCastException rather than the missing-view error.
      TextInputLayout flightNumber = ViewBindings.findChildViewById(rootView, id);
      if (flightNumber == null) {
        break missingId;
      }

      id = R.id.flightNumberEdittext;
      TextInputEditText flightNumberEdittext = ViewBindings.findChildViewById(rootView, id);
      if (flightNumberEdittext == null) {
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

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Reached once every lookup succeeds; rootView must itself be a MotionLayout or this cast
      // fails.
      return new FragmentAirportAccessRevampFlightNumberBinding((MotionLayout) rootView, backArrow,
          backgroundGradient, close, cta, ctaLayout, flightNumber, flightNumberEdittext, header,
          headerSubtitle, headerTitle, overlapSpace, roundedFrameLayout, scrollView, sectionTitle);
    }
    // Turns the numeric id left by the failed lookup into its resource name; a missing title would
    // report the entry headerTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
