/*
 * Binds the parking place autocomplete row. inflate builds
 * R.layout.item_parking_place_autocomplete, and bind resolves the address and nearest-station text
 * views by id under a LinearLayout root. The autocompleted-result container is not looked up: it
 * is the root itself, so that field and getRoot return the same object.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemParkingPlaceAutocompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressTextview;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout autocompletedResultContainer;

  @NonNull
  public final TextView nearestStationTextview;

  private ItemParkingPlaceAutocompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressTextview, @NonNull LinearLayout autocompletedResultContainer,
      @NonNull TextView nearestStationTextview) {
    this.rootView = rootView;
    this.addressTextview = addressTextview;
    this.autocompletedResultContainer = autocompletedResultContainer;
    this.nearestStationTextview = nearestStationTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingPlaceAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingPlaceAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; the explicit addView below attaches when asked and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_parking_place_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingPlaceAutocompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only the two text lookups can break out. The address is looked up first, so if it is
    // missing, id holds R.id.address_textview and the nearest-station lookup never runs.
    missingId: {
      id = R.id.address_textview;
      TextView addressTextview = ViewBindings.findChildViewById(rootView, id);
      if (addressTextview == null) {
        break missingId;
      }

      // Taken from the root by cast, with no lookup and no change to id, so it can never trigger
      // the missing-view exception; a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout autocompletedResultContainer = (LinearLayout) rootView;

      id = R.id.nearest_station_textview;
      TextView nearestStationTextview = ViewBindings.findChildViewById(rootView, id);
      if (nearestStationTextview == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once through
      // autocompletedResultContainer.
      return new ItemParkingPlaceAutocompleteBinding((LinearLayout) rootView, addressTextview,
          autocompletedResultContainer, nearestStationTextview);
    }
    // id holds the text view whose lookup failed, and its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
