/*
 * Binds the view_virtuo_credit_card layout into a caller-given parent: five PopinEditText fields
 * for number, expiry, CVC, holder and description, plus a MaterialButton. inflate attaches the
 * layout to parent and binds parent itself, so getRoot is the caller's view. bind finds the six
 * views in declaration order and throws NullPointerException naming the first one that is missing.
 * There is no inflate overload without a parent.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for view_virtuo_credit_card. */
public final class ViewVirtuoCreditCardBinding implements ViewBinding {
  /**
   * Typed as View because after inflate it is the parent passed in, whatever its class; bind never
   * casts it.
   */
  @NonNull
  private final android.view.View rootView;

  @NonNull
  public final com.briraren.app.ui.view.PopinEditText creditCardNumber;

  @NonNull
  public final com.briraren.app.ui.view.PopinEditText creditCardExpiry;

  @NonNull
  public final com.briraren.app.ui.view.PopinEditText creditCardCvc;

  @NonNull
  public final com.briraren.app.ui.view.PopinEditText creditCardHolder;

  @NonNull
  public final com.briraren.app.ui.view.PopinEditText creditCardDescription;

  /**
   * A MaterialButton, looked up last, so it is only checked after all five text fields are found.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton addWithNFC;

  private ViewVirtuoCreditCardBinding(@NonNull android.view.View rootView, @NonNull com.briraren.app.ui.view.PopinEditText creditCardNumber, @NonNull com.briraren.app.ui.view.PopinEditText creditCardExpiry, @NonNull com.briraren.app.ui.view.PopinEditText creditCardCvc, @NonNull com.briraren.app.ui.view.PopinEditText creditCardHolder, @NonNull com.briraren.app.ui.view.PopinEditText creditCardDescription, @NonNull com.google.android.material.button.MaterialButton addWithNFC) {
    this.rootView = rootView;
    this.creditCardNumber = creditCardNumber;
    this.creditCardExpiry = creditCardExpiry;
    this.creditCardCvc = creditCardCvc;
    this.creditCardHolder = creditCardHolder;
    this.creditCardDescription = creditCardDescription;
    this.addWithNFC = addWithNFC;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVirtuoCreditCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent, the two-argument inflate attaches the layout at once, so there is no
    // attachToParent choice.
    inflater.inflate(R.layout.view_virtuo_credit_card, parent);
    // Binding parent makes the lookups run over parent's children, where the inflated views now
    // sit alongside any it already had.
    return bind(parent);
  }

  @NonNull
  public static ViewVirtuoCreditCardBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out of this block, with id naming the view that failed; the order below
    // decides which ID is reported when several are missing.
    missingId: {
      id = R.id.creditCardNumber;
      // findChildViewById searches parent's children and their subtrees; the first child holding a
      // match wins.
      com.briraren.app.ui.view.PopinEditText creditCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumber == null) {
        break missingId;
      }

      id = R.id.creditCardExpiry;
      com.briraren.app.ui.view.PopinEditText creditCardExpiry = ViewBindings.findChildViewById(rootView, id);
      if (creditCardExpiry == null) {
        break missingId;
      }

      id = R.id.creditCardCvc;
      com.briraren.app.ui.view.PopinEditText creditCardCvc = ViewBindings.findChildViewById(rootView, id);
      if (creditCardCvc == null) {
        break missingId;
      }

      id = R.id.creditCardHolder;
      com.briraren.app.ui.view.PopinEditText creditCardHolder = ViewBindings.findChildViewById(rootView, id);
      if (creditCardHolder == null) {
        break missingId;
      }

      id = R.id.creditCardDescription;
      com.briraren.app.ui.view.PopinEditText creditCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (creditCardDescription == null) {
        break missingId;
      }

      id = R.id.addWithNFC;
      // A typed lookup: a view with this ID that is not a MaterialButton throws ClassCastException
      // instead of the missing-view error.
      com.google.android.material.button.MaterialButton addWithNFC = ViewBindings.findChildViewById(rootView, id);
      if (addWithNFC == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast.
      return new ViewVirtuoCreditCardBinding(rootView, creditCardNumber, creditCardExpiry, creditCardCvc, creditCardHolder, creditCardDescription, addWithNFC);
    }
    // For example, a layout with no creditCardCvc fails here after number and expiry were found,
    // and the message carries creditCardCvc's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
