/*
 * Wraps the voucher card item, a ConstraintLayout root with a brand image and text views for the
 * card name and number. inflate builds the view tree and hands it to bind. bind resolves the three
 * children in order and either returns a binding holding them or throws a NullPointerException
 * naming the missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemVoucherCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardBrand;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardNumber;

  private ItemVoucherCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardBrand,
      @NonNull TextView cardName, @NonNull TextView cardNumber) {
    this.rootView = rootView;
    this.cardBrand = cardBrand;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true and a null parent, the
    // addView call below fails.
    View root = inflater.inflate(R.layout.item_voucher_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so at a break it still holds the failing ID; for example, a
      // missing cardName leaves R.id.cardName in id even if cardNumber is also absent.
      id = R.id.cardBrand;
      ImageView cardBrand = ViewBindings.findChildViewById(rootView, id);
      if (cardBrand == null) {
        break missingId;
      }

      id = R.id.cardName;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      // Reached only when all three children exist; a root that is not a ConstraintLayout then
      // throws ClassCastException.
      return new ItemVoucherCardBinding((ConstraintLayout) rootView, cardBrand, cardName, cardNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
