/*
 * Holds typed references to the views of the my-booking card layout, so callers can reach them
 * without repeated id lookups. A caller either uses an inflate method, which inflates
 * R.layout.item_booking_details_my_booking and passes the root to bind, or calls bind directly on
 * a view already inflated from that layout. bind looks up each required child by id in a fixed
 * order and wraps two of them in nested bindings. It builds the instance only when every lookup
 * succeeds, and otherwise throws naming the first id not found. Every field is final and set once
 * in the private constructor, so a binding keeps pointing at the view tree it was bound to.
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
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemBookingDetailsMyBookingBinding implements ViewBinding {
  /**
   * This is the root card that getRoot returns. bind casts the passed view to MaterialCardView, so
   * the layout's root must be that type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA cancelBooking;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endTime;

  /**
   * The three Guideline references are checked like any visible child. A layout without one of
   * them fails bind even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final PhoenixCardFooterCTA priveVo;

  @NonNull
  public final PhoenixCardFooterCTA howToStartMyRental;

  @NonNull
  public final PhoenixCardFooterCTA modifyBooking;

  /**
   * This field holds the nested binding built by passing the found child to
   * ViewBookingDetailsLocationBinding.bind, not the raw child view.
   */
  @NonNull
  public final ViewBookingDetailsLocationBinding originalLocation;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  /**
   * Like originalLocation, this holds a nested binding rather than the view that was found under
   * R.id.vehicle.
   */
  @NonNull
  public final ViewBookingDetailsVehicleBinding vehicle;

  /**
   * The constructor is private, so instances come only from bind, after it has found every
   * argument non-null.
   */
  private ItemBookingDetailsMyBookingBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA cancelBooking, @NonNull TextView endDate,
      @NonNull TextView endTime, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull PhoenixCardFooterCTA priveVo,
      @NonNull PhoenixCardFooterCTA howToStartMyRental,
      @NonNull PhoenixCardFooterCTA modifyBooking,
      @NonNull ViewBookingDetailsLocationBinding originalLocation, @NonNull TextView startDate,
      @NonNull TextView startTime, @NonNull ViewBookingDetailsVehicleBinding vehicle) {
    this.rootView = rootView;
    this.cancelBooking = cancelBooking;
    this.endDate = endDate;
    this.endTime = endTime;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.priveVo = priveVo;
    this.howToStartMyRental = howToStartMyRental;
    this.modifyBooking = modifyBooking;
    this.originalLocation = originalLocation;
    this.startDate = startDate;
    this.startTime = startTime;
    this.vehicle = vehicle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * This form inflates with no parent and no attachment, so the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static ItemBookingDetailsMyBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsMyBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes attachToParent as false even when attachment is requested. A non-null
    // parent still supplies layout params, and the addView step below does the attaching. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_booking_details_my_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root in both cases, so an inflated layout that lacks a required id
    // throws here.
    return bind(root);
  }

  /**
   * rootView must be the card itself, such as a recycled item view, not a child or a parent of it.
   * The lookups search beneath rootView, and the result casts rootView.
   */
  @NonNull
  public static ItemBookingDetailsMyBookingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // id is set before each lookup so that it still names the lookup that failed. For example, if
    // endDate is absent, id holds R.id.endDate at the break and the message reads like "Missing
    // required view with ID: package:id/endDate".
    missingId: {
      id = R.id.cancelBooking;
      PhoenixCardFooterCTA cancelBooking = ViewBindings.findChildViewById(rootView, id);
      if (cancelBooking == null) {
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

      id = R.id.priveVo;
      PhoenixCardFooterCTA priveVo = ViewBindings.findChildViewById(rootView, id);
      if (priveVo == null) {
        break missingId;
      }

      id = R.id.howToStartMyRental;
      PhoenixCardFooterCTA howToStartMyRental = ViewBindings.findChildViewById(rootView, id);
      if (howToStartMyRental == null) {
        break missingId;
      }

      id = R.id.modifyBooking;
      PhoenixCardFooterCTA modifyBooking = ViewBindings.findChildViewById(rootView, id);
      if (modifyBooking == null) {
        break missingId;
      }

      id = R.id.originalLocation;
      // The location child is found as a plain View because the nested binding it is handed to
      // next decides how to treat it.
      View originalLocation = ViewBindings.findChildViewById(rootView, id);
      if (originalLocation == null) {
        break missingId;
      }
      // The nested bind runs before startDate and startTime are checked, so any exception it
      // raises propagates ahead of a missing date or time view.
      ViewBookingDetailsLocationBinding originalLocationBinding = ViewBookingDetailsLocationBinding.bind(originalLocation);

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
      ViewBookingDetailsVehicleBinding vehicleBinding = ViewBookingDetailsVehicleBinding.bind(vehicle);

      // This is reached only when all thirteen lookups returned non-null. The cast throws
      // ClassCastException if the root is not a MaterialCardView.
      return new ItemBookingDetailsMyBookingBinding((MaterialCardView) rootView, cancelBooking,
          endDate, endTime, guidelineCenter, guidelineEnd, guidelineStart, priveVo,
          howToStartMyRental, modifyBooking, originalLocationBinding, startDate, startTime,
          vehicleBinding);
    }
    // getResourceName turns the integer id into its full "package:type/entry" name. It throws
    // Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding is ever built with a null field, which keeps the @NonNull
    // annotations on every field true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
