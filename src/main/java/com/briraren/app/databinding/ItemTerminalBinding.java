/*
 * Wraps a layout whose root is a single MaterialButton, so the binding keeps only that root and
 * getRoot returns it. Both inflate overloads create the button and pass it to bind, which checks
 * for null and casts it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.virtuo.customer.R;

public final class ItemTerminalBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Private, so bind is the only factory.
   */
  private ItemTerminalBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTerminalBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the button itself is returned; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_terminal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTerminalBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so the null check throws with the argument name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the layout root is not a MaterialButton.
    return new ItemTerminalBinding((MaterialButton) rootView);
  }
}
