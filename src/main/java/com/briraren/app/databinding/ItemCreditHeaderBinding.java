/*
 * Binds a credit header layout whose root is itself a single TextView, so there are no child
 * lookups and bind only checks and casts the root.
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

public final class ItemCreditHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemCreditHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_credit_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditHeaderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, and a null would pass the cast below and
    // be stored, so this check throws with the message "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView, otherwise ClassCastException.
    return new ItemCreditHeaderBinding((TextView) rootView);
  }
}
