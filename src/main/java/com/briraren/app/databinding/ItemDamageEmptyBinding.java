/*
 * Wraps the item_damage_empty layout, whose root is a LinearLayout with no bound children, so the
 * root returned by getRoot is its only state.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.virtuo.customer.R;

public final class ItemDamageEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemDamageEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDamageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only to build layout params. addView does the attaching, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemDamageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_damage_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDamageEmptyBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the child lookups that other bindings do. The cast
    // below throws ClassCastException if the layout root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDamageEmptyBinding((LinearLayout) rootView);
  }
}
