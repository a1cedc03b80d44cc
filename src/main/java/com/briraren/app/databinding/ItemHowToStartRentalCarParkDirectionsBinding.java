/*
 * Wraps the item_how_to_start_rental_car_park_directions layout, whose root is itself a
 * RecyclerView with no child ids to look up, so bind only checks for null and casts.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.virtuo.customer.R;

public final class ItemHowToStartRentalCarParkDirectionsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ItemHowToStartRentalCarParkDirectionsBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHowToStartRentalCarParkDirectionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHowToStartRentalCarParkDirectionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the RecyclerView itself; it is added to parent below
    // only on request.
    View root = inflater.inflate(R.layout.item_how_to_start_rental_car_park_directions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHowToStartRentalCarParkDirectionsBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new ItemHowToStartRentalCarParkDirectionsBinding((RecyclerView) rootView);
  }
}
