/*
 * Wraps a layout that is a single TextView, so the binding keeps only that root. Both inflate
 * overloads create it from item_smart_help_center_search_section_title and optionally attach it
 * before handing it to bind, which checks the root for null and casts it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.virtuo.customer.R;

public final class ItemTalviZaCenterSearchSectionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Private, so instances come only from bind.
   */
  private ItemTalviZaCenterSearchSectionTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalviZaCenterSearchSectionTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalviZaCenterSearchSectionTitleBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the TextView; the parent only lends layout
    // parameters.
    View root = inflater.inflate(R.layout.item_smart_help_center_search_section_title, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalviZaCenterSearchSectionTitleBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a TextView.
    return new ItemTalviZaCenterSearchSectionTitleBinding((TextView) rootView);
  }
}
