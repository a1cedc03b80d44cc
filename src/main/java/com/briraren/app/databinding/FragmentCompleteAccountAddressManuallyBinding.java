/*
 * Holds typed references to the views of the fragment_complete_account_address_manually layout:
 * six text input fields, a header, a scroll view, a bottom call-to-action view and layout helpers
 * such as two Guidelines and a Space. Either inflate overload inflates that layout and passes the
 * root to bind. bind resolves 25 required children by ID in a fixed order and stops at the first
 * one that is absent. Only when all of them are present does it build the binding, whose fields
 * are final and never change after construction. getRoot returns the outer ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentCompleteAccountAddressManuallyBinding implements ViewBinding {
  /**
   * Reached only through getRoot; unlike the other fields it comes from the root passed to bind,
   * not from an ID lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The form uses six TextInputLayout fields and six TextInputEditText fields, one of each for
   * address, city, country, flat number, floor and zip code, each found under its own ID.
   */
  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputEditText addressText;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText cityText;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextInputLayout countryLayout;

  @NonNull
  public final TextInputEditText countryText;

  /**
   * A project view type, bound the same way as the platform widgets.
   */
  @NonNull
  public final PhoenixBottomCTA cta;

  /**
   * A ConstraintLayout found by ID under the root; it is a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout ctaLayout;

  @NonNull
  public final TextInputLayout flatNumberLayout;

  @NonNull
  public final TextInputEditText flatNumberText;

  @NonNull
  public final TextInputLayout floorLayout;

  @NonNull
  public final TextInputEditText floorText;

  /**
   * Guideline is a ConstraintLayout helper view, so these are real views in the tree and must have
   * their IDs present like any other.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ConstraintLayout header;

  /**
   * Typed as plain View, so callers get only the base View API from this field.
   */
  @NonNull
  public final View headerBackground;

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
   * Also a plain View, looked up like the rest.
   */
  @NonNull
  public final View tapInterceptor;

  @NonNull
  public final TextInputLayout zipCodeLayout;

  @NonNull
  public final TextInputEditText zipCodeText;

  /**
   * Private, so instances come only from bind, which passes the root first and then the 25
   * looked-up views in field order.
   */
  private FragmentCompleteAccountAddressManuallyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout addressLayout, @NonNull TextInputEditText addressText,
      @NonNull TextInputLayout cityLayout, @NonNull TextInputEditText cityText,
      @NonNull ImageView close, @NonNull TextInputLayout countryLayout,
      @NonNull TextInputEditText countryText, @NonNull PhoenixBottomCTA cta,
      @NonNull ConstraintLayout ctaLayout, @NonNull TextInputLayout flatNumberLayout,
      @NonNull TextInputEditText flatNumberText, @NonNull TextInputLayout floorLayout,
      @NonNull TextInputEditText floorText, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ConstraintLayout header,
      @NonNull View headerBackground, @NonNull TextView headerTitle, @NonNull Space overlapSpace,
      @NonNull RoundedFrameLayout roundedFrameLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView sectionTitle, @NonNull View tapInterceptor,
      @NonNull TextInputLayout zipCodeLayout, @NonNull TextInputEditText zipCodeText) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.cityLayout = cityLayout;
    this.cityText = cityText;
    this.close = close;
    this.countryLayout = countryLayout;
    this.countryText = countryText;
    this.cta = cta;
    this.ctaLayout = ctaLayout;
    this.flatNumberLayout = flatNumberLayout;
    this.flatNumberText = flatNumberText;
    this.floorLayout = floorLayout;
    this.floorText = floorText;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.header = header;
    this.headerBackground = headerBackground;
    this.headerTitle = headerTitle;
    this.overlapSpace = overlapSpace;
    this.roundedFrameLayout = roundedFrameLayout;
    this.scrollView = scrollView;
    this.sectionTitle = sectionTitle;
    this.tapInterceptor = tapInterceptor;
    this.zipCodeLayout = zipCodeLayout;
    this.zipCodeText = zipCodeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same ConstraintLayout that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentCompleteAccountAddressManuallyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteAccountAddressManuallyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's root; a given parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_complete_account_address_manually, parent, false);
    // parent is used only here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteAccountAddressManuallyBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so on any break it holds the ID that was not found;
    // falling through to the return means every view was found.
    missingId: {
      id = R.id.addressLayout;
      // The variable's declared type decides the cast from the generic lookup, so a view of
      // another class under this ID throws ClassCastException instead of the missing-ID error.
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextInputEditText addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.cityText;
      TextInputEditText cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      TextInputLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.countryText;
      TextInputEditText countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.cta;
      // A missing cta stops binding here, after the seven lookups before it have passed.
      PhoenixBottomCTA cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      ConstraintLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.flatNumberLayout;
      TextInputLayout flatNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (flatNumberLayout == null) {
        break missingId;
      }

      id = R.id.flatNumberText;
      TextInputEditText flatNumberText = ViewBindings.findChildViewById(rootView, id);
      if (flatNumberText == null) {
        break missingId;
      }

      id = R.id.floorLayout;
      TextInputLayout floorLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorLayout == null) {
        break missingId;
      }

      id = R.id.floorText;
      TextInputEditText floorText = ViewBindings.findChildViewById(rootView, id);
      if (floorText == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      // Guideline views are found like ordinary children.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      // No cast beyond View is needed, so any view class under this ID is accepted.
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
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

      id = R.id.tapInterceptor;
      // Any view class is accepted here as well, since the variable is a plain View.
      View tapInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (tapInterceptor == null) {
        break missingId;
      }

      id = R.id.zipCodeLayout;
      TextInputLayout zipCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeLayout == null) {
        break missingId;
      }

      id = R.id.zipCodeText;
      // Last of the 25 lookups; only a found view here reaches the constructor.
      TextInputEditText zipCodeText = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the inflated root
      // is some other class.
      return new FragmentCompleteAccountAddressManuallyBinding((ConstraintLayout) rootView,
          addressLayout, addressText, cityLayout, cityText, close, countryLayout, countryText, cta,
          ctaLayout, flatNumberLayout, flatNumberText, floorLayout, floorText, guidelineEnd,
          guidelineStart, header, headerBackground, headerTitle, overlapSpace, roundedFrameLayout,
          scrollView, sectionTitle, tapInterceptor, zipCodeLayout, zipCodeText);
    }
    // Converts the recorded ID into its resource name for the message; for example, if zipCodeText
    // alone is absent, all 24 earlier lookups pass and the message names zipCodeText's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
