package com.briraren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemVirtuoPlusInvoiceBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView invoiceAmount;

  @NonNull
  public final TextView invoiceLabel;

  /**
   * The argument order differs from the field order, and label and amount are adjacent TextViews,
   * so swapping them would compile unnoticed. No field holds the guidelines.
   */
  public ItemVirtuoPlusInvoiceBinding(@NonNull MaterialCardView rootView,
      @NonNull Guideline firstGuideline, @NonNull TextView invoiceLabel,
      @NonNull TextView invoiceAmount, @NonNull View divider,
      @NonNull Guideline secondGuideline) {
    this.rootView = rootView;
    this.divider = divider;
    this.invoiceAmount = invoiceAmount;
    this.invoiceLabel = invoiceLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
