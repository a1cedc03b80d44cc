/*
 * Binds a layout whose root is itself a single TextView, so the binding has no child fields and
 * getRoot returns that TextView directly.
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
 * A view binding for the item_invoice_payment_title_section layout.
 * This binding provides access to the views within the layout.
 *
 * @see ViewBinding
 */
public final class ItemInvoicePaymentTitleSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemInvoicePaymentTitleSectionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the view has no container layout params yet.
   */
  @NonNull
  public static ItemInvoicePaymentTitleSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater; attaching is done by addView when
   * attachToParent is true, so bind receives the TextView itself.
   */
  @NonNull
  public static ItemInvoicePaymentTitleSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invoice_payment_title_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are no children to look up, so the only checks are the explicit null test and the cast,
   * which throws ClassCastException if the root is not a TextView.
   */
  @NonNull
  public static ItemInvoicePaymentTitleSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemInvoicePaymentTitleSectionBinding((TextView) rootView);
  }
}
