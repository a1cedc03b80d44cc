/*
 * Holds typed references to the thirteen public views of the inflated fragment_parking_detail
 * layout, so callers reach them without their own id lookups. The static inflate overloads turn
 * the layout into a view tree and hand its root to bind. bind finds each required view by id in a
 * fixed order and passes them all to the private constructor. bind is also the entry point when
 * the tree was inflated elsewhere. The resulting object only stores these references and exposes
 * the root through getRoot.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentFennoVikBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot; it is the same object as coordinatorLayout,
   * because bind passes the root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView addressTextview;

  @NonNull
  public final View bottomGradientView;

  @NonNull
  public final TextView carTextview;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Never looked up by id: bind fills it with the root view itself, so it always refers to the
   * same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final TextView footTextview;

  @NonNull
  public final View hideMapView;

  @NonNull
  public final AppBarLayout mainAppbarlayout;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView nameTextview;

  @NonNull
  public final PhoenixBottomCTA selectParkingButton;

  /**
   * Private, so bind is the only way to build an instance; it stores each reference as given, with
   * no checks of its own, because bind has already stopped on any null.
   */
  private FragmentFennoVikBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addressTextview, @NonNull View bottomGradientView,
      @NonNull TextView carTextview, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView descriptionTextview,
      @NonNull TextView footTextview, @NonNull View hideMapView,
      @NonNull AppBarLayout mainAppbarlayout, @NonNull FrameLayout mapContainer,
      @NonNull MaterialToolbar matToolbar, @NonNull TextView nameTextview,
      @NonNull PhoenixBottomCTA selectParkingButton) {
    this.rootView = rootView;
    this.addressTextview = addressTextview;
    this.bottomGradientView = bottomGradientView;
    this.carTextview = carTextview;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.descriptionTextview = descriptionTextview;
    this.footTextview = footTextview;
    this.hideMapView = hideMapView;
    this.mainAppbarlayout = mainAppbarlayout;
    this.mapContainer = mapContainer;
    this.matToolbar = matToolbar;
    this.nameTextview = nameTextview;
    this.selectParkingButton = selectParkingButton;
  }

  /**
   * Narrows ViewBinding's return type to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root gets no layout params from a
   * container; use the three-argument form when the container is known.
   */
  @NonNull
  public static FragmentFennoVikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFennoVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; a non-null parent still supplies the root's layout params, and the addView call
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_parking_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout. The lookups run top to bottom and stop at the first
   * one that returns null, so only that id is reported even when several views are missing.
   */
  @NonNull
  public static FragmentFennoVikBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.address_textview;
      TextView addressTextview = ViewBindings.findChildViewById(rootView, id);
      if (addressTextview == null) {
        break missingId;
      }

      id = R.id.bottom_gradient_view;
      View bottomGradientView = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradientView == null) {
        break missingId;
      }

      id = R.id.car_textview;
      TextView carTextview = ViewBindings.findChildViewById(rootView, id);
      if (carTextview == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root doubles as coordinatorLayout. This cast, and the one in the return, throw
      // ClassCastException instead of the missing-view error if the root is some other type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.foot_textview;
      TextView footTextview = ViewBindings.findChildViewById(rootView, id);
      if (footTextview == null) {
        break missingId;
      }

      id = R.id.hide_map_view;
      View hideMapView = ViewBindings.findChildViewById(rootView, id);
      if (hideMapView == null) {
        break missingId;
      }

      id = R.id.main_appbarlayout;
      AppBarLayout mainAppbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbarlayout == null) {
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

      id = R.id.name_textview;
      TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.select_parking_button;
      PhoenixBottomCTA selectParkingButton = ViewBindings.findChildViewById(rootView, id);
      if (selectParkingButton == null) {
        break missingId;
      }

      return new FragmentFennoVikBinding((CoordinatorLayout) rootView, addressTextview,
          bottomGradientView, carTextview, collapsingToolbar, coordinatorLayout, descriptionTextview,
          footTextview, hideMapView, mainAppbarlayout, mapContainer, matToolbar, nameTextview,
          selectParkingButton);
    }
    // id still holds the value set by the step that failed. For example, if every lookup up to
    // foot_textview succeeds and that one returns null, getResourceName gives a name of the form
    // package:id/foot_textview, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
