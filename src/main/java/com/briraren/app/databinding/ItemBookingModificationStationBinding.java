/*
 * Gives typed access to the views of the item_booking_modification_station card, whose root is a
 * MaterialCardView. Both inflate overloads end in bind, which looks up six children by ID in a
 * fixed order. Two of them are included sub-layouts that are passed on to
 * ViewBookingDetailsLocationBinding.bind, so callers reach the station details through nested
 * binding objects rather than raw views.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.briraren.app.ui.view.PhoenixCardFooterInformativeMessage;
import com.virtuo.customer.R;

public final class ItemBookingModificationStationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA changeStation;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final PhoenixCardFooterInformativeMessage informativeMessage;

  /**
   * The original and modified stations use the same binding type, so the same field names are used
   * on each side.
   */
  @NonNull
  public final ViewBookingDetailsLocationBinding modifiedStation;

  @NonNull
  public final ViewBookingDetailsLocationBinding originalStation;

  /**
   * Private so that instances come only from bind, once every child and both nested bindings
   * exist.
   */
  private ItemBookingModificationStationBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA changeStation, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull PhoenixCardFooterInformativeMessage informativeMessage,
      @NonNull ViewBookingDetailsLocationBinding modifiedStation,
      @NonNull ViewBookingDetailsLocationBinding originalStation) {
    this.rootView = rootView;
    this.changeStation = changeStation;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.informativeMessage = informativeMessage;
    this.modifiedStation = modifiedStation;
    this.originalStation = originalStation;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingModificationStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingModificationStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the card itself; attaching happens in
    // the next step.
    View root = inflater.inflate(R.layout.item_booking_modification_station, parent, false);
    // attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingModificationStationBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in order; the first missing one is reported by name.
    int id;
    // A break leaves id set to the first ID not found, for example R.id.modifiedStation when the
    // four views before it exist but the modified station does not.
    missingId: {
      id = R.id.changeStation;
      PhoenixCardFooterCTA changeStation = ViewBindings.findChildViewById(rootView, id);
      if (changeStation == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.informativeMessage;
      PhoenixCardFooterInformativeMessage informativeMessage = ViewBindings.findChildViewById(rootView, id);
      if (informativeMessage == null) {
        break missingId;
      }

      id = R.id.modifiedStation;
      // Looked up as a plain View because its contents are read by the included layout's own
      // binding on the next line.
      View modifiedStation = ViewBindings.findChildViewById(rootView, id);
      if (modifiedStation == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, so anything it throws propagates
      // directly and never reaches the missing-ID message below.
      ViewBookingDetailsLocationBinding binding_modifiedStation = ViewBookingDetailsLocationBinding.bind(modifiedStation);

      id = R.id.originalStation;
      View originalStation = ViewBindings.findChildViewById(rootView, id);
      if (originalStation == null) {
        break missingId;
      }
      ViewBookingDetailsLocationBinding binding_originalStation = ViewBookingDetailsLocationBinding.bind(originalStation);

      // Throws ClassCastException if the layout root is not a MaterialCardView.
      return new ItemBookingModificationStationBinding((MaterialCardView) rootView, changeStation,
          guidelineEnd, guidelineStart, informativeMessage, binding_modifiedStation,
          binding_originalStation);
    }
    // The message carries the full resource name, ending in id/ followed by the entry name, for
    // example id/modifiedStation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
