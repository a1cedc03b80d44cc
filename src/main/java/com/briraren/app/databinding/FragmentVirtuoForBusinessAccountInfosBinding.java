/*
 * Binds the views of a layout rooted at a ConstraintLayout to typed final fields. inflate inflates
 * the layout resource and delegates to bind, which looks up eight ids in a fixed order. bind
 * builds the binding only when all eight are found; otherwise it throws a NullPointerException
 * naming the first missing id. Every field is passed in by bind and stored unchanged by the
 * private constructor.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

/**
 * Instances come only from bind, so each public field refers to a view that was found under the
 * root when bind ran.
 */
public final class FragmentVirtuoForBusinessAccountInfosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView companyNameTitle;

  @NonNull
  public final TextView companyNameValue;

  @NonNull
  public final TextView companyPaymentMethodTitle;

  @NonNull
  public final TextView companyPaymentMethodValue;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final Space space;

  /**
   * Private; the arguments arrive in the order bind found them and are assigned as given.
   */
  private FragmentVirtuoForBusinessAccountInfosBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView companyNameTitle,
      @NonNull TextView companyNameValue, @NonNull TextView companyPaymentMethodTitle,
      @NonNull TextView companyPaymentMethodValue, @NonNull MaterialToolbar matToolbar,
      @NonNull MaterialCardView materialCard, @NonNull Space space) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.companyNameTitle = companyNameTitle;
    this.companyNameValue = companyNameValue;
    this.companyPaymentMethodTitle = companyPaymentMethodTitle;
    this.companyPaymentMethodValue = companyPaymentMethodValue;
    this.matToolbar = matToolbar;
    this.materialCard = materialCard;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the new root has no layout params from a parent.
   */
  @NonNull
  public static FragmentVirtuoForBusinessAccountInfosBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtuoForBusinessAccountInfosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument stays false so that the call returns the new root, not parent, and bind
    // searches the right tree. Attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.fragment_virtuo_for_business_account_infos, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtuoForBusinessAccountInfosBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.companyNameTitle;
      TextView companyNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyNameTitle == null) {
        break missingId;
      }

      id = R.id.companyNameValue;
      TextView companyNameValue = ViewBindings.findChildViewById(rootView, id);
      if (companyNameValue == null) {
        break missingId;
      }

      id = R.id.companyPaymentMethodTitle;
      TextView companyPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.companyPaymentMethodValue;
      TextView companyPaymentMethodValue = ViewBindings.findChildViewById(rootView, id);
      if (companyPaymentMethodValue == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.material_card;
      MaterialCardView materialCard = ViewBindings.findChildViewById(rootView, id);
      if (materialCard == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all eight lookups succeed, so a root of another
      // type throws ClassCastException here instead.
      return new FragmentVirtuoForBusinessAccountInfosBinding((ConstraintLayout) rootView, appbar,
          companyNameTitle, companyNameValue, companyPaymentMethodTitle, companyPaymentMethodValue,
          matToolbar, materialCard, space);
    }
    // The name is resolved from whichever id was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
