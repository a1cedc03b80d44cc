/*
 * Holds the views of a bottom sheet with a toolbar, a list and a total-amount text, found once
 * from the inflated layout. inflate creates the tree and passes it to bind. bind resolves
 * matToolbar, recyclerView and totalAmount in that order and throws if any is absent, so a
 * returned binding always has all three set.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for bottom_sheet_pending_search_price_details. */
public final class BottomSheetPendingSearchPriceDetailsBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar matToolbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView totalAmount;

  private BottomSheetPendingSearchPriceDetailsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.appbar.MaterialToolbar matToolbar, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView totalAmount) {
    this.rootView = rootView;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
    this.totalAmount = totalAmount;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPendingSearchPriceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and leaves the root unattached; add getRoot() to a parent
    // yourself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPendingSearchPriceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never told to attach, so the view is added at most once, by the explicit
    // addView below. That happens when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_pending_search_price_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPendingSearchPriceDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this labelled block. This skips the constructor
    // call and falls through to the throw, with id still set to the missing view's id.
    missingId: {
      id = R.id.matToolbar;
      com.google.android.material.appbar.MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      android.widget.TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      return new BottomSheetPendingSearchPriceDetailsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, matToolbar, recyclerView, totalAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
