/*
 * Gives typed access to the views of the payment info card: card logo, cropped card number, total
 * price, company and voucher badges, two footer actions and layout helpers. inflate loads
 * R.layout.item_booking_details_payment_info without attaching it and then calls bind, or bind is
 * called directly on an existing root. bind checks thirteen required children in declaration
 * order. It constructs the instance only when none is missing, and otherwise throws with the
 * resource name of the first absent id. The MaterialCardView root is held privately and exposed
 * through getRoot.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBadge;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemBookingDetailsPaymentInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is an android.widget.Space, which takes up layout room but draws nothing. Binding it lets
   * code change its size or visibility.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView cardLogo;

  @NonNull
  public final PhoenixCardFooterCTA changePaymentMethodCta;

  /**
   * companyLabel and voucherLabel are both PhoenixBadge views bound the same way, and both must
   * exist in the layout for bind to succeed.
   */
  @NonNull
  public final PhoenixBadge companyLabel;

  @NonNull
  public final TextView croppedCardNumber;

  /**
   * The ids for end and start, like the one for title, come from com.appsflyer.R. The lookup
   * matches those integer values against the children's ids.
   */
  @NonNull
  public final Guideline end;

  /**
   * This is a ConstraintLayout Group. Setting its visibility applies to every view it references,
   * so one call shows or hides that set of views together.
   */
  @NonNull
  public final Group meanOfPaymentGroup;

  @NonNull
  public final PhoenixCardFooterCTA seeReceiptCta;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView title;

  /**
   * The separator is bound as a plain View, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View topDottedSeparator;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final PhoenixBadge voucherLabel;

  /**
   * The constructor is private, so the only path to an instance is bind, after all thirteen
   * lookups succeed.
   */
  private ItemBookingDetailsPaymentInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull Space bottomSpace, @NonNull ImageView cardLogo,
      @NonNull PhoenixCardFooterCTA changePaymentMethodCta,
      @NonNull PhoenixBadge companyLabel, @NonNull TextView croppedCardNumber,
      @NonNull Guideline end, @NonNull Group meanOfPaymentGroup,
      @NonNull PhoenixCardFooterCTA seeReceiptCta, @NonNull Guideline start,
      @NonNull TextView title, @NonNull View topDottedSeparator, @NonNull TextView totalPrice,
      @NonNull PhoenixBadge voucherLabel) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.cardLogo = cardLogo;
    this.changePaymentMethodCta = changePaymentMethodCta;
    this.companyLabel = companyLabel;
    this.croppedCardNumber = croppedCardNumber;
    this.end = end;
    this.meanOfPaymentGroup = meanOfPaymentGroup;
    this.seeReceiptCta = seeReceiptCta;
    this.start = start;
    this.title = title;
    this.topDottedSeparator = topDottedSeparator;
    this.totalPrice = totalPrice;
    this.voucherLabel = voucherLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it is passed so that inflation can build matching layout params.
    // Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_booking_details_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child throws even after addView
    // has added the root.
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsPaymentInfoBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // id is reassigned before every lookup so that after a break it identifies the failed child.
    // For instance, if voucherLabel is the only view absent, the first twelve checks pass, id ends
    // as R.id.voucherLabel, and the message names that id.
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.cardLogo;
      ImageView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.changePaymentMethodCta;
      PhoenixCardFooterCTA changePaymentMethodCta = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentMethodCta == null) {
        break missingId;
      }

      id = R.id.companyLabel;
      PhoenixBadge companyLabel = ViewBindings.findChildViewById(rootView, id);
      if (companyLabel == null) {
        break missingId;
      }

      id = R.id.croppedCardNumber;
      TextView croppedCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (croppedCardNumber == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.meanOfPaymentGroup;
      Group meanOfPaymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (meanOfPaymentGroup == null) {
        break missingId;
      }

      id = R.id.seeReceiptCta;
      PhoenixCardFooterCTA seeReceiptCta = ViewBindings.findChildViewById(rootView, id);
      if (seeReceiptCta == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topDottedSeparator;
      // The separator is looked up as View, so a child of any view type with this id passes the
      // check.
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

      // The root is cast to MaterialCardView only here, after all lookups. A root of another type
      // throws ClassCastException.
      return new ItemBookingDetailsPaymentInfoBinding((MaterialCardView) rootView, bottomSpace,
          cardLogo, changePaymentMethodCta, companyLabel, croppedCardNumber, end,
          meanOfPaymentGroup, seeReceiptCta, start, title, topDottedSeparator, totalPrice,
          voucherLabel);
    }
    // The message uses the full name from getResourceName, such as "Missing required view with ID:
    // package:id/cardLogo" when cardLogo is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
