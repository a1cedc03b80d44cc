/*
 * Wraps a payment-card row rooted in a ConstraintLayout and holds its logo image and the name and
 * number text views. Both inflate overloads pass the inflated root to bind. bind finds the three
 * children by id once and either returns a fully populated binding or throws naming the first
 * missing child.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.R;

/**
 * A view binding for the item_select_payment_card layout.
 * This binding provides access to the views within the layout.
 *
 * @see ViewBinding
 */
public final class ItemSelectPaymentCardBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cardLogo;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardNumber;

  private ItemSelectPaymentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cardLogo, @NonNull TextView cardName,
      @NonNull TextView cardNumber) {
    this.rootView = rootView;
    this.cardLogo = cardLogo;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the row gets no container layout params until it is added.
   */
  @NonNull
  public static ItemSelectPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attachToRoot false lets the root's layout attributes become the
   * parent's LayoutParams type. Attaching through addView afterwards keeps bind working on the
   * row's own root.
   */
  @NonNull
  public static ItemSelectPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_payment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up card_logo, then card_name, then card_number, and stops at the first null. If
   * card_name and card_number are both missing, only card_name is reported. The cast at the end
   * requires a ConstraintLayout root.
   */
  @NonNull
  public static ItemSelectPaymentCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_logo;
      ShapeableImageView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.card_name;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      return new ItemSelectPaymentCardBinding((ConstraintLayout) rootView, cardLogo, cardName,
          cardNumber);
    }
    // Converts the recorded id to its package:type/entry resource name so the exception identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
