/*
 * Wraps a FrameLayout header with a title and a subtitle TextView, all supplied by the caller; no
 * lookup or inflation happens here.
 */
package com.briraren.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBookingHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView subtitleTextview;

  public ItemBookingHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleTextview, @NonNull TextView subtitleTextview) {
    this.rootView = rootView;
    this.titleTextview = titleTextview;
    this.subtitleTextview = subtitleTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
