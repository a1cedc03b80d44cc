/*
 * Binds an inflated layout made of four PopinEditText fields, a PhoenixFAB, a plain View, an app
 * bar with toolbar and two guidelines. Inflation and binding share one path, since both inflate
 * methods end in bind. bind resolves all ten children in turn and throws NullPointerException
 * naming the first missing one, so instances exist only with every field filled.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.PopinEditText;
import com.virtuo.customer.R;

public final class FragmentSyveFenCompleteDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PopinEditText city;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final Guideline end;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies bind; callers needing more
   * than View methods must cast.
   */
  @NonNull
  public final View loadingLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline start;

  @NonNull
  public final PopinEditText streetName;

  @NonNull
  public final PopinEditText streetNumber;

  @NonNull
  public final PopinEditText zipCode;

  /**
   * Argument order must match the call in bind, since several parameters share a type; swapping
   * streetName and streetNumber would still compile but fill the wrong fields.
   */
  private FragmentSyveFenCompleteDeliveryAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PopinEditText city,
      @NonNull PhoenixFAB confirmButton, @NonNull Guideline end, @NonNull View loadingLayout,
      @NonNull MaterialToolbar matToolbar, @NonNull Guideline start,
      @NonNull PopinEditText streetName, @NonNull PopinEditText streetNumber,
      @NonNull PopinEditText zipCode) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.city = city;
    this.confirmButton = confirmButton;
    this.end = end;
    this.loadingLayout = loadingLayout;
    this.matToolbar = matToolbar;
    this.start = start;
    this.streetName = streetName;
    this.streetNumber = streetNumber;
    this.zipCode = zipCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyveFenCompleteDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Overload for a detached root: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyveFenCompleteDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater create layout params for the root even though
    // attaching is deferred to the addView call below.
    View root = inflater.inflate(R.layout.fragment_end_rental_complete_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyveFenCompleteDeliveryAddressBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out to report its ID.
    int id;
    // The lookups follow the alphabetical order of the fields, and id is reassigned before each
    // one. If both city and zipCode are missing, the sequence stops at city and only city's ID
    // appears in the error; restoring city then exposes zipCode on the next run.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.city;
      PopinEditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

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

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.streetName;
      PopinEditText streetName = ViewBindings.findChildViewById(rootView, id);
      if (streetName == null) {
        break missingId;
      }

      id = R.id.streetNumber;
      PopinEditText streetNumber = ViewBindings.findChildViewById(rootView, id);
      if (streetNumber == null) {
        break missingId;
      }

      id = R.id.zipCode;
      PopinEditText zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the layout's top view to be
      // a ConstraintLayout.
      return new FragmentSyveFenCompleteDeliveryAddressBinding((ConstraintLayout) rootView,
          appbar, city, confirmButton, end, loadingLayout, matToolbar, start, streetName,
          streetNumber, zipCode);
    }
    // Reached only when the inflated layout lacks one of the required IDs; the message carries the
    // resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
