/*
 * Wraps the layout fragment_end_rental_airport_parking with its app bar, toolbar, confirm action
 * and the parking views laid out by a Flow helper. Both inflate methods end in bind. bind looks up
 * seven ids in a fixed order, throws naming the first missing one, and otherwise hands all views
 * to the private constructor. Callers read the views from the public fields and the hierarchy from
 * getRoot.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentSyveFenAirportParkingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final MaterialToolbar matToolbar;

  /**
   * A nested ConstraintLayout found by id, separate from the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout parkingContainer;

  /**
   * A Flow helper found like any view; bind needs it present even though it is only a layout aid.
   */
  @NonNull
  public final Flow parkingFlow;

  @NonNull
  public final TextView parkingTextview;

  @NonNull
  public final TextView subtitle;

  private FragmentSyveFenAirportParkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull MaterialToolbar matToolbar, @NonNull ConstraintLayout parkingContainer,
      @NonNull Flow parkingFlow, @NonNull TextView parkingTextview, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.matToolbar = matToolbar;
    this.parkingContainer = parkingContainer;
    this.parkingFlow = parkingFlow;
    this.parkingTextview = parkingTextview;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyveFenAirportParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyveFenAirportParkingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // bind requires each of the seven ids looked up below to exist in this layout, or every
    // inflate call throws.
    View root = inflater.inflate(R.layout.fragment_end_rental_airport_parking, parent, false);
    // Attaching is manual, so a true flag needs a non-null parent; false leaves the new root
    // detached for the caller to place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyveFenAirportParkingBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, any break from this block leaves exactly the failed id
    // for the message below.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // This id is read from another package's R class; the lookup uses only its int value.
      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.parkingContainer;
      ConstraintLayout parkingContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingContainer == null) {
        break missingId;
      }

      id = R.id.parking_flow;
      Flow parkingFlow = ViewBindings.findChildViewById(rootView, id);
      if (parkingFlow == null) {
        break missingId;
      }

      id = R.id.parking_textview;
      TextView parkingTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingTextview == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups pass; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentSyveFenAirportParkingBinding((ConstraintLayout) rootView, appbar,
          confirmButton, matToolbar, parkingContainer, parkingFlow, parkingTextview, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; for example, without parking_flow or subtitle, the
    // message names parking_flow.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
