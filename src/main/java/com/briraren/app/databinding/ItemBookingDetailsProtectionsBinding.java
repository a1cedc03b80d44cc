/*
 * Wraps the booking details protections item, whose binding holds only its root, typed as
 * BookingDetailProtectionsView. inflate builds R.layout.item_booking_details_protections and
 * passes that root to bind. bind looks up no child views, so the only ways it can fail are a null
 * argument or a root of another class.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briraren.app.R;
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailProtectionsView;

public final class ItemBookingDetailsProtectionsBinding implements ViewBinding {
  @NonNull
  private final BookingDetailProtectionsView rootView;

  private ItemBookingDetailsProtectionsBinding(@NonNull BookingDetailProtectionsView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BookingDetailProtectionsView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsProtectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsProtectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_details_protections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsProtectionsBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so this check makes a null argument fail here with the
    // message rootView instead of being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a BookingDetailProtectionsView.
    return new ItemBookingDetailsProtectionsBinding((BookingDetailProtectionsView) rootView);
  }
}
