/*
 * Binds the item_booking_modification_dates layout to thirteen required child views plus its
 * MaterialCardView root. bind looks up each one by id in a fixed order and stops at the first one
 * missing; if all are found, it passes them to the private constructor. The inflate overloads
 * create the view tree and then defer to bind. Every field is final and set once, so a binding
 * never points at a different view later.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.briraren.app.ui.view.PhoenixInformativeMessage;
import com.virtuo.customer.R;

public final class ItemBookingModificationDatesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This barrier and the three guidelines draw nothing, but bind still requires them, because
   * every listed id must be present.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * changeDates and returningEarlier share the PhoenixCardFooterCTA type. They are told apart only
   * by the id each was found under.
   */
  @NonNull
  public final PhoenixCardFooterCTA changeDates;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Typed as PhoenixInformativeMessage. The informativeMessage fields of the car-model and
   * delivery-address bindings use PhoenixCardFooterInformativeMessage instead, so code shared
   * across these bindings cannot treat them as one class.
   */
  @NonNull
  public final PhoenixInformativeMessage informativeMessage;

  @NonNull
  public final TextView previousEnd;

  @NonNull
  public final TextView previousStart;

  @NonNull
  public final PhoenixCardFooterCTA returningEarlier;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  /**
   * Private: only bind creates instances, after all thirteen lookups have succeeded.
   */
  private ItemBookingModificationDatesBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrier, @NonNull PhoenixCardFooterCTA changeDates,
      @NonNull TextView endDate, @NonNull TextView endTime, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull PhoenixInformativeMessage informativeMessage, @NonNull TextView previousEnd,
      @NonNull TextView previousStart, @NonNull PhoenixCardFooterCTA returningEarlier,
      @NonNull TextView startDate, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.changeDates = changeDates;
    this.endDate = endDate;
    this.endTime = endTime;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.informativeMessage = informativeMessage;
    this.previousEnd = previousEnd;
    this.previousStart = previousStart;
    this.returningEarlier = returningEarlier;
    this.startDate = startDate;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingModificationDatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingModificationDatesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the inflated card, not the parent, because attachToRoot is false. The parent is only
    // consulted for layout params. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.item_booking_modification_dates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingModificationDatesBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking the view up, so a break leaves id naming the missing view.
    // When several views are absent, the order of the steps decides which one is reported.
    missingId: {
      id = R.id.barrier;
      // findChildViewById takes its return type from the variable. A view that has this id but a
      // different class fails with ClassCastException at this assignment instead of yielding null.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.changeDates;
      PhoenixCardFooterCTA changeDates = ViewBindings.findChildViewById(rootView, id);
      if (changeDates == null) {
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

      id = R.id.informativeMessage;
      PhoenixInformativeMessage informativeMessage = ViewBindings.findChildViewById(rootView, id);
      if (informativeMessage == null) {
        break missingId;
      }

      id = R.id.previousEnd;
      TextView previousEnd = ViewBindings.findChildViewById(rootView, id);
      if (previousEnd == null) {
        break missingId;
      }

      id = R.id.previousStart;
      TextView previousStart = ViewBindings.findChildViewById(rootView, id);
      if (previousStart == null) {
        break missingId;
      }

      id = R.id.returningEarlier;
      PhoenixCardFooterCTA returningEarlier = ViewBindings.findChildViewById(rootView, id);
      if (returningEarlier == null) {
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

      // All thirteen views were found, but the cast of rootView to MaterialCardView can still
      // throw ClassCastException if the root is some other view.
      return new ItemBookingModificationDatesBinding((MaterialCardView) rootView, barrier,
          changeDates, endDate, endTime, guidelineCenter, guidelineEnd, guidelineStart,
          informativeMessage, previousEnd, previousStart, returningEarlier, startDate, startTime);
    }
    // Example: if every view up to informativeMessage is present and previousEnd is missing, id is
    // R.id.previousEnd. getResourceName turns it into the full name appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
