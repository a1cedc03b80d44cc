/*
 * Wraps the item_damage_header layout, whose root is itself a single TextView, so getRoot returns
 * that text view and there are no child fields.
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

public final class ItemDamageHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDamageHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDamageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params during inflation. Attaching happens only through addView,
   * which needs parent to be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemDamageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_damage_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDamageHeaderBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the TextView cast, which
    // throws ClassCastException on any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDamageHeaderBinding((TextView) rootView);
  }
}
