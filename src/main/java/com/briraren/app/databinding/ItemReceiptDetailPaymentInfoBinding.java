/*
 * Binds the item_receipt_detail_payment_info layout to public fields: a ConstraintLayout root with
 * ten required children, including text fields, two separator views, two PhoenixBadge views and a
 * constraint Group. Both inflate overloads feed the new tree to bind, which looks up every child
 * in a fixed order and creates the instance only after all ten are found. The first missing child
 * stops the search and is named in the exception, so a layout with several missing views reports
 * just one per attempt.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixBadge;
import com.virtuo.customer.R;

public final class ItemReceiptDetailPaymentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDottedSeparator;

  @NonNull
  public final ImageView cardLogo;

  @NonNull
  public final PhoenixBadge companyLabel;

  @NonNull
  public final TextView croppedCardNumber;

  /**
   * A constraint Group applies its visibility settings to the views it references, so changing
   * this field affects several children at once.
   */
  @NonNull
  public final Group meanOfPaymentGroup;

  @NonNull
  public final TextView paymentDate;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topDottedSeparator;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final PhoenixBadge voucherLabel;

  private ItemReceiptDetailPaymentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDottedSeparator, @NonNull ImageView cardLogo,
      @NonNull PhoenixBadge companyLabel, @NonNull TextView croppedCardNumber,
      @NonNull Group meanOfPaymentGroup, @NonNull TextView paymentDate, @NonNull TextView title,
      @NonNull View topDottedSeparator, @NonNull TextView totalPrice,
      @NonNull PhoenixBadge voucherLabel) {
    this.rootView = rootView;
    this.bottomDottedSeparator = bottomDottedSeparator;
    this.cardLogo = cardLogo;
    this.companyLabel = companyLabel;
    this.croppedCardNumber = croppedCardNumber;
    this.meanOfPaymentGroup = meanOfPaymentGroup;
    this.paymentDate = paymentDate;
    this.title = title;
    this.topDottedSeparator = topDottedSeparator;
    this.totalPrice = totalPrice;
    this.voucherLabel = voucherLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceiptDetailPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiptDetailPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false so that the returned view is the layout's root, which bind
    // casts; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.item_receipt_detail_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiptDetailPaymentInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups follow field order. For example, if both paymentDate and voucherLabel are missing,
    // the break fires at paymentDate and only that name reaches the message.
    missingId: {
      id = R.id.bottomDottedSeparator;
      View bottomDottedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomDottedSeparator == null) {
        break missingId;
      }

      id = R.id.cardLogo;
      ImageView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.companyLabel;
      // findChildViewById is generic, so the result is cast to PhoenixBadge by assignment. A view
      // with this ID but of another type throws ClassCastException.
      PhoenixBadge companyLabel = ViewBindings.findChildViewById(rootView, id);
      if (companyLabel == null) {
        break missingId;
      }

      id = R.id.croppedCardNumber;
      TextView croppedCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (croppedCardNumber == null) {
        break missingId;
      }

      id = R.id.meanOfPaymentGroup;
      Group meanOfPaymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (meanOfPaymentGroup == null) {
        break missingId;
      }

      id = R.id.paymentDate;
      TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      // This ID constant comes from another package's R class, not the app's own. The lookup uses
      // only its integer value, and the error message prints whatever name rootView's resources
      // hold for it.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topDottedSeparator;
      View topDottedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topDottedSeparator == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.voucherLabel;
      PhoenixBadge voucherLabel = ViewBindings.findChildViewById(rootView, id);
      if (voucherLabel == null) {
        break missingId;
      }

      // All ten views are known to be non-null here, matching the @NonNull fields. The root cast
      // fails if the layout root is not a ConstraintLayout.
      return new ItemReceiptDetailPaymentInfoBinding((ConstraintLayout) rootView,
          bottomDottedSeparator, cardLogo, companyLabel, croppedCardNumber, meanOfPaymentGroup,
          paymentDate, title, topDottedSeparator, totalPrice, voucherLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
