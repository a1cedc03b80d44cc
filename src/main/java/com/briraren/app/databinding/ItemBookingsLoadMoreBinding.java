/*
 * Wraps the item_bookings_load_more layout, whose root is a ConstraintLayout with no child views
 * bound, so bind only checks for null and casts. Callers get the root through getRoot and nothing
 * else.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.virtuo.customer.R;

public final class ItemBookingsLoadMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemBookingsLoadMoreBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingsLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingsLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the ConstraintLayout rather than the parent.
    View root = inflater.inflate(R.layout.item_bookings_load_more, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingsLoadMoreBinding bind(@NonNull View rootView) {
    // Rejects a null root here, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ItemBookingsLoadMoreBinding((ConstraintLayout) rootView);
  }
}
