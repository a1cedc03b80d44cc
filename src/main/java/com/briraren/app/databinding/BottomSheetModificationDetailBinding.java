/*
 * Binds the bottom_sheet_modification_detail layout to final fields; its ConstraintLayout root
 * holds a MaterialToolbar, a RecyclerView and a PhoenixStickyFooter. inflate builds the tree and
 * defers to bind. bind looks the three children up in toolbar, list, footer order and throws on
 * the first one absent, so a returned binding always has all three.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixStickyFooter;

public final class BottomSheetModificationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PhoenixStickyFooter stickyFooter;

  private BottomSheetModificationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar matToolbar, @NonNull RecyclerView recyclerView,
      @NonNull PhoenixStickyFooter stickyFooter) {
    this.rootView = rootView;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
    this.stickyFooter = stickyFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetModificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetModificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the inflated root as the return value, while a non-null
    // parent still supplies layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_modification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetModificationDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the failure path below can report which one failed.
    // When several views are missing, only the first in this order is named.
    missingId: {
      id = R.id.matToolbar;
      MaterialToolbar matToolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stickyFooter;
      PhoenixStickyFooter stickyFooter = (PhoenixStickyFooter) ViewBindings.findChildViewById(rootView, id);
      if (stickyFooter == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top-level element is not a
      // ConstraintLayout.
      return new BottomSheetModificationDetailBinding((ConstraintLayout) rootView, matToolbar,
          recyclerView, stickyFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, for example one ending in
    // id/stickyFooter when only the footer is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
