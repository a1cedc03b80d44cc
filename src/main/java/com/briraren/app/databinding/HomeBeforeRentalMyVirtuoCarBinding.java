/*
 * Gives typed access to the car-summary section: an image, a brand label and a details button
 * under a LinearLayoutCompat root. inflate produces the tree and calls bind. bind checks the three
 * ids in order, then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id not found.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for home_before_rental_my_virtuo_car. */
public final class HomeBeforeRentalMyVirtuoCarBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @NonNull
  public final android.widget.ImageView carModelImageView;

  @NonNull
  public final android.widget.TextView brandTextView;

  @NonNull
  public final com.google.android.material.button.MaterialButton detailsButton;

  private HomeBeforeRentalMyVirtuoCarBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull android.widget.ImageView carModelImageView, @NonNull android.widget.TextView brandTextView, @NonNull com.google.android.material.button.MaterialButton detailsButton) {
    this.rootView = rootView;
    this.carModelImageView = carModelImageView;
    this.brandTextView = brandTextView;
    this.detailsButton = detailsButton;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBeforeRentalMyVirtuoCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so nothing is attached and the root's layout attributes have
    // no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBeforeRentalMyVirtuoCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so bind receives the inflated view, not the parent.
    View root = inflater.inflate(R.layout.home_before_rental_my_virtuo_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBeforeRentalMyVirtuoCarBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block lands on the error path with id still holding the id that failed.
    missingId: {
      id = R.id.carModelImageView;
      android.widget.ImageView carModelImageView = ViewBindings.findChildViewById(rootView, id);
      if (carModelImageView == null) {
        break missingId;
      }

      id = R.id.brandTextView;
      android.widget.TextView brandTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandTextView == null) {
        break missingId;
      }

      id = R.id.detailsButton;
      com.google.android.material.button.MaterialButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a LinearLayoutCompat
      // throws ClassCastException here.
      return new HomeBeforeRentalMyVirtuoCarBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, carModelImageView, brandTextView, detailsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
