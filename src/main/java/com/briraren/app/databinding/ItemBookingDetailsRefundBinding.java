/*
 * Keeps direct, typed references to the views of the item_booking_details_refund layout, a
 * MaterialCardView with thirteen required children, so callers read them as fields instead of
 * searching the tree each time. Both inflate overloads build the tree and pass its root to bind.
 * bind looks up each child by id, stops at the first one absent, and otherwise hands all of them
 * to the private constructor. bind can also wrap a card inflated elsewhere, as long as it has
 * every id. All references are final, so a binding always points at the views it was built from.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBadge;
import com.briraren.app.ui.view.PhoenixDottedLine;
import com.briraren.app.ui.view.PhoenixInformativeMessage;
import com.virtuo.customer.R;

public final class ItemBookingDetailsRefundBinding implements ViewBinding {
  /**
   * The card at the top of the tree; kept private and exposed only through getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixDottedLine bottomDottedSeparator;

  @NonNull
  public final PhoenixInformativeMessage cancelationReason;

  @NonNull
  public final ImageView cardLogo;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final PhoenixBadge companyLabel;

  @NonNull
  public final TextView croppedCardNumber;

  /**
   * The two Guidelines and the Group are ConstraintLayout helpers; they are bound like any other
   * child, so the layout must still declare them.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final Group meanOfPaymentGroup;

  @NonNull
  public final PhoenixInformativeMessage refundInfo;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final PhoenixDottedLine topDottedSeparator;

  /**
   * Private so that instances come only from bind, which passes a reference only after checking it
   * is not null.
   */
  private ItemBookingDetailsRefundBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixDottedLine bottomDottedSeparator,
      @NonNull PhoenixInformativeMessage cancelationReason, @NonNull ImageView cardLogo,
      @NonNull ImageView checkIcon, @NonNull PhoenixBadge companyLabel,
      @NonNull TextView croppedCardNumber, @NonNull Guideline end, @NonNull Group meanOfPaymentGroup,
      @NonNull PhoenixInformativeMessage refundInfo, @NonNull Guideline start,
      @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull PhoenixDottedLine topDottedSeparator) {
    this.rootView = rootView;
    this.bottomDottedSeparator = bottomDottedSeparator;
    this.cancelationReason = cancelationReason;
    this.cardLogo = cardLogo;
    this.checkIcon = checkIcon;
    this.companyLabel = companyLabel;
    this.croppedCardNumber = croppedCardNumber;
    this.end = end;
    this.meanOfPaymentGroup = meanOfPaymentGroup;
    this.refundInfo = refundInfo;
    this.start = start;
    this.subtitle = subtitle;
    this.title = title;
    this.topDottedSeparator = topDottedSeparator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // The return type is narrowed from View to MaterialCardView, so callers can use card methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the card gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the card itself, which bind needs as
    // its root, while a non-null parent still supplies layout params; with true, inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.item_booking_details_refund, parent, false);
    // Attaching is done by hand afterwards; attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsRefundBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Every failed lookup breaks out of this labelled block, which skips the return and reaches
    // the throw below with id still holding the absent view. Since the checks run top to bottom,
    // only the first absent view is reported: if both cardLogo and title are missing, cardLogo is
    // named.
    missingId: {
      id = R.id.bottomDottedSeparator;
      PhoenixDottedLine bottomDottedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomDottedSeparator == null) {
        break missingId;
      }

      id = R.id.cancelationReason;
      PhoenixInformativeMessage cancelationReason = ViewBindings.findChildViewById(rootView, id);
      if (cancelationReason == null) {
        break missingId;
      }

      id = R.id.cardLogo;
      ImageView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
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

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.meanOfPaymentGroup;
      Group meanOfPaymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (meanOfPaymentGroup == null) {
        break missingId;
      }

      id = R.id.refundInfo;
      PhoenixInformativeMessage refundInfo = ViewBindings.findChildViewById(rootView, id);
      if (refundInfo == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topDottedSeparator;
      PhoenixDottedLine topDottedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topDottedSeparator == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a MaterialCardView.
      return new ItemBookingDetailsRefundBinding((MaterialCardView) rootView,
          bottomDottedSeparator,
          cancelationReason,
          cardLogo,
          checkIcon,
          companyLabel,
          croppedCardNumber,
          end,
          meanOfPaymentGroup,
          refundInfo,
          start,
          subtitle,
          title,
          topDottedSeparator);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
