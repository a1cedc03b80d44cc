/*
 * Gives typed access to the views of the fragment_map_car_stations layout, whose root is a
 * ConstraintLayout. inflate builds the tree and hands its root to bind. bind resolves fourteen
 * views by id in a fixed order and passes them to the private constructor, which then resolves one
 * more view, closeImageview, straight from the root. A missing view at either stage ends in a
 * NullPointerException that names its resource id, so a binding that is returned has every field
 * set.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentMapCarStationsBinding implements ViewBinding {
  /**
   * Unlike the other views, this one is not a constructor argument. The constructor finds it
   * itself with View.findViewById, which also checks the root view's own id, not only its
   * descendants.
   */
  @NonNull
  public final android.widget.ImageView closeImageview;

  /**
   * Root ConstraintLayout of the tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final View gradientView;

  @NonNull
  public final HorizontalScrollView horizontalScrollview;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView parkingAddressTextview;

  @NonNull
  public final View parkingBackground;

  @NonNull
  public final ImageView parkingImageview;

  @NonNull
  public final TextView parkingNameTextview;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final LinearLayout vehicleLinearlayout;

  /**
   * The constructor runs its own lookup before storing anything. All fourteen of bind's checks
   * therefore pass before closeImageview is searched for, and if that view is absent the exception
   * comes from here rather than from bind's shared error path.
   */
  private FragmentMapCarStationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull View bottomBackground, @NonNull View gradientView,
      @NonNull HorizontalScrollView horizontalScrollview, @NonNull FrameLayout mapContainer,
      @NonNull MaterialToolbar matToolbar, @NonNull TextView parkingAddressTextview,
      @NonNull View parkingBackground, @NonNull ImageView parkingImageview,
      @NonNull TextView parkingNameTextview, @NonNull Space space,
      @NonNull TextView subtitleTextview, @NonNull TextView titleTextview,
      @NonNull LinearLayout vehicleLinearlayout) {
    this.closeImageview = rootView.findViewById(R.id.closeImageview);
    if (this.closeImageview == null) {
      // Builds the same message format as bind, so both failure paths report a resource name such
      // as package:id/closeImageview in the same way.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.closeImageview)));
    }
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomBackground = bottomBackground;
    this.gradientView = gradientView;
    this.horizontalScrollview = horizontalScrollview;
    this.mapContainer = mapContainer;
    this.matToolbar = matToolbar;
    this.parkingAddressTextview = parkingAddressTextview;
    this.parkingBackground = parkingBackground;
    this.parkingImageview = parkingImageview;
    this.parkingNameTextview = parkingNameTextview;
    this.space = space;
    this.subtitleTextview = subtitleTextview;
    this.titleTextview = titleTextview;
    this.vehicleLinearlayout = vehicleLinearlayout;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapCarStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapCarStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root comes back; a given parent still
    // supplies layout params, and attaching happens only through addView below.
    View root = inflater.inflate(R.layout.fragment_map_car_stations, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups follow the order of the steps below, starting with appbar, and the first null ends
   * binding. Later views are never searched for, so only one missing id is reported per call.
   */
  @NonNull
  public static FragmentMapCarStationsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_background;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.horizontal_scrollview;
      HorizontalScrollView horizontalScrollview = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollview == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.parking_address_textview;
      TextView parkingAddressTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingAddressTextview == null) {
        break missingId;
      }

      id = R.id.parking_background;
      View parkingBackground = ViewBindings.findChildViewById(rootView, id);
      if (parkingBackground == null) {
        break missingId;
      }

      id = R.id.parking_imageview;
      ImageView parkingImageview = ViewBindings.findChildViewById(rootView, id);
      if (parkingImageview == null) {
        break missingId;
      }

      id = R.id.parking_name_textview;
      TextView parkingNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingNameTextview == null) {
        break missingId;
      }

      // Even this Space, which draws nothing, is required: a tree without the space id fails
      // binding here.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.vehicle_linearlayout;
      LinearLayout vehicleLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLinearlayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; closeImageview
      // is resolved next, inside the constructor.
      return new FragmentMapCarStationsBinding((ConstraintLayout) rootView, appbar, bottomBackground,
          gradientView, horizontalScrollview, mapContainer, matToolbar, parkingAddressTextview,
          parkingBackground, parkingImageview, parkingNameTextview, space, subtitleTextview,
          titleTextview, vehicleLinearlayout);
    }
    // For example, if appbar through horizontal_scrollview are found but mapContainer is not, id
    // still holds R.id.mapContainer, and the message names it as package:id/mapContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
