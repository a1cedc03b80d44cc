/*
 * Binds the search-result filter strip: a HorizontalScrollView root containing the all and
 * electric chips and a ChipGroup. inflate loads the layout and calls bind, which requires the two
 * chips and the group and then reuses the root as filterScrollView. As a result, getRoot and
 * filterScrollView return the same view.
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

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.virtuo.customer.R;

public final class ItemSearchResultFiltersBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final Chip all;

  @NonNull
  public final Chip electric;

  @NonNull
  public final ChipGroup filterChipGroup;

  @NonNull
  public final HorizontalScrollView filterScrollView;

  private ItemSearchResultFiltersBinding(@NonNull HorizontalScrollView rootView, @NonNull Chip all,
      @NonNull Chip electric, @NonNull ChipGroup filterChipGroup,
      @NonNull HorizontalScrollView filterScrollView) {
    this.rootView = rootView;
    this.all = all;
    this.electric = electric;
    this.filterChipGroup = filterChipGroup;
    this.filterScrollView = filterScrollView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The same detach-then-attach pattern applies: parent supplies layout parameters, and addView
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_result_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order all, electric, filterChipGroup; the first missing one ends the
    // block with id still set to its ID.
    missingId: {
      id = R.id.all;
      Chip all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.electric;
      Chip electric = ViewBindings.findChildViewById(rootView, id);
      if (electric == null) {
        break missingId;
      }

      id = R.id.filterChipGroup;
      ChipGroup filterChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterChipGroup == null) {
        break missingId;
      }

      // The scroll view is the root itself, so no lookup is needed; this step fails only when the
      // root is some other type, which throws ClassCastException.
      HorizontalScrollView filterScrollView = (HorizontalScrollView) rootView;

      return new ItemSearchResultFiltersBinding((HorizontalScrollView) rootView, all, electric,
          filterChipGroup, filterScrollView);
    }
    // For example, a layout lacking the electric chip produces a message ending in id/electric.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
