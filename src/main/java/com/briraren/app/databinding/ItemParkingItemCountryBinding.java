/*
 * Binds the parking country item, whose layout is a single Chip root and exposes nothing else.
 * inflate builds R.layout.item_parking_item_country and bind rejects a null root and casts it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.virtuo.customer.R;

public final class ItemParkingItemCountryBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ItemParkingItemCountryBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only; the root is attached below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_parking_item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingItemCountryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException if the root is not a Chip.
    return new ItemParkingItemCountryBinding((Chip) rootView);
  }
}
