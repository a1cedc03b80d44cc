/*
 * Binds the station header: a ConstraintLayout holding a title, a RecyclerView, a ChipGroup and a
 * HorizontalScrollView. Inflation and binding follow the same two steps as the row bindings, with
 * bind resolving recyclerView, scrollView, stationChipGroup and title in that order. Only
 * references are kept. No adapter, chips or listeners are set up here, so callers configure the
 * RecyclerView and ChipGroup after binding.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.virtuo.customer.R;

public final class ItemChooseLocationStationHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * No adapter or layout manager is assigned in this class; they must come from the layout or the
   * caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Chips are not added here; the group holds whatever the layout declares until the caller
   * changes it.
   */
  @NonNull
  public final ChipGroup stationChipGroup;

  @NonNull
  public final TextView title;

  private ItemChooseLocationStationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull HorizontalScrollView scrollView,
      @NonNull ChipGroup stationChipGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.stationChipGroup = stationChipGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseLocationStationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseLocationStationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only; with attachToParent true the parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_choose_location_station_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseLocationStationHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.scrollView;
      // The view with this ID must be a HorizontalScrollView; any other type fails with
      // ClassCastException at this assignment.
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stationChipGroup;
      ChipGroup stationChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (stationChipGroup == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four children were found; the root must be a ConstraintLayout for
      // the cast.
      return new ItemChooseLocationStationHeaderBinding((ConstraintLayout) rootView, recyclerView,
          scrollView, stationChipGroup, title);
    }
    // Uses the ID left by the failed lookup, so the message names the first missing view in the
    // order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
