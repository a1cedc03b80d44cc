/*
 * Binds the item_rating_subitem layout, whose root is a single MaterialButton with no child views
 * to look up, so bind only checks and casts the root.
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

public final class ItemRatingSubitemBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ItemRatingSubitemBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rating_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingSubitemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null argument is rejected here with a named
    // exception instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a MaterialButton fails with ClassCastException.
    return new ItemRatingSubitemBinding((MaterialButton) rootView);
  }
}
