/*
 * Binds the deposit card inflated from item_booking_details_deposit, a MaterialCardView with ten
 * required children. These are two separators, a card logo and check icon, a cropped card number,
 * start and end guidelines, a refund message, and a subtitle and title. Both inflate overloads end
 * in bind, which looks up each child by id in declaration order. bind either builds the holder
 * from all ten views or throws NullPointerException naming the first one absent.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixInformativeMessage;
import com.virtuo.customer.R;

public final class ItemBookingDetailsDepositBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View bottomDottedSeparator;

  @NonNull
  public final ImageView cardLogo;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView croppedCardNumber;

  @NonNull
  public final Guideline end;

  @NonNull
  public final PhoenixInformativeMessage refundInfo;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topDottedSeparator;

  /**
   * Private; the only caller is bind, after all ten lookups have returned non-null views.
   */
  private ItemBookingDetailsDepositBinding(@NonNull MaterialCardView rootView,
      @NonNull View bottomDottedSeparator, @NonNull ImageView cardLogo,
      @NonNull ImageView checkIcon, @NonNull TextView croppedCardNumber, @NonNull Guideline end,
      @NonNull PhoenixInformativeMessage refundInfo, @NonNull Guideline start,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull View topDottedSeparator) {
    this.rootView = rootView;
    this.bottomDottedSeparator = bottomDottedSeparator;
    this.cardLogo = cardLogo;
    this.checkIcon = checkIcon;
    this.croppedCardNumber = croppedCardNumber;
    this.end = end;
    this.refundInfo = refundInfo;
    this.start = start;
    this.subtitle = subtitle;
    this.title = title;
    this.topDottedSeparator = topDottedSeparator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsDepositBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the card itself while parent supplies layout params. With true,
    // it would return parent, which bind could not cast to MaterialCardView.
    View root = inflater.inflate(R.layout.item_booking_details_deposit, parent, false);
    // Precondition: attachToParent true requires a non-null parent, else addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsDepositBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // Checks follow this order; with both cardLogo and subtitle absent, the block is left at
      // cardLogo and the error names cardLogo, never subtitle.
      id = R.id.bottomDottedSeparator;
      View bottomDottedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomDottedSeparator == null) {
        break missingId;
      }

      id = R.id.cardLogo;
      // If a view with this id exists but is not an ImageView, this assignment throws
      // ClassCastException rather than breaking to the error path.
      ImageView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.croppedCardNumber;
      TextView croppedCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (croppedCardNumber == null) {
        break missingId;
      }

      // The end, start and title ids come from com.appsflyer.R rather than the app's R class, so
      // the layout's children must use ids with those values.
      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.refundInfo;
      PhoenixInformativeMessage refundInfo = ViewBindings.findChildViewById(rootView, id);
      if (refundInfo == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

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

      // Reached only when all ten views were found; the cast throws ClassCastException if rootView
      // is not a MaterialCardView.
      return new ItemBookingDetailsDepositBinding((MaterialCardView) rootView,
          bottomDottedSeparator, cardLogo, checkIcon, croppedCardNumber, end, refundInfo, start,
          subtitle, title, topDottedSeparator);
    }
    // getResourceName maps the int id to a package:type/entry name so the exception names the
    // missing child readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
