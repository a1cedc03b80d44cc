/*
 * Holds typed references to the views of the item_how_to_start_rental_car_location layout, whose
 * root is a MaterialCardView. Either inflate overload creates that layout and passes its root to
 * bind. bind looks up each required child by id in a fixed order and stops at the first one that
 * is absent. Seven children (aisle, brand, level, parking, place, plate, terminal) are included
 * rows, each wrapped by its own ViewVehicleLocationInfoBinding. The other six are stored as plain
 * views, and once built a binding's fields never change.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterInformativeMessage;
import com.briraren.app.ui.view.PhoenixInformativeMessage;
import com.virtuo.customer.R;

/**
 * The constructor is private, so instances come only from bind, and every field is final and set
 * exactly once there.
 */
public final class ItemHowToStartRentalCarLocationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each ViewVehicleLocationInfoBinding field wraps one included row, and that row's own children
   * are reached through the nested binding rather than through this class.
   */
  @NonNull
  public final ViewVehicleLocationInfoBinding aisle;

  @NonNull
  public final ViewVehicleLocationInfoBinding brand;

  @NonNull
  public final PhoenixCardFooterInformativeMessage deliveryNote;

  /**
   * A ConstraintLayout Guideline only anchors constraints and draws nothing, yet it is still a
   * required child here, so bind throws if it is absent.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final ViewVehicleLocationInfoBinding level;

  @NonNull
  public final ViewVehicleLocationInfoBinding parking;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting it
   * once shows or hides all of them together.
   */
  @NonNull
  public final Group parkingCostGroup;

  @NonNull
  public final PhoenixInformativeMessage parkingCostInfo;

  @NonNull
  public final ViewVehicleLocationInfoBinding place;

  @NonNull
  public final ViewVehicleLocationInfoBinding plate;

  @NonNull
  public final Guideline start;

  @NonNull
  public final ViewVehicleLocationInfoBinding terminal;

  @NonNull
  public final ImageView warningIcon;

  private ItemHowToStartRentalCarLocationBinding(@NonNull MaterialCardView rootView,
      @NonNull ViewVehicleLocationInfoBinding aisle,
      @NonNull ViewVehicleLocationInfoBinding brand,
      @NonNull PhoenixCardFooterInformativeMessage deliveryNote, @NonNull Guideline end,
      @NonNull ViewVehicleLocationInfoBinding level,
      @NonNull ViewVehicleLocationInfoBinding parking, @NonNull Group parkingCostGroup,
      @NonNull PhoenixInformativeMessage parkingCostInfo,
      @NonNull ViewVehicleLocationInfoBinding place,
      @NonNull ViewVehicleLocationInfoBinding plate, @NonNull Guideline start,
      @NonNull ViewVehicleLocationInfoBinding terminal, @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.aisle = aisle;
    this.brand = brand;
    this.deliveryNote = deliveryNote;
    this.end = end;
    this.level = level;
    this.parking = parking;
    this.parkingCostGroup = parkingCostGroup;
    this.parkingCostInfo = parkingCostInfo;
    this.place = place;
    this.plate = plate;
    this.start = start;
    this.terminal = terminal;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHowToStartRentalCarLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHowToStartRentalCarLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and inflate returns
    // the card itself rather than the parent. The card is then added explicitly when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_how_to_start_rental_car_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The NullPointerException names the first absent id. For example, if aisle and brand exist but
   * deliveryNote does not, id holds R.id.deliveryNote when the break runs and the message ends
   * with its resource name. A root that is not a MaterialCardView fails with ClassCastException
   * only after all lookups succeed.
   */
  @NonNull
  public static ItemHowToStartRentalCarLocationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.aisle;
      // findChildViewById searches the descendants of rootView for this id, returning null when
      // none matches.
      View aisle = ViewBindings.findChildViewById(rootView, id);
      if (aisle == null) {
        break missingId;
      }
      // The nested binding is built right after its own lookup, before the next id here is
      // checked.
      ViewVehicleLocationInfoBinding binding_aisle = ViewVehicleLocationInfoBinding.bind(aisle);

      id = R.id.brand;
      View brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }
      ViewVehicleLocationInfoBinding binding_brand = ViewVehicleLocationInfoBinding.bind(brand);

      id = R.id.deliveryNote;
      // The lookup's result is generic, so it is assigned to the declared type without an explicit
      // cast, and a view of another type fails with ClassCastException on this line.
      PhoenixCardFooterInformativeMessage deliveryNote = ViewBindings.findChildViewById(rootView, id);
      if (deliveryNote == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.level;
      View level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }
      ViewVehicleLocationInfoBinding binding_level = ViewVehicleLocationInfoBinding.bind(level);

      id = R.id.parking;
      View parking = ViewBindings.findChildViewById(rootView, id);
      if (parking == null) {
        break missingId;
      }
      ViewVehicleLocationInfoBinding binding_parking = ViewVehicleLocationInfoBinding.bind(parking);

      id = R.id.parkingCostGroup;
      Group parkingCostGroup = ViewBindings.findChildViewById(rootView, id);
      if (parkingCostGroup == null) {
        break missingId;
      }

      id = R.id.parkingCostInfo;
      PhoenixInformativeMessage parkingCostInfo = ViewBindings.findChildViewById(rootView, id);
      if (parkingCostInfo == null) {
        break missingId;
      }

      id = R.id.place;
      View place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }
      ViewVehicleLocationInfoBinding binding_place = ViewVehicleLocationInfoBinding.bind(place);

      id = R.id.plate;
      View plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }
      ViewVehicleLocationInfoBinding binding_plate = ViewVehicleLocationInfoBinding.bind(plate);

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.terminal;
      View terminal = ViewBindings.findChildViewById(rootView, id);
      if (terminal == null) {
        break missingId;
      }
      ViewVehicleLocationInfoBinding binding_terminal = ViewVehicleLocationInfoBinding.bind(terminal);

      id = R.id.warningIcon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // Reached only when all 13 lookups found a view.
      return new ItemHowToStartRentalCarLocationBinding((MaterialCardView) rootView, binding_aisle,
          binding_brand, deliveryNote, end, binding_level, binding_parking, parkingCostGroup,
          parkingCostInfo, binding_place, binding_plate, start, binding_terminal, warningIcon);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
