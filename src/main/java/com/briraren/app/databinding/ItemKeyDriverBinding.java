/*
 * Binds a driver card item: bind finds the avatar and the name view under a MaterialCardView root
 * and stores them with the root. If either is absent, it throws a NullPointerException naming the
 * first missing ID.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.RoundImageView;

public final class ItemKeyDriverBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final RoundImageView driverAvatar;

  @NonNull
  public final TextView driverName;

  public ItemKeyDriverBinding(@NonNull MaterialCardView rootView,
      @NonNull RoundImageView driverAvatar, @NonNull TextView driverName) {
    this.rootView = rootView;
    this.driverAvatar = driverAvatar;
    this.driverName = driverName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyDriverBinding bind(@NonNull View rootView) {
    // id holds whichever ID was tried last, so a break leaves it pointing at the absent view.
    int id;
    missingId: {
      id = R.id.driverAvatar;
      // The lookup is typed by the assignment target, so a view of another class under this ID
      // causes a ClassCastException here rather than returning null.
      RoundImageView driverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (driverAvatar == null) {
        break missingId;
      }
      // The name is looked up only after the avatar has been found, so when both are missing the
      // message reports driverAvatar.
      id = R.id.driverName;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a MaterialCardView.
      return new ItemKeyDriverBinding((MaterialCardView) rootView, driverAvatar, driverName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
