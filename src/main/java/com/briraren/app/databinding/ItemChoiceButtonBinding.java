/*
 * Wraps the item_choice_button layout, whose root is a single MaterialButton with no child
 * lookups. bind only null-checks and casts the inflated root.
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

public final class ItemChoiceButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ItemChoiceButtonBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoiceButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choice_button, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceButtonBinding bind(@NonNull View rootView) {
    // Explicit null check; with no children to resolve, this is the only named failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a MaterialButton.
    return new ItemChoiceButtonBinding((MaterialButton) rootView);
  }
}
