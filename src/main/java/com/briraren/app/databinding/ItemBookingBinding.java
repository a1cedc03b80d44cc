/*
 * Inflates the item_booking layout and holds typed references to its views, rooted in a
 * MaterialCardView. inflate builds the view tree and attaches it to parent only on request. It
 * then looks up ten children in order; the first absent one ends the walk with a
 * NullPointerException naming its id, and otherwise the constructor stores the views. topBarrier
 * and topMargin must exist but are not kept as fields.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.virtuo.customer.R;

public final class ItemBookingBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Found under the additionnal_driver_textview id, spelled with a double n, unlike this field's
   * name.
   */
  @NonNull
  public final TextView additionalDriverTextview;

  @NonNull
  public final Chip canceledChip;

  @NonNull
  public final TextView datesTextview;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView proTextview;

  @NonNull
  public final ImageView stationImageview;

  @NonNull
  public final TextView stationTextview;

  @NonNull
  public final Chip unpaidChip;

  public ItemBookingBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView additionalDriverTextview, @NonNull Chip canceledChip,
      @NonNull TextView datesTextview, @NonNull View divider, @NonNull TextView proTextview,
      @NonNull ImageView stationImageview, @NonNull TextView stationTextview,
      @NonNull Barrier topBarrier, @NonNull Guideline topMargin, @NonNull Chip unpaidChip) {
    this.rootView = rootView;
    this.additionalDriverTextview = additionalDriverTextview;
    this.canceledChip = canceledChip;
    this.datesTextview = datesTextview;
    this.divider = divider;
    this.proTextview = proTextview;
    this.stationImageview = stationImageview;
    this.stationTextview = stationTextview;
    this.unpaidChip = unpaidChip;
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static ItemBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the inflater use parent to create layout
    // params for the root. It also returns the inflated root rather than parent, which the
    // MaterialCardView cast below needs.
    View root = inflater.inflate(R.layout.item_booking, parent, false);
    // Attaching happens before the child lookups, so if a child is missing, the exception is
    // thrown after root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in order; the first one missing is reported by name.
    int id;
    missingId: {
      id = R.id.additionnal_driver_textview;
      TextView additionalDriverTextview = ViewBindings.findChildViewById(root, id);
      if (additionalDriverTextview == null) {
        break missingId;
      }

      id = R.id.canceled_chip;
      Chip canceledChip = ViewBindings.findChildViewById(root, id);
      if (canceledChip == null) {
        break missingId;
      }

      id = R.id.dates_textview;
      TextView datesTextview = ViewBindings.findChildViewById(root, id);
      if (datesTextview == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pro_textview;
      TextView proTextview = ViewBindings.findChildViewById(root, id);
      if (proTextview == null) {
        break missingId;
      }

      id = R.id.station_imageview;
      ImageView stationImageview = ViewBindings.findChildViewById(root, id);
      if (stationImageview == null) {
        break missingId;
      }

      id = R.id.station_textview;
      TextView stationTextview = ViewBindings.findChildViewById(root, id);
      if (stationTextview == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(root, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.topMargin;
      Guideline topMargin = ViewBindings.findChildViewById(root, id);
      if (topMargin == null) {
        break missingId;
      }

      id = R.id.unpaid_chip;
      Chip unpaidChip = ViewBindings.findChildViewById(root, id);
      if (unpaidChip == null) {
        break missingId;
      }

      // The lookups ran against root, the freshly inflated view, so they cannot pick up views
      // elsewhere in parent.
      return new ItemBookingBinding((MaterialCardView) root, additionalDriverTextview,
          canceledChip, datesTextview, divider, proTextview, stationImageview, stationTextview,
          topBarrier, topMargin, unpaidChip);
    }
    // Names the first of the ten ids that was not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
