/*
 * Binds a layout whose root is a ProtectionSelectorView. That root doubles as the
 * protectionSelector field, so getRoot and the field return the same instance.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briraren.app.R;
import com.briraren.app.ui.view.ProtectionSelectorView;

/**
 * A view binding for the item_protection_selector layout.
 * This binding provides access to the views within the layout.
 *
 * @see ViewBinding
 */
public final class ItemProtectionSelectorBinding implements ViewBinding {
  @NonNull
  private final ProtectionSelectorView rootView;

  /**
   * Same object as rootView; bind stores the one casted root in both fields.
   */
  @NonNull
  public final ProtectionSelectorView protectionSelector;

  private ItemProtectionSelectorBinding(@NonNull ProtectionSelectorView rootView,
      @NonNull ProtectionSelectorView protectionSelector) {
    this.rootView = rootView;
    this.protectionSelector = protectionSelector;
  }

  @Override
  @NonNull
  public ProtectionSelectorView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout params yet.
   */
  @NonNull
  public static ItemProtectionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lets the inflater produce matching LayoutParams. addView attaches separately,
   * so the value passed to bind is always the ProtectionSelectorView itself.
   */
  @NonNull
  public static ItemProtectionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_protection_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the root cast to ProtectionSelectorView as both root and field. A null root throws
   * NullPointerException, and a root of another type throws ClassCastException.
   */
  @NonNull
  public static ItemProtectionSelectorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProtectionSelectorView protectionSelector = (ProtectionSelectorView) rootView;

    return new ItemProtectionSelectorBinding((ProtectionSelectorView) rootView, protectionSelector);
  }
}
