/*
 * Binds the item_booking_details_title_section layout, whose only view is a TextView root, so the
 * binding holds nothing but that root.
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

public final class ItemBookingDetailsTitleSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemBookingDetailsTitleSectionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsTitleSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsTitleSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the TextView itself; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_booking_details_title_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsTitleSectionBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so it is checked here; with no
    // children to look up, this is the only check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TextView.
    return new ItemBookingDetailsTitleSectionBinding((TextView) rootView);
  }
}
