/*
 * Gives typed access to the sixteen views of the fragment_airport_access_revamp_flight_company
 * layout, rooted in a MotionLayout. These include two text-input pairs, flightCompany with
 * flightCompanyEdittext and flightOrigin with flightOriginEdittext, a cta with its ctaLayout, and
 * a sectionTitle. inflate builds the view tree and always ends in bind, which fetches each view by
 * id in declaration order. It returns a fully populated binding or throws for the first id it
 * cannot resolve. Every field is final and set only by the private constructor, so holders of a
 * binding can use any field without null checks.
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
 * Instances come only from inflate or bind; there is no way to build one with some views absent.
 */
public final class FragmentAirportAccessRevampFlightCompanyBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final ImageView close;

  /**
   * PhoenixBottomCTA is the app's own view class; bind requires the view under R.id.cta to be of
   * that class.
   */
  @NonNull
  public final PhoenixBottomCTA cta;

  @NonNull
  public final ConstraintLayout ctaLayout;

  /**
   * R.id.flightCompany is a TextInputLayout here, while the flight layout uses the same id for a
   * TextView. Each binding casts the id to its own type, so the two fields are not
   * interchangeable.
   */
  @NonNull
  public final TextInputLayout flightCompany;

  /**
   * The editable field paired with flightCompany; text is read and written through this view, not
   * through the TextInputLayout.
   */
  @NonNull
  public final TextInputEditText flightCompanyEdittext;

  @NonNull
  public final TextInputLayout flightOrigin;

  @NonNull
  public final TextInputEditText flightOriginEdittext;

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
   * Parameter order matches the order bind checks the views in, and each argument is assigned
   * straight to the field of the same name.
   */
  private FragmentAirportAccessRevampFlightCompanyBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView backArrow, @NonNull View backgroundGradient, @NonNull ImageView close,
      @NonNull PhoenixBottomCTA cta, @NonNull ConstraintLayout ctaLayout,
      @NonNull TextInputLayout flightCompany, @NonNull TextInputEditText flightCompanyEdittext,
      @NonNull TextInputLayout flightOrigin, @NonNull TextInputEditText flightOriginEdittext,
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
    this.flightCompany = flightCompany;
    this.flightCompanyEdittext = flightCompanyEdittext;
    this.flightOrigin = flightOrigin;
    this.flightOriginEdittext = flightOriginEdittext;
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
  public static FragmentAirportAccessRevampFlightCompanyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirportAccessRevampFlightCompanyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the same tree as letting
    // the inflater attach, but keeps root pointing at the layout's own root rather than at parent.
    // A true flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_airport_access_revamp_flight_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirportAccessRevampFlightCompanyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Sixteen lookups follow; the first null breaks out, and id still holds the id that failed.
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
      // Like every lookup, this searches below rootView only; a cta placed as the root itself
      // would not be found.
      PhoenixBottomCTA cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      ConstraintLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.flightCompany;
      // A view found under this id that is not a TextInputLayout fails the implicit cast with
      // ClassCastException before the null check runs.
      TextInputLayout flightCompany = ViewBindings.findChildViewById(rootView, id);
      if (flightCompany == null) {
        break missingId;
      }

      id = R.id.flightCompanyEdittext;
      TextInputEditText flightCompanyEdittext = ViewBindings.findChildViewById(rootView, id);
      if (flightCompanyEdittext == null) {
        break missingId;
      }

      id = R.id.flightOrigin;
      TextInputLayout flightOrigin = ViewBindings.findChildViewById(rootView, id);
      if (flightOrigin == null) {
        break missingId;
      }

      id = R.id.flightOriginEdittext;
      TextInputEditText flightOriginEdittext = ViewBindings.findChildViewById(rootView, id);
      if (flightOriginEdittext == null) {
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

      // Only reached when all sixteen lookups returned views; the cast requires the inflated
      // layout's root to be a MotionLayout.
      return new FragmentAirportAccessRevampFlightCompanyBinding((MotionLayout) rootView, backArrow,
          backgroundGradient, close, cta, ctaLayout, flightCompany, flightCompanyEdittext,
          flightOrigin, flightOriginEdittext, header, headerSubtitle, headerTitle, overlapSpace,
          roundedFrameLayout, scrollView, sectionTitle);
    }
    // Converts the saved numeric id to its full resource name for the message; for a missing
    // origin field this names the entry flightOriginEdittext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
