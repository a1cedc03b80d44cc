/*
 * Wraps the item_car_bodywork_chip layout, whose root is one Chip with no child views. inflate
 * passes the inflated root to bind, which null-checks it and casts it.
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

public final class ItemCarBodyworkChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ItemCarBodyworkChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarBodyworkChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBodyworkChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_car_bodywork_chip, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBodyworkChipBinding bind(@NonNull View rootView) {
    // Explicit null check, since there are no id lookups that would report a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than Chip fails here with a ClassCastException.
    return new ItemCarBodyworkChipBinding((Chip) rootView);
  }
}
