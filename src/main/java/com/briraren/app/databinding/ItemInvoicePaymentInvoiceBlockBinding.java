/*
 * Wraps an invoice-block card whose root is a MaterialCardView and keeps direct references to its
 * two guidelines, four text views and footer call-to-action. Both inflate overloads hand the
 * inflated root to bind. bind resolves every child by id once, so callers read the public final
 * fields instead of searching the tree again. bind either returns a binding with all views present
 * or throws, so a constructed instance never holds a null view.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;

/**
 * A view binding for the item_invoice_payment_invoice_block layout.
 * This binding provides access to the views within the layout.
 *
 * @see ViewBinding
 */
public final class ItemInvoicePaymentInvoiceBlockBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * MaterialCardView so callers need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Guideline end;

  @NonNull
  public final TextView invoiceLabel;

  @NonNull
  public final TextView invoiceReference;

  @NonNull
  public final TextView invoiceRemainingAmount;

  @NonNull
  public final TextView invoiceRemainingLabel;

  @NonNull
  public final PhoenixCardFooterCTA seeInvoice;

  @NonNull
  public final Guideline start;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has succeeded.
   */
  private ItemInvoicePaymentInvoiceBlockBinding(@NonNull MaterialCardView rootView,
      @NonNull Guideline end, @NonNull TextView invoiceLabel, @NonNull TextView invoiceReference,
      @NonNull TextView invoiceRemainingAmount, @NonNull TextView invoiceRemainingLabel,
      @NonNull PhoenixCardFooterCTA seeInvoice, @NonNull Guideline start) {
    this.rootView = rootView;
    this.end = end;
    this.invoiceLabel = invoiceLabel;
    this.invoiceReference = invoiceReference;
    this.invoiceRemainingAmount = invoiceRemainingAmount;
    this.invoiceRemainingLabel = invoiceRemainingLabel;
    this.seeInvoice = seeInvoice;
    this.start = start;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params until someone adds it to
   * a view group.
   */
  @NonNull
  public static ItemInvoicePaymentInvoiceBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false so the root's layout attributes
   * are turned into that parent's LayoutParams type. Attaching is then done separately with
   * addView, so bind always receives the layout's own root rather than the parent.
   */
  @NonNull
  public static ItemInvoicePaymentInvoiceBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invoice_payment_invoice_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in a fixed order, and the first null breaks out of the labelled block
   * to the shared error path. Only one missing id is ever reported: if both invoice_reference and
   * start are absent, the message names invoice_reference. The final cast expects the root to be a
   * MaterialCardView and throws ClassCastException otherwise.
   */
  @NonNull
  public static ItemInvoicePaymentInvoiceBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.invoice_label;
      TextView invoiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (invoiceLabel == null) {
        break missingId;
      }

      id = R.id.invoice_reference;
      TextView invoiceReference = ViewBindings.findChildViewById(rootView, id);
      if (invoiceReference == null) {
        break missingId;
      }

      id = R.id.invoice_remaining_amount;
      TextView invoiceRemainingAmount = ViewBindings.findChildViewById(rootView, id);
      if (invoiceRemainingAmount == null) {
        break missingId;
      }

      id = R.id.invoice_remaining_label;
      TextView invoiceRemainingLabel = ViewBindings.findChildViewById(rootView, id);
      if (invoiceRemainingLabel == null) {
        break missingId;
      }

      id = R.id.see_invoice;
      PhoenixCardFooterCTA seeInvoice = ViewBindings.findChildViewById(rootView, id);
      if (seeInvoice == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      return new ItemInvoicePaymentInvoiceBlockBinding((MaterialCardView) rootView, end,
          invoiceLabel, invoiceReference, invoiceRemainingAmount, invoiceRemainingLabel, seeInvoice,
          start);
    }
    // getResourceName turns the numeric id held in id into its package:type/entry name, so the
    // exception names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
