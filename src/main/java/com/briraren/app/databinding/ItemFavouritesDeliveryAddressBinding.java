/*
 * Inflates the favourite-delivery-address item layout and checks that its three required children
 * exist. inflate builds the view tree, optionally attaches it to the parent, and then resolves the
 * two address lines and the icon in order. It either returns a binding holding the root and the
 * two text views, or throws a NullPointerException naming the first missing ID.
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

public final class ItemFavouritesDeliveryAddressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addressLine1;

  @NonNull
  public final TextView addressLine2;

  /**
   * Called only from inflate after all three children have been found.
   */
  public ItemFavouritesDeliveryAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressLine1, @NonNull TextView addressLine2,
      @NonNull ImageView favouriteIcon) {
    this.rootView = rootView;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavouritesDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater give the root layout params
    // suited to that parent without adding it yet.
    View root = inflater.inflate(R.layout.item_favourites_delivery_address, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      // Adding happens before the child checks, so if a required child is missing, the root is
      // already in parent when the exception is thrown.
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.addressLine1;
      TextView addressLine1 = ViewBindings.findChildViewById(root, id);
      if (addressLine1 == null) {
        break missingId;
      }

      id = R.id.addressLine2;
      TextView addressLine2 = ViewBindings.findChildViewById(root, id);
      if (addressLine2 == null) {
        break missingId;
      }

      // The icon must be present for inflate to succeed.
      id = R.id.favouriteIcon;
      ImageView favouriteIcon = ViewBindings.findChildViewById(root, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemFavouritesDeliveryAddressBinding((ConstraintLayout) root, addressLine1,
          addressLine2, favouriteIcon);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
