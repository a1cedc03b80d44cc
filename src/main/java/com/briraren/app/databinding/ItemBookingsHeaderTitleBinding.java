/*
 * Wraps the item_bookings_header_title layout, whose root is a lone TextView with no child views,
 * so bind only checks the root for null and casts it.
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

public final class ItemBookingsHeaderTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemBookingsHeaderTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingsHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingsHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the title TextView itself.
    View root = inflater.inflate(R.layout.item_bookings_header_title, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingsHeaderTitleBinding bind(@NonNull View rootView) {
    // Rejects a null root with an exception named after the parameter, since there are no children
    // whose lookup would fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException here.
    return new ItemBookingsHeaderTitleBinding((TextView) rootView);
  }
}
