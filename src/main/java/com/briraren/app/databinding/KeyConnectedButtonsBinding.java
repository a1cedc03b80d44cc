/*
 * Binds the key_connected_buttons layout: a lock button and an unlock button, each with its own
 * loader image, plus a status chip, all under a ConstraintLayout root. The inflate overloads
 * inflate the layout and hand the root to bind, which checks the five children by id in order
 * before constructing the binding. The keyConnectedContent field is not looked up like the others;
 * it is the root itself, so it and rootView always refer to the same layout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.virtuo.customer.R;

public final class KeyConnectedButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the cast root in bind, not from a child lookup, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout keyConnectedContent;

  @NonNull
  public final ImageButton lockButton;

  @NonNull
  public final ImageView lockButtonLoader;

  @NonNull
  public final Chip statusChip;

  @NonNull
  public final ImageButton unlockButton;

  @NonNull
  public final ImageView unlockButtonLoader;

  private KeyConnectedButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout keyConnectedContent, @NonNull ImageButton lockButton,
      @NonNull ImageView lockButtonLoader, @NonNull Chip statusChip,
      @NonNull ImageButton unlockButton, @NonNull ImageView unlockButtonLoader) {
    this.rootView = rootView;
    this.keyConnectedContent = keyConnectedContent;
    this.lockButton = lockButton;
    this.lockButtonLoader = lockButtonLoader;
    this.statusChip = statusChip;
    this.unlockButton = unlockButton;
    this.unlockButtonLoader = unlockButtonLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyConnectedButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyConnectedButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root still gets the parent's layout params. The optional
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.key_connected_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyConnectedButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // without ever reaching the missing-view message.
      ConstraintLayout keyConnectedContent = (ConstraintLayout) rootView;

      id = R.id.lock_button;
      ImageButton lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.lock_button_loader;
      ImageView lockButtonLoader = ViewBindings.findChildViewById(rootView, id);
      if (lockButtonLoader == null) {
        break missingId;
      }

      id = R.id.status_chip;
      Chip statusChip = ViewBindings.findChildViewById(rootView, id);
      if (statusChip == null) {
        break missingId;
      }

      id = R.id.unlock_button;
      ImageButton unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.unlock_button_loader;
      ImageView unlockButtonLoader = ViewBindings.findChildViewById(rootView, id);
      if (unlockButtonLoader == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the object that keyConnectedContent
      // already holds.
      return new KeyConnectedButtonsBinding((ConstraintLayout) rootView, keyConnectedContent,
          lockButton, lockButtonLoader, statusChip, unlockButton, unlockButtonLoader);
    }
    // For example, if lock_button and lock_button_loader are found but status_chip is not, id
    // holds R.id.status_chip, and unlock_button and unlock_button_loader are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
