/*
 * Binds the dialog_confirmation_message layout and exposes its close icon, message text and
 * confirm button as typed fields. The inflate overloads create the view tree and pass it to bind,
 * which looks up the three children in order and throws if any is absent.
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

import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class DialogConfirmationMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageview;

  @NonNull
  public final TextView confirmationMessageTextview;

  @NonNull
  public final PhoenixBottomCTA validButton;

  /**
   * The constructor does no checks, because bind has already rejected null lookups before calling
   * it.
   */
  private DialogConfirmationMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageview, @NonNull TextView confirmationMessageTextview,
      @NonNull PhoenixBottomCTA validButton) {
    this.rootView = rootView;
    this.closeImageview = closeImageview;
    this.confirmationMessageTextview = confirmationMessageTextview;
    this.validButton = validButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static DialogConfirmationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirmation_message, parent, false);
    // When attaching, addView uses the layout params the inflater built against parent. A null
    // parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close_imageview, confirmation_message_textview, then valid_button. If two views
    // are missing, only the first in this order is reported.
    missingId: {
      id = R.id.close_imageview;
      ImageView closeImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeImageview == null) {
        break missingId;
      }

      id = R.id.confirmation_message_textview;
      TextView confirmationMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (confirmationMessageTextview == null) {
        break missingId;
      }

      id = R.id.valid_button;
      PhoenixBottomCTA validButton = ViewBindings.findChildViewById(rootView, id);
      if (validButton == null) {
        break missingId;
      }

      return new DialogConfirmationMessageBinding((ConstraintLayout) rootView, closeImageview,
          confirmationMessageTextview, validButton);
    }
    // For example, a missing valid_button produces a message ending in id/valid_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
