/*
 * Binds a layout made of one TextView root with no children, exposing that TextView through
 * getRoot.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briraren.app.R;

/**
 * A view binding for the item_invoice_title_section layout.
 * This binding provides access to the views within the layout.
 *
 * @see ViewBinding
 */
public final class ItemInvoiceTitleSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemInvoiceTitleSectionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied.
   */
  @NonNull
  public static ItemInvoiceTitleSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater build matching layout params without attaching. The
   * separate addView keeps the value handed to bind the TextView root instead of the parent.
   */
  @NonNull
  public static ItemInvoiceTitleSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invoice_title_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rejects a null root with an explicit NullPointerException, then casts. A root of any other
   * view type fails with ClassCastException.
   */
  @NonNull
  public static ItemInvoiceTitleSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemInvoiceTitleSectionBinding((TextView) rootView);
  }
}
