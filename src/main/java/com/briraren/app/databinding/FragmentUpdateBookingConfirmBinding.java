/*
 * Wraps the views of one inflated screen layout in a typed holder. inflate builds the view tree
 * and passes it to bind, which looks up five required child views by ID. The private constructor
 * then stores those views together with the root. A missing view stops construction with an
 * exception, so a returned instance never holds null fields.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.leanplum.fcm.R;

public final class FragmentUpdateBookingConfirmBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it stays private, so callers reach it only through the ViewBinding
   * interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final LinearLayout modificationsLayout;

  @NonNull
  public final MaterialButton promoButton;

  private FragmentUpdateBookingConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixBottomCTA confirmButton, @NonNull ImageView imageHeader,
      @NonNull MaterialToolbar matToolbar, @NonNull LinearLayout modificationsLayout,
      @NonNull MaterialButton promoButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.imageHeader = imageHeader;
    this.matToolbar = matToolbar;
    this.modificationsLayout = modificationsLayout;
    this.promoButton = promoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBookingConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateBookingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take layout params from it. Attachment happens
    // separately below, and attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(com.virtuo.customer.R.layout.fragment_update_booking_confirm,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBookingConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break out of this block leaves id on the first
    // view not found. The lookups run in this order, so that view is the one reported when several
    // are missing.
    missingId: {
      id = R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.modifications_layout;
      LinearLayout modificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (modificationsLayout == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.promo_button;
      MaterialButton promoButton = ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentUpdateBookingConfirmBinding((ConstraintLayout) rootView, confirmButton,
          imageHeader, matToolbar, modificationsLayout, promoButton);
    }
    // If the toolbar alone is absent, id holds its ID, and getResourceName gives a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
