/*
 * Inflates or binds an invoice header with a ConstraintLayout root. inflate builds the tree,
 * optionally adds it to the parent, and calls bind. bind requires headerTitle and headerAmount,
 * checking them in that order, and throws a NullPointerException naming the first one missing. The
 * constructor stores the root and the title, and fills invoiceCount by calling findViewById on the
 * root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemVirtuoPlusInvoiceHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView invoiceCount;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView headerTitle;

  public ItemVirtuoPlusInvoiceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerTitle, @NonNull TextView headerAmount) {
    this.rootView = rootView;
    // invoiceCount is taken from the root's tree by ID, so bind's checks do not cover it.
    this.invoiceCount = rootView.findViewById(R.id.invoiceCount);
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtuoPlusInvoiceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root suitable layout params without
    // attaching it.
    View root = inflater.inflate(R.layout.item_virtuo_plus_invoice_header, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtuoPlusInvoiceHeaderBinding bind(@NonNull View rootView) {
    // id tracks the ID being resolved, so a break leaves it naming the absent view.
    int id;
    missingId: {
      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }
      // headerAmount must also be present for bind to succeed; if both are missing, the message
      // reports headerTitle because it is checked first.
      id = R.id.headerAmount;
      TextView headerAmount = ViewBindings.findChildViewById(rootView, id);
      if (headerAmount == null) {
        break missingId;
      }
      return new ItemVirtuoPlusInvoiceHeaderBinding((ConstraintLayout) rootView, headerTitle, headerAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
