/*
 * Gives typed access to the eleven views of the fragment_parking_map layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind resolves each view
 * by id in a fixed order, throwing on the first one it does not find, and then calls the private
 * constructor. The instance just keeps the references and returns the root from getRoot.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixHeaderCTA;
import com.virtuo.customer.R;

public final class FragmentParkingMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixHeaderCTA chooseParkingButton;

  /**
   * Typed as ImageView, so the view with gradient_view in this layout must be an ImageView or a
   * subclass of it, whereas the other bindings here take the same id as a plain View.
   */
  @NonNull
  public final ImageView gradientView;

  /**
   * Required like the rest: binding fails if the layout has no view with the guideline3 id.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final FrameLayout mapView;

  @NonNull
  public final MaterialToolbar matToolbar;

  /**
   * Typed as ImageButton, so a plain ImageView with this id would fail in bind with a
   * ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final ImageButton moreInfoImageview;

  @NonNull
  public final MaterialCardView fennoVikCard;

  @NonNull
  public final ImageView parkingImageview;

  @NonNull
  public final TextView parkingSubtitleTextview;

  @NonNull
  public final TextView parkingTitleTextview;

  @NonNull
  public final MaterialButton parkingsFab;

  /**
   * Private, so bind is the only caller; the constructor stores each non-null reference as given,
   * in the same order as the parameters.
   */
  private FragmentParkingMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixHeaderCTA chooseParkingButton, @NonNull ImageView gradientView,
      @NonNull Guideline guideline3, @NonNull FrameLayout mapView,
      @NonNull MaterialToolbar matToolbar, @NonNull ImageButton moreInfoImageview,
      @NonNull MaterialCardView fennoVikCard, @NonNull ImageView parkingImageview,
      @NonNull TextView parkingSubtitleTextview, @NonNull TextView parkingTitleTextview,
      @NonNull MaterialButton parkingsFab) {
    this.rootView = rootView;
    this.chooseParkingButton = chooseParkingButton;
    this.gradientView = gradientView;
    this.guideline3 = guideline3;
    this.mapView = mapView;
    this.matToolbar = matToolbar;
    this.moreInfoImageview = moreInfoImageview;
    this.fennoVikCard = fennoVikCard;
    this.parkingImageview = parkingImageview;
    this.parkingSubtitleTextview = parkingSubtitleTextview;
    this.parkingTitleTextview = parkingTitleTextview;
    this.parkingsFab = parkingsFab;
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
  public static FragmentParkingMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root is returned; a given parent still
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_parking_map, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run from choose_parking_button down to parkings_fab and stop at the first null. A
   * tree lacking both map_view and parkings_fab therefore reports only map_view.
   */
  @NonNull
  public static FragmentParkingMapBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.choose_parking_button;
      PhoenixHeaderCTA chooseParkingButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseParkingButton == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      ImageView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.map_view;
      FrameLayout mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.more_info_imageview;
      ImageButton moreInfoImageview = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoImageview == null) {
        break missingId;
      }

      id = R.id.fennoVikCard;
      MaterialCardView fennoVikCard = ViewBindings.findChildViewById(rootView, id);
      if (fennoVikCard == null) {
        break missingId;
      }

      id = R.id.parking_imageview;
      ImageView parkingImageview = ViewBindings.findChildViewById(rootView, id);
      if (parkingImageview == null) {
        break missingId;
      }

      id = R.id.parking_subtitle_textview;
      TextView parkingSubtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.parking_title_textview;
      TextView parkingTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingTitleTextview == null) {
        break missingId;
      }

      id = R.id.parkings_fab;
      MaterialButton parkingsFab = ViewBindings.findChildViewById(rootView, id);
      if (parkingsFab == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a different root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentParkingMapBinding((ConstraintLayout) rootView, chooseParkingButton,
          gradientView, guideline3, mapView, matToolbar, moreInfoImageview, fennoVikCard,
          parkingImageview, parkingSubtitleTextview, parkingTitleTextview, parkingsFab);
    }
    // id still holds the value set by the failed step. For example, if every view up to
    // parking_imageview is found but parking_subtitle_textview is not, the message ends with a
    // name of the form package:id/parking_subtitle_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
