/*
 * Binds the refused-account voucher layout, R.layout.popin_voucher_refused_account, to typed
 * fields. This layout has four required children: body, card view, title and call-to-action
 * button. The inflate overloads inflate the layout and hand its root to bind. bind either returns
 * a binding with all four references set or throws an exception naming the first missing id.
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

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class PopinVoucherRefusedAccountBinding implements ViewBinding {
  /**
   * Exposed through getRoot; cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixFAB ctaButton;

  @NonNull
  public final TextView title;

  private PopinVoucherRefusedAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull MaterialCardView cardview, @NonNull PhoenixFAB ctaButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.cardview = cardview;
    this.ctaButton = ctaButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopinVoucherRefusedAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopinVoucherRefusedAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so that bind receives the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.popin_voucher_refused_account, parent, false);
    // A null parent combined with true fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopinVoucherRefusedAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go body, cardview, cta_button, title; a null result breaks here to the error path,
    // so any later ids are not looked up.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cta_button;
      PhoenixFAB ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PopinVoucherRefusedAccountBinding((ConstraintLayout) rootView, body, cardview,
          ctaButton, title);
    }
    // id still holds the failed lookup's id, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
