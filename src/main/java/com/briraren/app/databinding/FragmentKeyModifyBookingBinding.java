/*
 * Gives typed access to the views of the fragment_key_modify_booking layout: an app bar, two text
 * views, two cards and a toolbar, plus the ConstraintLayout root. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by id and constructs the
 * binding only when all six are found; otherwise it throws, naming the first missing id. The
 * fields are final references captured once, so a binding stays tied to the view tree it was bound
 * to.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class FragmentKeyModifyBookingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView bookingDate;

  @NonNull
  public final TextView bookingMileage;

  @NonNull
  public final MaterialCardView extendMileage;

  @NonNull
  public final MaterialCardView extendRental;

  @NonNull
  public final MaterialToolbar matToolbar;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private FragmentKeyModifyBookingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView bookingDate, @NonNull TextView bookingMileage,
      @NonNull MaterialCardView extendMileage, @NonNull MaterialCardView extendRental,
      @NonNull MaterialToolbar matToolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bookingDate = bookingDate;
    this.bookingMileage = bookingMileage;
    this.extendMileage = extendMileage;
    this.extendRental = extendRental;
    this.matToolbar = matToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyModifyBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyModifyBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root receive layout params from it, while false keeps inflate
    // returning the layout root rather than the parent; attaching, when asked for, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.fragment_key_modify_booking, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyModifyBookingBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.booking_date;
      TextView bookingDate = ViewBindings.findChildViewById(rootView, id);
      if (bookingDate == null) {
        break missingId;
      }

      id = R.id.booking_mileage;
      TextView bookingMileage = ViewBindings.findChildViewById(rootView, id);
      if (bookingMileage == null) {
        break missingId;
      }

      id = R.id.extend_mileage;
      MaterialCardView extendMileage = ViewBindings.findChildViewById(rootView, id);
      if (extendMileage == null) {
        break missingId;
      }

      id = R.id.extend_rental;
      MaterialCardView extendRental = ViewBindings.findChildViewById(rootView, id);
      if (extendRental == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentKeyModifyBookingBinding((ConstraintLayout) rootView, appbar, bookingDate,
          bookingMileage, extendMileage, extendRental, matToolbar);
    }
    // Example: if appbar and booking_date are found but booking_mileage is not, id still holds
    // R.id.booking_mileage and the message ends with its full resource name,
    // package:id/booking_mileage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
