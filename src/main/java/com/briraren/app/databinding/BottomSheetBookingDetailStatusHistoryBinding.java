/*
 * Holds the close icon, title and stagesHistoryRecyclerView of
 * bottom_sheet_booking_detail_status_history, all under a ConstraintLayout root. inflate creates
 * the layout and passes it to bind, which finds the three views in order and throws if any is
 * absent, so a built instance has every field set.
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

/** View binding for bottom_sheet_booking_detail_status_history. */
public final class BottomSheetBookingDetailStatusHistoryBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView stagesHistoryRecyclerView;

  private BottomSheetBookingDetailStatusHistoryBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView close, @NonNull android.widget.TextView title, @NonNull androidx.recyclerview.widget.RecyclerView stagesHistoryRecyclerView) {
    this.rootView = rootView;
    this.close = close;
    this.title = title;
    this.stagesHistoryRecyclerView = stagesHistoryRecyclerView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBookingDetailStatusHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBookingDetailStatusHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument stays false; passing true would make the inflater return the parent
    // instead of the layout root.
    View root = inflater.inflate(R.layout.bottom_sheet_booking_detail_status_history, parent, false);
    // Attaching by hand keeps bind working on the layout root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBookingDetailStatusHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so the error path reports the right view.
      id = R.id.close;
      android.widget.ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.stagesHistoryRecyclerView;
      androidx.recyclerview.widget.RecyclerView stagesHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stagesHistoryRecyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws a ClassCastException
      // here.
      return new BottomSheetBookingDetailStatusHistoryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, close, title, stagesHistoryRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
