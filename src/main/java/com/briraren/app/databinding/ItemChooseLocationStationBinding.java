/*
 * Binds a station row: a ConstraintLayout holding a distance text, a station name and two icons,
 * one for the station type and one for info. Both inflate overloads build the view tree and pass
 * it to bind. bind resolves the four children in the order distanceToStation, stationInfoIcon,
 * stationName, stationTypeIcon. The first absent child ends the lookup with a NullPointerException
 * naming it; otherwise all four are kept in final fields.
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

public final class ItemChooseLocationStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView distanceToStation;

  @NonNull
  public final ImageView stationInfoIcon;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final ImageView stationTypeIcon;

  private ItemChooseLocationStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView distanceToStation, @NonNull ImageView stationInfoIcon,
      @NonNull TextView stationName, @NonNull ImageView stationTypeIcon) {
    this.rootView = rootView;
    this.distanceToStation = distanceToStation;
    this.stationInfoIcon = stationInfoIcon;
    this.stationName = stationName;
    this.stationTypeIcon = stationTypeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseLocationStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseLocationStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; adding to it is a separate step
    // so the method returns a binding for the row root.
    View root = inflater.inflate(R.layout.item_choose_location_station, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseLocationStationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.distanceToStation;
      // distanceToStation is checked first, so a row missing every child reports this ID.
      TextView distanceToStation = ViewBindings.findChildViewById(rootView, id);
      if (distanceToStation == null) {
        break missingId;
      }

      id = R.id.stationInfoIcon;
      ImageView stationInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (stationInfoIcon == null) {
        break missingId;
      }

      id = R.id.stationName;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.stationTypeIcon;
      ImageView stationTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (stationTypeIcon == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, otherwise ClassCastException.
      return new ItemChooseLocationStationBinding((ConstraintLayout) rootView, distanceToStation,
          stationInfoIcon, stationName, stationTypeIcon);
    }
    // id was left at the failed lookup's ID by the break, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
