/*
 * Binds the driver message card, a MaterialCardView root holding a RoundImageView avatar, a
 * MaterialButton, and title and subtitle text views. bind resolves the four children by ID in the
 * order avatar, button, subtitle, title. The root is cast twice and stored both as rootView and as
 * keyMessageDriver, so the two fields refer to the same card. The binding offers typed access
 * only; it sets no text, image or listener.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.RoundImageView;
import com.virtuo.customer.R;

public final class KeyMessageAvatarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RoundImageView driverAvatar;

  @NonNull
  public final MaterialButton driverButton;

  @NonNull
  public final TextView driverSubtitle;

  @NonNull
  public final TextView driverTitle;

  /**
   * The same card returned by getRoot, not a nested card.
   */
  @NonNull
  public final MaterialCardView keyMessageDriver;

  private KeyMessageAvatarBinding(@NonNull MaterialCardView rootView,
      @NonNull RoundImageView driverAvatar, @NonNull MaterialButton driverButton,
      @NonNull TextView driverSubtitle, @NonNull TextView driverTitle,
      @NonNull MaterialCardView keyMessageDriver) {
    this.rootView = rootView;
    this.driverAvatar = driverAvatar;
    this.driverButton = driverButton;
    this.driverSubtitle = driverSubtitle;
    this.driverTitle = driverTitle;
    this.keyMessageDriver = keyMessageDriver;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyMessageAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyMessageAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.key_message_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyMessageAvatarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Order decides which ID is reported: if driver_subtitle and driver_title are both absent,
      // the message names driver_subtitle.
      id = R.id.driver_avatar;
      RoundImageView driverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (driverAvatar == null) {
        break missingId;
      }

      id = R.id.driver_button;
      MaterialButton driverButton = ViewBindings.findChildViewById(rootView, id);
      if (driverButton == null) {
        break missingId;
      }

      id = R.id.driver_subtitle;
      TextView driverSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (driverSubtitle == null) {
        break missingId;
      }

      id = R.id.driver_title;
      TextView driverTitle = ViewBindings.findChildViewById(rootView, id);
      if (driverTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A wrongly typed root that also
      // lacks a child therefore reports the missing child, not a ClassCastException.
      return new KeyMessageAvatarBinding((MaterialCardView) rootView, driverAvatar, driverButton,
          driverSubtitle, driverTitle, (MaterialCardView) rootView);
    }
    // id still holds the ID whose lookup returned null, which getResourceName turns into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
