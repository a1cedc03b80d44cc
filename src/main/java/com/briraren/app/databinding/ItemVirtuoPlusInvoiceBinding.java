/*
 * Inflates or binds an invoice row whose root is a MaterialCardView. inflate builds the tree,
 * optionally adds it to the parent, and hands the root to bind. bind requires two guidelines, the
 * label, the amount and the divider, checking them in that order, and throws a
 * NullPointerException naming the first one missing. The constructor keeps the label, amount and
 * divider, and also sets separator by a findViewById on the card under the divider ID.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemVirtuoPlusInvoiceBinding implements ViewBinding {
  @NonNull
  public final android.view.View separator;

  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView invoiceAmount;

  @NonNull
  public final TextView invoiceLabel;

  /**
   * Parameters follow the order in which bind resolves the views.
   */
  public ItemVirtuoPlusInvoiceBinding(@NonNull MaterialCardView rootView,
      @NonNull Guideline firstGuideline, @NonNull TextView invoiceLabel,
      @NonNull TextView invoiceAmount, @NonNull View divider,
      @NonNull Guideline secondGuideline) {
    // This lookup goes through the card's own findViewById with the same divider ID that bind
    // checks, rather than through an argument.
    this.separator = rootView.findViewById(R.id.divider);
    this.rootView = rootView;
    this.divider = divider;
    this.invoiceAmount = invoiceAmount;
    this.invoiceLabel = invoiceLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtuoPlusInvoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root suitable layout params without adding
    // it yet.
    View root = inflater.inflate(R.layout.item_virtuo_plus_invoice, parent, false);
    // attachToParent true requires a non-null parent, and the root is added before bind checks its
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtuoPlusInvoiceBinding bind(@NonNull View rootView) {
    // id holds the ID under lookup, so the error path names the view that failed.
    int id;
    missingId: {
      // Order matters for the message: if only secondGuideline is absent, the first four lookups
      // pass and the exception names secondGuideline.
      id = R.id.firstGuideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }
      id = R.id.invoiceLabel;
      TextView invoiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (invoiceLabel == null) {
        break missingId;
      }
      id = R.id.invoiceAmount;
      TextView invoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (invoiceAmount == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.secondGuideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a MaterialCardView.
      return new ItemVirtuoPlusInvoiceBinding((MaterialCardView) rootView, firstGuideline, invoiceLabel, invoiceAmount, divider, secondGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
