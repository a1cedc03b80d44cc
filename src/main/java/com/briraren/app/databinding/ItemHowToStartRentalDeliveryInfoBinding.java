/*
 * Binds the delivery-info card, whose layout exposes no child views to this class, so the binding
 * holds only its MaterialCardView root.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for item_how_to_start_rental_delivery_info. */
public final class ItemHowToStartRentalDeliveryInfoBinding implements ViewBinding {
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  private ItemHowToStartRentalDeliveryInfoBinding(@NonNull com.google.android.material.card.MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHowToStartRentalDeliveryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHowToStartRentalDeliveryInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind receives the card itself. Attaching with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_how_to_start_rental_delivery_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHowToStartRentalDeliveryInfoBinding bind(@NonNull View rootView) {
    // No ids are looked up, so this method never throws the missing-view exception. It only casts,
    // and a root that is not a MaterialCardView throws ClassCastException.
    return new ItemHowToStartRentalDeliveryInfoBinding((com.google.android.material.card.MaterialCardView) rootView);
  }
}
