package com.briraren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The root is a LinearLayoutCompat. iconImageview, titleTextview and card each hold the argument
 * of the same name.
 */
public final class HomeBeforeRentalMyvirtuoBlockBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView iconImageview;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final MaterialCardView card;

  /**
   * textRoot is a second LinearLayoutCompat. rootView must be the outer one, since getRoot returns
   * it.
   */
  public HomeBeforeRentalMyvirtuoBlockBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View orderSpacer, @NonNull ImageView iconImageview,
      @NonNull TextView titleTextview, @NonNull TextView subtitleTextview,
      @NonNull LinearLayoutCompat textRoot, @NonNull MaterialCardView card,
      @NonNull TextView linkTextview, @NonNull ImageView linkImageview) {
    this.rootView = rootView;
    this.iconImageview = iconImageview;
    this.titleTextview = titleTextview;
    this.card = card;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
