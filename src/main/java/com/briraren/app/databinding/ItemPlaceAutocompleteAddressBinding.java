/*
 * Binds a layout made of a single text view used as its root. Bind has no children to find, so it
 * only rejects null and casts the root to TextView.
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

public final class ItemPlaceAutocompleteAddressBinding implements ViewBinding {

  /**
   * Holds the inflated root; the cast in bind throws ClassCastException if the root view is not a
   * TextView.
   */
  @NonNull private final TextView rootView;

  private ItemPlaceAutocompleteAddressBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceAutocompleteAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceAutocompleteAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_place_autocomplete_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceAutocompleteAddressBinding bind(@NonNull View rootView) {
    // Guards at runtime despite the annotation, so a null root fails with an exception naming the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPlaceAutocompleteAddressBinding((TextView) rootView);
  }
}
