/*
 * Binds a list item whose root is a MaterialCardView holding a brand logo, a vehicle image, a
 * vehicle name and two price texts, and keeps each as a final field. Both inflate overloads end in
 * bind, which looks up every child by ID. bind either builds the binding through the private
 * constructor or throws, naming the first absent view. Callers keep the binding and read its
 * fields instead of repeating lookups, and the fields are never reassigned after construction.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemVehicleCarMapStationsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView carBrandLogoImageview;

  @NonNull
  public final TextView pricePerDayTextview;

  @NonNull
  public final TextView priceTextview;

  @NonNull
  public final ImageView vehicleImageview;

  @NonNull
  public final TextView vehicleNameTextview;

  private ItemVehicleCarMapStationsBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView carBrandLogoImageview, @NonNull TextView pricePerDayTextview,
      @NonNull TextView priceTextview, @NonNull ImageView vehicleImageview,
      @NonNull TextView vehicleNameTextview) {
    this.rootView = rootView;
    this.carBrandLogoImageview = carBrandLogoImageview;
    this.pricePerDayTextview = pricePerDayTextview;
    this.priceTextview = priceTextview;
    this.vehicleImageview = vehicleImageview;
    this.vehicleNameTextview = vehicleNameTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleCarMapStationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleCarMapStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // adding the view; attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vehicle_car_map_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleCarMapStationsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.car_brand_logo_imageview;
      // Lookups run in field order, so if both price_per_day_textview and vehicle_imageview are
      // absent, the exception names price_per_day_textview.
      ImageView carBrandLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (carBrandLogoImageview == null) {
        break missingId;
      }

      id = R.id.price_per_day_textview;
      TextView pricePerDayTextview = ViewBindings.findChildViewById(rootView, id);
      if (pricePerDayTextview == null) {
        break missingId;
      }

      id = R.id.price_textview;
      TextView priceTextview = ViewBindings.findChildViewById(rootView, id);
      if (priceTextview == null) {
        break missingId;
      }

      id = R.id.vehicle_imageview;
      ImageView vehicleImageview = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageview == null) {
        break missingId;
      }

      id = R.id.vehicle_name_textview;
      TextView vehicleNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameTextview == null) {
        break missingId;
      }

      // The cast runs only after all five children are found, and throws ClassCastException if the
      // root is not a MaterialCardView.
      return new ItemVehicleCarMapStationsBinding((MaterialCardView) rootView, carBrandLogoImageview,
          pricePerDayTextview, priceTextview, vehicleImageview, vehicleNameTextview);
    }
    // getResourceName turns the numeric ID left in id into its full resource name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
