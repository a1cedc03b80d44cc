/*
 * Holds the views of the item_how_to_start_rental_find_car_in_station layout: a MaterialCardView
 * root and a single TextView, body. Both inflate overloads inflate the layout and pass its root to
 * bind, which finds body by ID before building the binding. A binding therefore never exists with
 * body unset.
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

/** View binding for item_how_to_start_rental_find_car_in_station. */
public final class ItemHowToStartRentalFindCarInStationBinding implements ViewBinding {
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final android.widget.TextView body;

  private ItemHowToStartRentalFindCarInStationBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull android.widget.TextView body) {
    this.rootView = rootView;
    this.body = body;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHowToStartRentalFindCarInStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHowToStartRentalFindCarInStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params and the new root stays detached;
    // it is added by hand below, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.item_how_to_start_rental_find_car_in_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHowToStartRentalFindCarInStationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump straight to the error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.body;
      android.widget.TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails this cast with ClassCastException instead of
      // the missing-view error.
      return new ItemHowToStartRentalFindCarInStationBinding((com.google.android.material.card.MaterialCardView) rootView, body);
    }
    // Turns the numeric ID into its resource name for the message; for example, a missing body
    // gives a name ending in id/body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
