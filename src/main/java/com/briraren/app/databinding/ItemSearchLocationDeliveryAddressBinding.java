/*
 * Binds the item_search_location_delivery_address layout, a ConstraintLayout root with two
 * TextViews and an ImageView, to public fields. Both inflate overloads end in bind, which looks up
 * addressSubtitle, addressTitle and icon in that order. It returns a new instance only if all
 * three are found; otherwise the first missing ID is reported by name in a NullPointerException.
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

public final class ItemSearchLocationDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressSubtitle;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final ImageView icon;

  private ItemSearchLocationDeliveryAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressSubtitle, @NonNull TextView addressTitle, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.addressSubtitle = addressSubtitle;
    this.addressTitle = addressTitle;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLocationDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLocationDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the root itself for bind, while passing the
    // parent still lets the root's layout parameters be built for that parent type.
    View root = inflater.inflate(R.layout.item_search_location_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLocationDeliveryAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addressSubtitle;
      TextView addressSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addressSubtitle == null) {
        break missingId;
      }

      id = R.id.addressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      // The icon ID is taken from another package's R class. findChildViewById matches on the
      // integer only, so the view must carry that exact ID value.
      id = com.appsflyer.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only with all three views non-null; the cast requires a ConstraintLayout root.
      return new ItemSearchLocationDeliveryAddressBinding((ConstraintLayout) rootView,
          addressSubtitle, addressTitle, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
