/*
 * Binds the item_booking_modification_delivery_address layout: a card root, an included location
 * section wrapped in its own ViewBookingDetailsLocationBinding, two guidelines and a footer
 * message. inflate builds the view tree and calls bind. bind checks each required id in turn and
 * throws on the first one absent.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterInformativeMessage;
import com.virtuo.customer.R;

public final class ItemBookingModificationDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A nested binding for the included location view, not the view itself; callers reach that
   * section's children through this object.
   */
  @NonNull
  public final ViewBookingDetailsLocationBinding deliveryAddress;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final PhoenixCardFooterInformativeMessage informativeMessage;

  /**
   * Private, so instances exist only once bind has found every view and built the nested binding.
   */
  private ItemBookingModificationDeliveryAddressBinding(@NonNull MaterialCardView rootView,
      @NonNull ViewBookingDetailsLocationBinding deliveryAddress, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart,
      @NonNull PhoenixCardFooterInformativeMessage informativeMessage) {
    this.rootView = rootView;
    this.deliveryAddress = deliveryAddress;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.informativeMessage = informativeMessage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingModificationDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the card's XML layout params are not created at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingModificationDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the return value is the card itself. Attaching, when
    // requested, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_booking_modification_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingModificationDeliveryAddressBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the failure path after the block knows which required
    // view was missing.
    missingId: {
      id = R.id.deliveryAddress;
      View deliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddress == null) {
        break missingId;
      }
      // The nested bind runs as soon as deliveryAddress is found, before the guidelines and the
      // message are checked. It therefore still executes when a later lookup breaks out.
      ViewBookingDetailsLocationBinding binding_deliveryAddress = ViewBookingDetailsLocationBinding.bind(deliveryAddress);

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.informativeMessage;
      PhoenixCardFooterInformativeMessage informativeMessage = ViewBindings.findChildViewById(rootView, id);
      if (informativeMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView, even though every child
      // was found.
      return new ItemBookingModificationDeliveryAddressBinding((MaterialCardView) rootView,
          binding_deliveryAddress, guidelineEnd, guidelineStart, informativeMessage);
    }
    // Example: if deliveryAddress and both guidelines are present but informativeMessage is not,
    // id is R.id.informativeMessage and the exception message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
