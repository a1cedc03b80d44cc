/*
 * Gives typed access to the item_bookings_filters layout, a ChipGroup root holding three Chip
 * choices. Both inflate overloads end in bind. bind looks up the chips by ID in the order
 * canceled, current, past and stops at the first one missing. The choiceGroup field is not a
 * separate child: bind fills it with the root itself, so it always refers to the same group as
 * getRoot.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.virtuo.customer.R;

public final class ItemBookingsFiltersBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip canceledChoice;

  /**
   * Same object as rootView and getRoot, made public under a name of its own.
   */
  @NonNull
  public final ChipGroup choiceGroup;

  @NonNull
  public final Chip currentChoice;

  @NonNull
  public final Chip pastChoice;

  private ItemBookingsFiltersBinding(@NonNull ChipGroup rootView, @NonNull Chip canceledChoice,
      @NonNull ChipGroup choiceGroup, @NonNull Chip currentChoice, @NonNull Chip pastChoice) {
    this.rootView = rootView;
    this.canceledChoice = canceledChoice;
    this.choiceGroup = choiceGroup;
    this.currentChoice = currentChoice;
    this.pastChoice = pastChoice;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the ChipGroup; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_bookings_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingsFiltersBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in order; the first missing one is reported by name.
    int id;
    // A break leaves id holding the first chip not found. For example, if only pastChoice is
    // absent, id ends as R.id.pastChoice.
    missingId: {
      id = R.id.canceledChoice;
      Chip canceledChoice = ViewBindings.findChildViewById(rootView, id);
      if (canceledChoice == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it has no missing-ID check and can only fail
      // the cast if the root is not a ChipGroup.
      ChipGroup choiceGroup = (ChipGroup) rootView;

      id = R.id.currentChoice;
      Chip currentChoice = ViewBindings.findChildViewById(rootView, id);
      if (currentChoice == null) {
        break missingId;
      }

      id = R.id.pastChoice;
      Chip pastChoice = ViewBindings.findChildViewById(rootView, id);
      if (pastChoice == null) {
        break missingId;
      }

      // rootView is cast again, so the root and choiceGroup arguments are the same instance.
      return new ItemBookingsFiltersBinding((ChipGroup) rootView, canceledChoice, choiceGroup,
          currentChoice, pastChoice);
    }
    // The message ends with the chip's entry name, for example id/pastChoice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
