/*
 * Binds the three children of the no-drivers-added layout to final fields: an illustration
 * ImageView, a subtitle and a title under a ConstraintLayout root. inflate loads
 * R.layout.item_booking_details_no_drivers_added and defers to bind. bind checks each required id
 * in turn and throws naming the first one that is absent.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemBookingDetailsNoDriversAddedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addDriverIllustration;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so bind is the only place instances are made, after all three
   * views were found.
   */
  private ItemBookingDetailsNoDriversAddedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addDriverIllustration, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.addDriverIllustration = addDriverIllustration;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsNoDriversAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsNoDriversAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_booking_details_no_drivers_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsNoDriversAddedBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.addDriverIllustration;
      ImageView addDriverIllustration = ViewBindings.findChildViewById(rootView, id);
      if (addDriverIllustration == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The title id is read from com.appsflyer.R, not the app's R. Both the lookup and the name
      // reported on failure use that constant's value.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so binding a root of another type throws
      // ClassCastException after all three lookups pass.
      return new ItemBookingDetailsNoDriversAddedBinding((ConstraintLayout) rootView,
          addDriverIllustration, subtitle, title);
    }
    // For example, with no subtitle child, id still holds R.id.subtitle at the break, so that is
    // the name resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
