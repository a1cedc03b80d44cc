/*
 * Gives typed access to fragment_create_account_phone_number. That layout is a ConstraintLayout
 * with an app bar and toolbar, first and last name and phone inputs, a marketing consent switch
 * with its label, a terms chip group with its text and separator, a confirm button and two
 * guidelines. inflate builds the tree, and bind resolves the fourteen children in a fixed order,
 * stopping at the first absent one and throwing with its resource name. When all are found it
 * passes them to the private constructor, and getRoot returns the root.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.PopinEditText;
import com.virtuo.customer.R;

public final class FragmentCreateAccountPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final Guideline end;

  @NonNull
  public final PopinEditText firstname;

  @NonNull
  public final PopinEditText lastname;

  @NonNull
  public final TextView marketingConsent;

  @NonNull
  public final SwitchCompat marketingConsentSwitch;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final PopinEditText newPhoneNumber;

  @NonNull
  public final Guideline start;

  @NonNull
  public final ChipGroup termsGroup;

  /**
   * This is typed as a plain View, so any view with the terms_separator id passes the check,
   * whatever its class.
   */
  @NonNull
  public final View termsSeparator;

  @NonNull
  public final TextView termsTextview;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, with all fourteen children already found, so every public field is
   * non-null.
   */
  private FragmentCreateAccountPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixFAB confirmButton, @NonNull Guideline end,
      @NonNull PopinEditText firstname, @NonNull PopinEditText lastname,
      @NonNull TextView marketingConsent, @NonNull SwitchCompat marketingConsentSwitch,
      @NonNull MaterialToolbar matToolbar, @NonNull PopinEditText newPhoneNumber,
      @NonNull Guideline start, @NonNull ChipGroup termsGroup, @NonNull View termsSeparator,
      @NonNull TextView termsTextview, @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.end = end;
    this.firstname = firstname;
    this.lastname = lastname;
    this.marketingConsent = marketingConsent;
    this.marketingConsentSwitch = marketingConsentSwitch;
    this.matToolbar = matToolbar;
    this.newPhoneNumber = newPhoneNumber;
    this.start = start;
    this.termsGroup = termsGroup;
    this.termsSeparator = termsSeparator;
    this.termsTextview = termsTextview;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The root is added to it below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_account_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is overwritten before each one. If, for example, the
    // first six views exist but marketingConsentSwitch does not, the block exits with id equal to
    // R.id.marketingConsentSwitch and the later eight are never searched.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // confirm_button comes from another package's R class, as do end, start and title below, so
      // the layout's views must use those ids.
      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.firstname;
      PopinEditText firstname = ViewBindings.findChildViewById(rootView, id);
      if (firstname == null) {
        break missingId;
      }

      id = R.id.lastname;
      PopinEditText lastname = ViewBindings.findChildViewById(rootView, id);
      if (lastname == null) {
        break missingId;
      }

      id = R.id.marketingConsent;
      TextView marketingConsent = ViewBindings.findChildViewById(rootView, id);
      if (marketingConsent == null) {
        break missingId;
      }

      id = R.id.marketingConsentSwitch;
      SwitchCompat marketingConsentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (marketingConsentSwitch == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.newPhoneNumber;
      PopinEditText newPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneNumber == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.termsGroup;
      ChipGroup termsGroup = ViewBindings.findChildViewById(rootView, id);
      if (termsGroup == null) {
        break missingId;
      }

      id = R.id.terms_separator;
      View termsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (termsSeparator == null) {
        break missingId;
      }

      id = R.id.terms_textview;
      TextView termsTextview = ViewBindings.findChildViewById(rootView, id);
      if (termsTextview == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise, even
      // when all fourteen children were found.
      return new FragmentCreateAccountPhoneNumberBinding((ConstraintLayout) rootView, appbar,
          confirmButton, end, firstname, lastname, marketingConsent, marketingConsentSwitch,
          matToolbar, newPhoneNumber, start, termsGroup, termsSeparator, termsTextview, title);
    }
    // The message names the first missing child in package:type/entry form, taken from the id left
    // by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
