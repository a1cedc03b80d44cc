/*
 * Binds the vehicle location info row: a ConstraintLayout root with a clock icon, a label and
 * value TextView pair, a separator view and a constraint Barrier. The Barrier is a helper that
 * positions other views, yet bind still requires it, so removing it from the layout makes binding
 * fail. Construction runs only through bind, reached directly or from either inflate overload, so
 * every field is non-null in a returned instance.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ViewVehicleLocationInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clockIcon;

  /**
   * A Barrier draws nothing itself; it supplies a constraint line for the views it references in
   * the layout.
   */
  @NonNull
  public final Barrier infoBarrier;

  /**
   * Plain View type, so only View methods apply without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView vehicleInfoLabel;

  @NonNull
  public final TextView vehicleInfoValue;

  private ViewVehicleLocationInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clockIcon, @NonNull Barrier infoBarrier, @NonNull View separator,
      @NonNull TextView vehicleInfoLabel, @NonNull TextView vehicleInfoValue) {
    this.rootView = rootView;
    this.clockIcon = clockIcon;
    this.infoBarrier = infoBarrier;
    this.separator = separator;
    this.vehicleInfoLabel = vehicleInfoLabel;
    this.vehicleInfoValue = vehicleInfoValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVehicleLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVehicleLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the explicit addView below attaches when
    // requested and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.view_vehicle_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVehicleLocationInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Five lookups in field order: with clockIcon and infoBarrier found but separator missing, the
    // thrown message names separator and the later ids are not checked.
    missingId: {
      id = R.id.clockIcon;
      ImageView clockIcon = ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.infoBarrier;
      Barrier infoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (infoBarrier == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.vehicleInfoLabel;
      TextView vehicleInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfoLabel == null) {
        break missingId;
      }

      id = R.id.vehicleInfoValue;
      TextView vehicleInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfoValue == null) {
        break missingId;
      }

      return new ViewVehicleLocationInfoBinding((ConstraintLayout) rootView, clockIcon, infoBarrier,
          separator, vehicleInfoLabel, vehicleInfoValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
