/*
 * Wraps an inflated layout whose root is a horizontal scroll view holding one required chip group,
 * and gives callers typed access to both. Both inflate overloads end in bind, which looks the chip
 * group up and throws if it is absent. So any instance that gets built always holds a non-null
 * chip group.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.leanplum.fcm.R;

public final class ItemParkingSelectCountryBinding implements ViewBinding {

  /**
   * Set from the view given to bind; the cast there throws ClassCastException if that view is not
   * a HorizontalScrollView.
   */
  @NonNull private final HorizontalScrollView rootView;

  @NonNull public final ChipGroup chipGroup;

  private ItemParkingSelectCountryBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ChipGroup chipGroup) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated view gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is left to addView below. Passing parent
    // still lets the inflater build layout params for it, and with attachToParent true and parent
    // null, addView throws NullPointerException.
    View root = inflater.inflate(com.virtuo.customer.R.layout.item_parking_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingSelectCountryBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.chip_group;
      // The generic lookup is assigned straight to ChipGroup, so a view of another type under this
      // ID throws ClassCastException here.
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      return new ItemParkingSelectCountryBinding((HorizontalScrollView) rootView, chipGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
