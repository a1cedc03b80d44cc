/*
 * Binds one step card of the start-rental instructions: a MaterialCardView root holding an image,
 * a title and a description. inflate creates the card and passes it to bind. bind finds the three
 * children in order and builds the binding only if each one exists.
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

/** View binding for item_how_to_start_rental_car_park_step. */
public final class ItemHowToStartRentalCarParkStepBinding implements ViewBinding {
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final android.widget.ImageView stepImage;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView description;

  private ItemHowToStartRentalCarParkStepBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull android.widget.ImageView stepImage, @NonNull android.widget.TextView title, @NonNull android.widget.TextView description) {
    this.rootView = rootView;
    this.stepImage = stepImage;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHowToStartRentalCarParkStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHowToStartRentalCarParkStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The card is inflated unattached and, if requested, added to parent afterwards, so bind
    // always sees the card itself. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_how_to_start_rental_car_park_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHowToStartRentalCarParkStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are looked up among the card's descendants. The first null result breaks out of the
      // block with id set to that lookup's id.
      id = R.id.stepImage;
      android.widget.ImageView stepImage = ViewBindings.findChildViewById(rootView, id);
      if (stepImage == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      android.widget.TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new ItemHowToStartRentalCarParkStepBinding((com.google.android.material.card.MaterialCardView) rootView, stepImage, title, description);
    }
    // Example: with no view carrying R.id.description, id holds that value, and the exception text
    // ends with its resource name, such as package:id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
