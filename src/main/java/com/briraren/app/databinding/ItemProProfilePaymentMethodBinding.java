/*
 * Binds the payment method card: inflate builds it from its layout and bind resolves eight
 * required children, the change and delete footers, logo, title, subtitle, a header barrier and
 * start and end guidelines, stopping at the first one not found. The resulting object exposes
 * those children as final fields over the card root.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemProProfilePaymentMethodBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA changePaymentMean;

  @NonNull
  public final PhoenixCardFooterCTA deletePaymentMean;

  /**
   * Named end and start rather than with a guideline prefix; bind takes their ids from another
   * package's R class, not the app's.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final ImageView paymentMeanLogo;

  @NonNull
  public final TextView paymentMeanSubtitle;

  @NonNull
  public final TextView paymentMeanTitle;

  @NonNull
  public final Guideline start;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private ItemProProfilePaymentMethodBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA changePaymentMean,
      @NonNull PhoenixCardFooterCTA deletePaymentMean, @NonNull Guideline end,
      @NonNull Barrier headerBarrier, @NonNull ImageView paymentMeanLogo,
      @NonNull TextView paymentMeanSubtitle, @NonNull TextView paymentMeanTitle,
      @NonNull Guideline start) {
    this.rootView = rootView;
    this.changePaymentMean = changePaymentMean;
    this.deletePaymentMean = deletePaymentMean;
    this.end = end;
    this.headerBarrier = headerBarrier;
    this.paymentMeanLogo = paymentMeanLogo;
    this.paymentMeanSubtitle = paymentMeanSubtitle;
    this.paymentMeanTitle = paymentMeanTitle;
    this.start = start;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProProfilePaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProProfilePaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params; because attachToRoot is false the inflater
    // returns the card root, which bind casts.
    View root = inflater.inflate(R.layout.item_pro_profile_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProProfilePaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first missing one wins: if both footers are absent,
    // only the change footer's id is reported.
    missingId: {
      id = R.id.changePaymentMean;
      PhoenixCardFooterCTA changePaymentMean = (PhoenixCardFooterCTA) ViewBindings.findChildViewById(rootView, id);
      if (changePaymentMean == null) {
        break missingId;
      }

      id = R.id.deletePaymentMean;
      PhoenixCardFooterCTA deletePaymentMean = (PhoenixCardFooterCTA) ViewBindings.findChildViewById(rootView, id);
      if (deletePaymentMean == null) {
        break missingId;
      }

      // The lookup only needs this numeric id to equal the one assigned in the layout, wherever
      // the R class declaring it lives.
      id = com.appsflyer.R.id.end;
      Guideline end = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      Barrier headerBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.paymentMeanLogo;
      ImageView paymentMeanLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMeanLogo == null) {
        break missingId;
      }

      id = R.id.paymentMeanSubtitle;
      TextView paymentMeanSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMeanSubtitle == null) {
        break missingId;
      }

      id = R.id.paymentMeanTitle;
      TextView paymentMeanTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMeanTitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // All eight lookups passed; the root is cast to MaterialCardView, which fails with
      // ClassCastException for any other root type.
      return new ItemProProfilePaymentMethodBinding((MaterialCardView) rootView, changePaymentMean,
          deletePaymentMean, end, headerBarrier, paymentMeanLogo, paymentMeanSubtitle,
          paymentMeanTitle, start);
    }
    // Converts the saved numeric id into its resource name for the message, so the failure reads
    // like a missing id/start rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
