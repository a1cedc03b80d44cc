/*
 * Binds the item_driver_contact_small layout, whose root is a Chip. Both getRoot and the public
 * nameChip field return that same Chip, so callers can use either name for the one view.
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

public final class ItemDriverContactSmallBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  /**
   * Holds the same object as rootView, not a child of it.
   */
  @NonNull
  public final Chip nameChip;

  private ItemDriverContactSmallBinding(@NonNull Chip rootView, @NonNull Chip nameChip) {
    this.rootView = rootView;
    this.nameChip = nameChip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDriverContactSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDriverContactSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_driver_contact_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriverContactSmallBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // nameChip is not looked up among children; it is the root cast to Chip. A root of any other
    // type throws ClassCastException here, before the constructor runs.
    Chip nameChip = (Chip) rootView;

    return new ItemDriverContactSmallBinding((Chip) rootView, nameChip);
  }
}
