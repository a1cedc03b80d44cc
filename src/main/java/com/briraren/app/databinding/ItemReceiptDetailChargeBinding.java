/*
 * Binds the item_receipt_detail_charge layout, a ConstraintLayout root with three TextViews, to
 * public fields. Inflation through either overload ends in bind, which looks up chargeAmount,
 * chargePerUnit and chargeTitle in that order. It builds the instance only when all three exist;
 * otherwise it reports the first missing ID by resource name.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemReceiptDetailChargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chargeAmount;

  @NonNull
  public final TextView chargePerUnit;

  @NonNull
  public final TextView chargeTitle;

  private ItemReceiptDetailChargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chargeAmount, @NonNull TextView chargePerUnit,
      @NonNull TextView chargeTitle) {
    this.rootView = rootView;
    this.chargeAmount = chargeAmount;
    this.chargePerUnit = chargePerUnit;
    this.chargeTitle = chargeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceiptDetailChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form creates a detached tree with no parent, so the root gets no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiptDetailChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_receipt_detail_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiptDetailChargeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Example: if chargePerUnit is missing, id is R.id.chargePerUnit when the break fires,
    // chargeTitle is never searched, and the message names chargePerUnit.
    missingId: {
      id = R.id.chargeAmount;
      TextView chargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (chargeAmount == null) {
        break missingId;
      }

      id = R.id.chargePerUnit;
      TextView chargePerUnit = ViewBindings.findChildViewById(rootView, id);
      if (chargePerUnit == null) {
        break missingId;
      }

      id = R.id.chargeTitle;
      TextView chargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (chargeTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException.
      return new ItemReceiptDetailChargeBinding((ConstraintLayout) rootView, chargeAmount,
          chargePerUnit, chargeTitle);
    }
    // getResourceName converts the numeric ID to its package:type/entry name so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
