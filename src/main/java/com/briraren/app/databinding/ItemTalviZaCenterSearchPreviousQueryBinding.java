/*
 * Wraps a layout made of one TextView, so getRoot returns that view and the binding keeps no other
 * fields. The inflate overloads create it from item_smart_help_center_search_previous_query and
 * optionally attach it to parent before bind checks the root for null and casts it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.virtuo.customer.R;

public final class ItemTalviZaCenterSearchPreviousQueryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Private; bind is the only factory.
   */
  private ItemTalviZaCenterSearchPreviousQueryBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalviZaCenterSearchPreviousQueryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalviZaCenterSearchPreviousQueryBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the TextView itself is returned; parent only supplies
    // layout parameters here.
    View root = inflater.inflate(R.layout.item_smart_help_center_search_previous_query, parent,
        false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalviZaCenterSearchPreviousQueryBinding bind(@NonNull View rootView) {
    // Runtime guard, since @NonNull is not enforced; the message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the root is not a TextView.
    return new ItemTalviZaCenterSearchPreviousQueryBinding((TextView) rootView);
  }
}
