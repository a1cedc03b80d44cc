/*
 * Wraps an inflated item_terminal_revamp layout whose root is itself a PhoenixSelectableChip, so
 * the binding holds only that root and does no child lookups. inflate builds the view and passes
 * it to bind, which casts it; getRoot hands back that same chip.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briraren.app.ui.view.PhoenixSelectableChip;
import com.virtuo.customer.R;

public final class ItemTerminalRevampBinding implements ViewBinding {
  @NonNull
  private final PhoenixSelectableChip rootView;

  private ItemTerminalRevampBinding(@NonNull PhoenixSelectableChip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PhoenixSelectableChip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTerminalRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTerminalRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the chip rather than parent, while parent still
    // supplies layout params; asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_terminal_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTerminalRevampBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast requires the layout root to be a PhoenixSelectableChip; any other view type throws
    // ClassCastException here.
    return new ItemTerminalRevampBinding((PhoenixSelectableChip) rootView);
  }
}
