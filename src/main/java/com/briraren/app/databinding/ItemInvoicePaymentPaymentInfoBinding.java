/*
 * Wraps a payment-info card rooted in a MaterialCardView and holds its change-method
 * call-to-action, two guidelines, logo image and title and subtitle text views. Inflation goes
 * through bind, which finds each child by id once and either returns a binding with every field
 * set or throws naming the first view it could not find. Callers then read the public final fields
 * directly.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * A view binding for the item_invoice_payment_payment_info layout.
 * This binding provides access to the views within the layout.
 *
 * @see ViewBinding
 */
public final class ItemInvoicePaymentPaymentInfoBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as MaterialCardView rather than plain View.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA changePaymentMethodCta;

  @NonNull
  public final Guideline end;

  @NonNull
  public final ImageView paymentLogo;

  @NonNull
  public final TextView paymentSubtitle;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final Guideline start;

  private ItemInvoicePaymentPaymentInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA changePaymentMethodCta, @NonNull Guideline end,
      @NonNull ImageView paymentLogo, @NonNull TextView paymentSubtitle,
      @NonNull TextView paymentTitle, @NonNull Guideline start) {
    this.rootView = rootView;
    this.changePaymentMethodCta = changePaymentMethodCta;
    this.end = end;
    this.paymentLogo = paymentLogo;
    this.paymentSubtitle = paymentSubtitle;
    this.paymentTitle = paymentTitle;
    this.start = start;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root without container layout params.
   */
  @NonNull
  public static ItemInvoicePaymentPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only to resolve layout params and never attaches. addView runs
   * afterwards when requested, so the value passed to bind is always the card itself.
   */
  @NonNull
  public static ItemInvoicePaymentPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invoice_payment_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order change_payment_method_cta, end, payment_logo, payment_subtitle,
   * payment_title, start. A null at any step skips the remaining ones. For example, a layout
   * lacking payment_logo and payment_title fails with payment_logo in the message.
   */
  @NonNull
  public static ItemInvoicePaymentPaymentInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.change_payment_method_cta;
      PhoenixCardFooterCTA changePaymentMethodCta = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentMethodCta == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.payment_logo;
      ImageView paymentLogo = ViewBindings.findChildViewById(rootView, id);
      if (paymentLogo == null) {
        break missingId;
      }

      id = R.id.payment_subtitle;
      TextView paymentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentSubtitle == null) {
        break missingId;
      }

      id = R.id.payment_title;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a MaterialCardView; any other root type throws
      // ClassCastException here.
      return new ItemInvoicePaymentPaymentInfoBinding((MaterialCardView) rootView,
          changePaymentMethodCta, end, paymentLogo, paymentSubtitle, paymentTitle, start);
    }
    // Resolves the last recorded id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
