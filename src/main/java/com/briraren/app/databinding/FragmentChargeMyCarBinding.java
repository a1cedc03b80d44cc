/*
 * Gives typed access to the views of the fragment_charge_my_car layout. inflate builds the view
 * tree from that layout, adds it to a parent if asked, and hands the root to bind. bind looks up
 * each required child and either builds an instance holding every reference or throws, naming the
 * first child it could not find. The references are final once built, and getRoot returns the same
 * ConstraintLayout that bind was given, so callers should show that root rather than a separate
 * inflation of the layout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class FragmentChargeMyCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialCardView findCarger;

  @NonNull
  public final TextView findChargerDescription;

  @NonNull
  public final TextView findChargerHeader;

  @NonNull
  public final MaterialCardView howToCharge;

  @NonNull
  public final TextView howToChargeDescription;

  @NonNull
  public final TextView howToChargeHeader;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private, so every instance comes from bind after all ten children were found; the constructor
   * stores the references without checks of its own.
   */
  private FragmentChargeMyCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Guideline endGuideline,
      @NonNull MaterialCardView findCarger, @NonNull TextView findChargerDescription,
      @NonNull TextView findChargerHeader, @NonNull MaterialCardView howToCharge,
      @NonNull TextView howToChargeDescription, @NonNull TextView howToChargeHeader,
      @NonNull MaterialToolbar matToolbar, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.endGuideline = endGuideline;
    this.findCarger = findCarger;
    this.findChargerDescription = findChargerDescription;
    this.findChargerHeader = findChargerHeader;
    this.howToCharge = howToCharge;
    this.howToChargeDescription = howToChargeDescription;
    this.howToChargeHeader = howToChargeHeader;
    this.matToolbar = matToolbar;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargeMyCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargeMyCarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: with true, LayoutInflater would return the parent rather
    // than the layout's root, and bind needs the root. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_charge_my_car, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargeMyCarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A break leaves this block and falls through to the throw below; the return inside runs only
    // when all ten lookups succeed.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // The order of these checks decides which id is reported: with both howToCharge and
      // matToolbar absent, the message names howToCharge.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.findCarger;
      MaterialCardView findCarger = ViewBindings.findChildViewById(rootView, id);
      if (findCarger == null) {
        break missingId;
      }

      id = R.id.findChargerDescription;
      TextView findChargerDescription = ViewBindings.findChildViewById(rootView, id);
      if (findChargerDescription == null) {
        break missingId;
      }

      id = R.id.findChargerHeader;
      TextView findChargerHeader = ViewBindings.findChildViewById(rootView, id);
      if (findChargerHeader == null) {
        break missingId;
      }

      id = R.id.howToCharge;
      MaterialCardView howToCharge = ViewBindings.findChildViewById(rootView, id);
      if (howToCharge == null) {
        break missingId;
      }

      id = R.id.howToChargeDescription;
      TextView howToChargeDescription = ViewBindings.findChildViewById(rootView, id);
      if (howToChargeDescription == null) {
        break missingId;
      }

      id = R.id.howToChargeHeader;
      TextView howToChargeHeader = ViewBindings.findChildViewById(rootView, id);
      if (howToChargeHeader == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new FragmentChargeMyCarBinding((ConstraintLayout) rootView, appbar, endGuideline,
          findCarger, findChargerDescription, findChargerHeader, howToCharge,
          howToChargeDescription, howToChargeHeader, matToolbar, startGuideline);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example ending in
    // id/appbar, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
