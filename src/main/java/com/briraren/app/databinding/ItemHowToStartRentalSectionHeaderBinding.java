/*
 * Binds the item_how_to_start_rental_section_header layout, whose root view is itself the
 * TextView. The binding has no child fields, and getRoot is the only view it exposes; the inflate
 * overloads only produce that root and hand it to bind.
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

/** View binding for item_how_to_start_rental_section_header. */
public final class ItemHowToStartRentalSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.TextView rootView;

  private ItemHowToStartRentalSectionHeaderBinding(@NonNull android.widget.TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHowToStartRentalSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHowToStartRentalSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, on request.
    View root = inflater.inflate(R.layout.item_how_to_start_rental_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHowToStartRentalSectionHeaderBinding bind(@NonNull View rootView) {
    // No lookup is needed because there are no bound children, so the missing-view error cannot
    // occur; a root that is not a TextView fails this cast with ClassCastException.
    return new ItemHowToStartRentalSectionHeaderBinding((android.widget.TextView) rootView);
  }
}
