/*
 * Binds the item_help_booking layout: a date text, a location name, a StationOrDnCImageContainer,
 * a barrier and a separator, each held as a final field. inflate creates the tree without
 * attaching it, optionally adds it to the parent, and delegates to bind. bind looks up each view
 * by id in declaration order and throws on the first one missing, so a caller gets either a
 * complete binding or an exception.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.StationOrDnCImageContainer;
import com.virtuo.customer.R;

public final class ItemHelpBookingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookingDate;

  @NonNull
  public final StationOrDnCImageContainer bookingLocationImageContainer;

  @NonNull
  public final TextView bookingLocationName;

  /**
   * A ConstraintLayout Barrier is a helper that draws nothing. It is still exposed like any other
   * child because bind requires its id to be present.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final View separator;

  private ItemHelpBookingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookingDate,
      @NonNull StationOrDnCImageContainer bookingLocationImageContainer,
      @NonNull TextView bookingLocationName, @NonNull Barrier bottomBarrier,
      @NonNull View separator) {
    this.rootView = rootView;
    this.bookingDate = bookingDate;
    this.bookingLocationImageContainer = bookingLocationImageContainer;
    this.bookingLocationName = bookingLocationName;
    this.bottomBarrier = bottomBarrier;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_help_booking, parent, false);
    if (attachToParent) {
      // Attaching here, rather than through the inflater, keeps root as the layout's own root view
      // for bind in both cases.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpBookingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bookingDate;
      TextView bookingDate = ViewBindings.findChildViewById(rootView, id);
      if (bookingDate == null) {
        break missingId;
      }

      id = R.id.bookingLocationImageContainer;
      // The lookup is generic, so the found view is cast to StationOrDnCImageContainer at this
      // assignment. A view of another class under this id fails with ClassCastException.
      StationOrDnCImageContainer bookingLocationImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingLocationImageContainer == null) {
        break missingId;
      }

      id = R.id.bookingLocationName;
      TextView bookingLocationName = ViewBindings.findChildViewById(rootView, id);
      if (bookingLocationName == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ItemHelpBookingBinding((ConstraintLayout) rootView, bookingDate,
          bookingLocationImageContainer, bookingLocationName, bottomBarrier, separator);
    }
    // getResourceName turns the int id back into its "package:type/entry" name. For example, a
    // layout without bookingLocationName yields a message ending in "id/bookingLocationName", and
    // nothing after that first miss is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
