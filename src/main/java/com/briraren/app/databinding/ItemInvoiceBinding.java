/*
 * Binds an invoice list item layout to typed view fields and throws as soon as an expected view is
 * absent. Both inflate overloads inflate the item layout and end in bind, which is also the entry
 * point for an already inflated view. Bind finds four views and hands them to the private
 * constructor. It checks ten more ids in a loop, and the constructor then fetches those ten again
 * by id, so each constructed binding has passed all fourteen checks.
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

import com.briraren.app.ui.view.PhoenixBadge;
import com.virtuo.customer.R;

public final class ItemInvoiceBinding implements ViewBinding {
  /**
   * The ten fields from here through payByInstalments are not constructor arguments; the
   * constructor fills them by findViewById after bind has confirmed each id resolves.
   */
  @NonNull
  public final android.widget.TextView invoiceLabel;

  @NonNull
  public final android.widget.TextView invoiceReference;

  @NonNull
  public final android.widget.TextView invoiceTotalAmount;

  @NonNull
  public final android.widget.TextView invoiceRemainingLabel;

  @NonNull
  public final android.widget.TextView invoiceRemainingAmount;

  @NonNull
  public final android.widget.TextView debtRecoveryBadge;

  @NonNull
  public final android.view.View debtRecoveryWarning;

  @NonNull
  public final com.google.android.material.button.MaterialButton seeInvoice;

  @NonNull
  public final com.google.android.material.button.MaterialButton payInvoice;

  @NonNull
  public final com.briraren.app.ui.view.PhoenixCardFooterCTA payByInstalments;

  /**
   * getRoot returns this view; bind casts its argument to ConstraintLayout, so a layout whose root
   * is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView datesTextview;

  @NonNull
  public final PhoenixBadge priceChip;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleTextview;

  private ItemInvoiceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView datesTextview,
      @NonNull PhoenixBadge priceChip, @NonNull View separator, @NonNull TextView titleTextview) {
    this.invoiceLabel = rootView.findViewById(R.id.invoiceLabel);
    this.invoiceReference = rootView.findViewById(R.id.invoiceReference);
    this.invoiceTotalAmount = rootView.findViewById(R.id.invoiceTotalAmount);
    this.invoiceRemainingLabel = rootView.findViewById(R.id.invoiceRemainingLabel);
    this.invoiceRemainingAmount = rootView.findViewById(R.id.invoiceRemainingAmount);
    this.debtRecoveryBadge = rootView.findViewById(R.id.debtRecoveryBadge);
    this.debtRecoveryWarning = rootView.findViewById(R.id.debtRecoveryWarning);
    this.seeInvoice = rootView.findViewById(R.id.seeInvoice);
    this.payInvoice = rootView.findViewById(R.id.payInvoice);
    this.payByInstalments = rootView.findViewById(R.id.payByInstalments);
    this.rootView = rootView;
    this.datesTextview = datesTextview;
    this.priceChip = priceChip;
    this.separator = separator;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attachment stays
    // off because LayoutInflater would then return the parent rather than the item root that bind
    // needs; attachToParent is applied by hand just below.
    View root = inflater.inflate(R.layout.item_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvoiceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.dates_textview;
      TextView datesTextview = ViewBindings.findChildViewById(rootView, id);
      if (datesTextview == null) {
        break missingId;
      }

      id = R.id.price_chip;
      PhoenixBadge priceChip = ViewBindings.findChildViewById(rootView, id);
      if (priceChip == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The same early exit applies here: with the four typed views present but no seeInvoice
      // view, the loop leaves id at R.id.seeInvoice and the exception reports that id.
      for (int requiredId : new int[] {R.id.invoiceLabel, R.id.invoiceReference,
          R.id.invoiceTotalAmount, R.id.invoiceRemainingLabel, R.id.invoiceRemainingAmount,
          R.id.debtRecoveryBadge, R.id.debtRecoveryWarning, R.id.seeInvoice, R.id.payInvoice,
          R.id.payByInstalments}) {
        id = requiredId;
        if (rootView.findViewById(id) == null) {
          break missingId;
        }
      }

      // Reached only when all fourteen ids resolved; the constructor repeats the lookups for the
      // ten looped ids.
      return new ItemInvoiceBinding((ConstraintLayout) rootView, datesTextview, priceChip,
          separator, titleTextview);
    }
    // getResourceName turns the numeric id left by the failed check into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
