/*
 * Binds a parking list item layout to four typed child views under a ConstraintLayout root. Either
 * inflate overload inflates the layout and calls bind. Bind finds the icon, the information button
 * and the two text views in turn and throws, naming the first one absent; otherwise it builds the
 * binding through the private constructor.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemParkingBinding implements ViewBinding {
  /**
   * getRoot returns this view; the cast in bind means a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageview;

  @NonNull
  public final ImageButton informationsImagebutton;

  @NonNull
  public final TextView newStation;

  @NonNull
  public final TextView parkingNameAndDistance;

  private ItemParkingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImageview,
      @NonNull ImageButton informationsImagebutton, @NonNull TextView newStation,
      @NonNull TextView parkingNameAndDistance) {
    this.rootView = rootView;
    this.iconImageview = iconImageview;
    this.informationsImagebutton = informationsImagebutton;
    this.newStation = newStation;
    this.parkingNameAndDistance = parkingNameAndDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachment off yields parent-derived layout params but still
    // returns the item root that bind needs; the attach step follows separately.
    View root = inflater.inflate(R.layout.item_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Lookup order decides the reported id: with icon_imageview present but
      // informations_imagebutton absent, the exception names informations_imagebutton.
      id = R.id.icon_imageview;
      ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
      if (iconImageview == null) {
        break missingId;
      }

      id = R.id.informations_imagebutton;
      ImageButton informationsImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (informationsImagebutton == null) {
        break missingId;
      }

      id = R.id.newStation;
      TextView newStation = ViewBindings.findChildViewById(rootView, id);
      if (newStation == null) {
        break missingId;
      }

      id = R.id.parkingNameAndDistance;
      TextView parkingNameAndDistance = ViewBindings.findChildViewById(rootView, id);
      if (parkingNameAndDistance == null) {
        break missingId;
      }

      return new ItemParkingBinding((ConstraintLayout) rootView, iconImageview,
          informationsImagebutton, newStation, parkingNameAndDistance);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
