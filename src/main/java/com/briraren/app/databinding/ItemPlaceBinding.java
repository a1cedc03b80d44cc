package com.briraren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPlaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView placeDetail;

  @NonNull
  public final TextView placeTitle;

  /**
   * Detail comes before title, and both are TextViews, so swapped arguments compile but bind the
   * wrong views.
   */
  public ItemPlaceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView placeDetail,
      @NonNull TextView placeTitle) {
    this.rootView = rootView;
    this.placeDetail = placeDetail;
    this.placeTitle = placeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
