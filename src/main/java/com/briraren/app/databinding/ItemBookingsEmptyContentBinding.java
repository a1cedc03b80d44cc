/*
 * Wraps the item_bookings_empty_content layout, whose root is a single TextView with no children
 * to look up, so bind only checks for null and casts the root.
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

public final class ItemBookingsEmptyContentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemBookingsEmptyContentBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingsEmptyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingsEmptyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the TextView itself is returned.
    View root = inflater.inflate(R.layout.item_bookings_empty_content, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingsEmptyContentBinding bind(@NonNull View rootView) {
    // A null root is reported with the parameter name here, instead of failing later at the cast
    // or when the view is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    return new ItemBookingsEmptyContentBinding((TextView) rootView);
  }
}
