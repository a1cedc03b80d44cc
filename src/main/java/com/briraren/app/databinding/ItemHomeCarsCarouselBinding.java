/*
 * Binds the item_home_cars_carousel layout: a header text, a RecyclerView, a HorizontalScrollView,
 * a ChipGroup and two Chip views named all and electric. Both inflate overloads end in bind, which
 * resolves the six ids in a fixed order and passes the views to the private constructor. The first
 * id that cannot be found is reported in a NullPointerException instead.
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

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.virtuo.customer.R;

public final class ItemHomeCarsCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only requires that each id exists somewhere under the root; it does not check where these
   * chips sit in the tree.
   */
  @NonNull
  public final Chip all;

  @NonNull
  public final Chip electric;

  @NonNull
  public final ChipGroup filterChipGroup;

  @NonNull
  public final HorizontalScrollView filterScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView vehicleItemHeader;

  private ItemHomeCarsCarouselBinding(@NonNull ConstraintLayout rootView, @NonNull Chip all,
      @NonNull Chip electric, @NonNull ChipGroup filterChipGroup,
      @NonNull HorizontalScrollView filterScrollView, @NonNull RecyclerView recyclerView,
      @NonNull TextView vehicleItemHeader) {
    this.rootView = rootView;
    this.all = all;
    this.electric = electric;
    this.filterChipGroup = filterChipGroup;
    this.filterScrollView = filterScrollView;
    this.recyclerView = recyclerView;
    this.vehicleItemHeader = vehicleItemHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCarsCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCarsCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_cars_carousel, parent, false);
    // Attaching here rather than through the inflater keeps one path into bind. root is the
    // inflated layout's own root view, not the parent that inflate returns when it attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCarsCarouselBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Six lookups in order. With a layout that has all, electric and filterChipGroup but no
    // filterScrollView, id equals R.id.filterScrollView when the block exits, and recyclerView and
    // vehicleItemHeader are never tried.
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

      id = R.id.filterScrollView;
      HorizontalScrollView filterScrollView = ViewBindings.findChildViewById(rootView, id);
      if (filterScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vehicleItemHeader;
      TextView vehicleItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (vehicleItemHeader == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so each public field is set to a
      // found view.
      return new ItemHomeCarsCarouselBinding((ConstraintLayout) rootView, all, electric,
          filterChipGroup, filterScrollView, recyclerView, vehicleItemHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
