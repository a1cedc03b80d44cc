/*
 * Binds the inflated layout's header title, booking-place text and two call-to-action views to
 * final fields. The two call-to-action views are typed as PhoenixBottomCTA and
 * PhoenixBottomTextCTA. inflate produces the view tree and bind resolves the four children by id,
 * so the binding exposes the exact view types the layout declares. A missing child makes bind
 * throw instead of returning a partly filled binding.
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

/** View binding for bottom_sheet_end_rental. */
public final class BottomSheetSyveFenBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView headerTitle;

  @NonNull
  public final android.widget.TextView bookingPlace;

  /**
   * The generic lookup result in bind is assigned straight to this type, so the layout's
   * positiveCta view must be a PhoenixBottomCTA or the assignment throws ClassCastException.
   */
  @NonNull
  public final com.briraren.app.ui.view.PhoenixBottomCTA positiveCta;

  @NonNull
  public final com.briraren.app.ui.view.PhoenixBottomTextCTA negativeCta;

  private BottomSheetSyveFenBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView headerTitle, @NonNull android.widget.TextView bookingPlace, @NonNull com.briraren.app.ui.view.PhoenixBottomCTA positiveCta, @NonNull com.briraren.app.ui.view.PhoenixBottomTextCTA negativeCta) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.bookingPlace = bookingPlace;
    this.positiveCta = positiveCta;
    this.negativeCta = negativeCta;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSyveFenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSyveFenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is false so the inflater returns the layout's own root. Attaching, when
    // requested, happens through addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_end_rental, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSyveFenBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, and id then names the missing view. The views
    // are tried in the order headerTitle, bookingPlace, positiveCta, negativeCta.
    missingId: {
      id = R.id.headerTitle;
      android.widget.TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.bookingPlace;
      android.widget.TextView bookingPlace = ViewBindings.findChildViewById(rootView, id);
      if (bookingPlace == null) {
        break missingId;
      }

      id = R.id.positiveCta;
      com.briraren.app.ui.view.PhoenixBottomCTA positiveCta = ViewBindings.findChildViewById(rootView, id);
      if (positiveCta == null) {
        break missingId;
      }

      id = R.id.negativeCta;
      com.briraren.app.ui.view.PhoenixBottomTextCTA negativeCta = ViewBindings.findChildViewById(rootView, id);
      if (negativeCta == null) {
        break missingId;
      }

      return new BottomSheetSyveFenBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, headerTitle, bookingPlace, positiveCta, negativeCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
