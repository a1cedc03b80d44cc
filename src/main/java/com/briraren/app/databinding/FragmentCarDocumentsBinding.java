/*
 * Binds the car documents layout to typed references: an app bar, a toolbar and two card views
 * under a ConstraintLayout root. Both inflate overloads end in bind, which looks up each required
 * child by id and either builds the holder or throws naming the first absent id, so a partly
 * filled holder never exists.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class FragmentCarDocumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialCardView insuranceCardView;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final MaterialCardView registrationCardView;

  /**
   * Private, so instances come only from bind, which has already rejected every null view.
   */
  private FragmentCarDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialCardView insuranceCardView,
      @NonNull MaterialToolbar matToolbar, @NonNull MaterialCardView registrationCardView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.insuranceCardView = insuranceCardView;
    this.matToolbar = matToolbar;
    this.registrationCardView = registrationCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the parent lends its layout params but addView below
    // does the attaching; with attachToParent true and a null parent, that addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_car_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarDocumentsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.insuranceCardView;
      MaterialCardView insuranceCardView = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCardView == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.registrationCardView;
      MaterialCardView registrationCardView = ViewBindings.findChildViewById(rootView, id);
      if (registrationCardView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentCarDocumentsBinding((ConstraintLayout) rootView, appbar, insuranceCardView,
          matToolbar, registrationCardView);
    }
    // Reached only via break, with id left at the failed lookup: if appbar exists but
    // insuranceCardView does not, id is R.id.insuranceCardView and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
