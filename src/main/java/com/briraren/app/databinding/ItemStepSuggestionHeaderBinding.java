/*
 * Wraps a layout whose root is a single TextView, so the binding keeps no child fields and getRoot
 * returns that view. Both inflate overloads create the view and optionally attach it to parent
 * before bind checks the root for null and casts it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.virtuo.customer.R;

public final class ItemStepSuggestionHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Private, so only bind creates instances.
   */
  private ItemStepSuggestionHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStepSuggestionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStepSuggestionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the TextView itself; a null parent is allowed
    // only while attachToParent is false.
    View root = inflater.inflate(R.layout.item_step_suggestion_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStepSuggestionHeaderBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, so this check throws with the argument name
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException if the root is not a TextView.
    return new ItemStepSuggestionHeaderBinding((TextView) rootView);
  }
}
