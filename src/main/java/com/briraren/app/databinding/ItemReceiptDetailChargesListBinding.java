/*
 * Binds the item_receipt_detail_charges_list layout, whose root is itself the RecyclerView, so no
 * child lookup is needed and bind only checks and casts the root.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.virtuo.customer.R;

public final class ItemReceiptDetailChargesListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final RecyclerView chargesRecyclerView;

  private ItemReceiptDetailChargesListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView chargesRecyclerView) {
    this.rootView = rootView;
    this.chargesRecyclerView = chargesRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceiptDetailChargesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiptDetailChargesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below through addView, so this call returns the RecyclerView
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_receipt_detail_charges_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiptDetailChargesListBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null at run time, so this check gives an explicit message before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView chargesRecyclerView = (RecyclerView) rootView;

    return new ItemReceiptDetailChargesListBinding((RecyclerView) rootView, chargesRecyclerView);
  }
}
