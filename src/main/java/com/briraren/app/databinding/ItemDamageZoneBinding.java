/*
 * Wraps the item_damage_zone layout, whose root is a single MaterialButton, so callers reach the
 * button through getRoot and there are no child fields.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.virtuo.customer.R;

public final class ItemDamageZoneBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ItemDamageZoneBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build layout params from, so the root's layout_
   * attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static ItemDamageZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDamageZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_damage_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDamageZoneBinding bind(@NonNull View rootView) {
    // The null test guards the cast, and the cast fails with ClassCastException if the layout root
    // is not a MaterialButton.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDamageZoneBinding((MaterialButton) rootView);
  }
}
