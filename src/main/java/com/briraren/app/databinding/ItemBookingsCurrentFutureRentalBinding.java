/*
 * Gives typed access to the views of the item_bookings_current_future_rental card, whose root is a
 * MaterialCardView. Both inflate overloads end in bind, which resolves thirteen children by ID in
 * field order. Eleven are kept as views. The location and vehicle sub-layouts are passed to their
 * own binding classes and stored as ViewBookingDetailsLocationBinding and
 * ViewBookingDetailsVehicleBinding. The object is built only when all thirteen lookups and both
 * nested binds succeed.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardCTA;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemBookingsCurrentFutureRentalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This call-to-action is a PhoenixCardCTA, while seeDetailsCta is a PhoenixCardFooterCTA; the
   * two types are not interchangeable when a view in the layout is replaced.
   */
  @NonNull
  public final PhoenixCardCTA criticalCta;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endTime;

  /**
   * All four guidelines are required children, so removing any of them from the layout makes bind
   * fail even though they show nothing.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTitle;

  /**
   * Holds a nested binding for the included location layout, not a View.
   */
  @NonNull
  public final ViewBookingDetailsLocationBinding location;

  @NonNull
  public final TextView mainDriversName;

  @NonNull
  public final PhoenixCardFooterCTA seeDetailsCta;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  /**
   * Holds a nested binding for the included vehicle layout, built the same way as location.
   */
  @NonNull
  public final ViewBookingDetailsVehicleBinding vehicle;

  /**
   * Private so that instances come only from bind, with every argument already checked.
   */
  private ItemBookingsCurrentFutureRentalBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardCTA criticalCta, @NonNull TextView endDate, @NonNull TextView endTime,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTitle,
      @NonNull ViewBookingDetailsLocationBinding location, @NonNull TextView mainDriversName,
      @NonNull PhoenixCardFooterCTA seeDetailsCta, @NonNull TextView startDate,
      @NonNull TextView startTime, @NonNull ViewBookingDetailsVehicleBinding vehicle) {
    this.rootView = rootView;
    this.criticalCta = criticalCta;
    this.endDate = endDate;
    this.endTime = endTime;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTitle = guidelineTitle;
    this.location = location;
    this.mainDriversName = mainDriversName;
    this.seeDetailsCta = seeDetailsCta;
    this.startDate = startDate;
    this.startTime = startTime;
    this.vehicle = vehicle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingsCurrentFutureRentalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingsCurrentFutureRentalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the card; parent only supplies layout params
    // here.
    View root = inflater.inflate(R.layout.item_bookings_current_future_rental, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingsCurrentFutureRentalBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in order; the first missing one is reported by name.
    int id;
    // The lookups run in field order and stop at the first failure. If endTime and vehicle were
    // both missing, the third check would break with id equal to R.id.endTime, and vehicle would
    // never be checked.
    missingId: {
      id = R.id.criticalCta;
      // findChildViewById takes its return type from the variable, so a view with this ID but of
      // another class throws ClassCastException instead of taking the missing-ID path.
      PhoenixCardCTA criticalCta = ViewBindings.findChildViewById(rootView, id);
      if (criticalCta == null) {
        break missingId;
      }

      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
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

      id = R.id.guidelineTitle;
      Guideline guidelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitle == null) {
        break missingId;
      }

      id = R.id.location;
      View location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }
      // Wraps the found view straight away; an exception from this call propagates unchanged
      // instead of producing the missing-ID message.
      ViewBookingDetailsLocationBinding binding_location = ViewBookingDetailsLocationBinding.bind(location);

      id = R.id.mainDriversName;
      TextView mainDriversName = ViewBindings.findChildViewById(rootView, id);
      if (mainDriversName == null) {
        break missingId;
      }

      id = R.id.seeDetailsCta;
      PhoenixCardFooterCTA seeDetailsCta = ViewBindings.findChildViewById(rootView, id);
      if (seeDetailsCta == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.vehicle;
      View vehicle = ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }
      // The vehicle sub-layout is wrapped the same way as location, and it is the last lookup, so
      // reaching the return means every child was found.
      ViewBookingDetailsVehicleBinding binding_vehicle = ViewBookingDetailsVehicleBinding.bind(vehicle);

      // The cast assumes the layout root is a MaterialCardView, or it throws ClassCastException.
      return new ItemBookingsCurrentFutureRentalBinding((MaterialCardView) rootView, criticalCta,
          endDate, endTime, guidelineCenter, guidelineEnd, guidelineStart, guidelineTitle,
          binding_location, mainDriversName, seeDetailsCta, startDate, startTime, binding_vehicle);
    }
    // The resource name has the form package:id/entry, so the endTime example yields a message
    // ending in id/endTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
