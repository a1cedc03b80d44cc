/*
 * Binds the key message card, a MaterialCardView root containing a background view, a Button, an
 * image, a title text and a Space. The root also serves as keyMessage. bind casts the root first,
 * then finds the five children in field order, and returns a binding or throws naming the first
 * absent ID.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class KeyMessageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView keyMessage;

  /**
   * Declared as a plain View, so any view class carrying message_background satisfies the lookup.
   */
  @NonNull
  public final View messageBackground;

  @NonNull
  public final Button messageButton;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final Space space;

  private KeyMessageBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView keyMessage, @NonNull View messageBackground,
      @NonNull Button messageButton, @NonNull ImageView messageImage, @NonNull TextView messageTitle,
      @NonNull Space space) {
    this.rootView = rootView;
    this.keyMessage = keyMessage;
    this.messageBackground = messageBackground;
    this.messageButton = messageButton;
    this.messageImage = messageImage;
    this.messageTitle = messageTitle;
    this.space = space;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, but the view is added to it only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.key_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException even when children are missing. No break can happen before id is first
      // set below.
      MaterialCardView keyMessage = (MaterialCardView) rootView;

      id = R.id.message_background;
      View messageBackground = ViewBindings.findChildViewById(rootView, id);
      if (messageBackground == null) {
        break missingId;
      }

      id = R.id.message_button;
      Button messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.message_image;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.space;
      // The Space is required like the other children; if it is absent, the whole bind fails even
      // though it draws nothing.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object as keyMessage.
      return new KeyMessageBinding((MaterialCardView) rootView, keyMessage, messageBackground,
          messageButton, messageImage, messageTitle, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
