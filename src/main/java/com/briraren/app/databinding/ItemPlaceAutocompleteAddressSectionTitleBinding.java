/*
 * Binds a layout that is just one text view used as the root. Bind checks the argument for null
 * and casts it to TextView. No child lookups are needed, so a non-null TextView root always binds.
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

public final class ItemPlaceAutocompleteAddressSectionTitleBinding implements ViewBinding {

  /**
   * The single exposed view; getRoot returns it already typed as TextView.
   */
  @NonNull private final TextView rootView;

  private ItemPlaceAutocompleteAddressSectionTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceAutocompleteAddressSectionTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned view is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceAutocompleteAddressSectionTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the view is attached afterwards by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_place_autocomplete_address_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceAutocompleteAddressSectionTitleBinding bind(@NonNull View rootView) {
    // The annotation does not stop null at runtime, so this check fails early with a message
    // naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPlaceAutocompleteAddressSectionTitleBinding((TextView) rootView);
  }
}
