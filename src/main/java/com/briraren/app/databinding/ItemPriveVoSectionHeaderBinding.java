/*
 * Wraps the item_how_to_return_my_car_section_header layout, whose root is a single TextView, so
 * the binding holds no children and getRoot returns that text view directly.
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

public final class ItemPriveVoSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemPriveVoSectionHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriveVoSectionHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriveVoSectionHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the TextView itself; it joins parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_how_to_return_my_car_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriveVoSectionHeaderBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so null is rejected explicitly; any root that is not a
    // TextView fails with ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPriveVoSectionHeaderBinding((TextView) rootView);
  }
}
