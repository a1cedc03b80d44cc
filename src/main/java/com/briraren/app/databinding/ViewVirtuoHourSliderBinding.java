/*
 * Binds the hour slider layout: a FrameLayout custom thumb, a Material Slider and a time TextView,
 * inflated directly into a caller-provided parent that also serves as the binding root. The only
 * entry points are inflate, which requires a parent, and bind.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.virtuo.customer.R;

public final class ViewVirtuoHourSliderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout customThumb;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView time;

  private ViewVirtuoHourSliderBinding(@NonNull View rootView, @NonNull FrameLayout customThumb,
      @NonNull Slider slider, @NonNull TextView time) {
    this.rootView = rootView;
    this.customThumb = customThumb;
    this.slider = slider;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVirtuoHourSliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" even though the parameter is annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag attaches the layout's views to parent, so bind is
    // given the parent as root.
    inflater.inflate(R.layout.view_virtuo_hour_slider, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVirtuoHourSliderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.customThumb;
      FrameLayout customThumb = ViewBindings.findChildViewById(rootView, id);
      if (customThumb == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // The id for the time view comes from the com.appsflyer R class rather than the app's own R,
      // so the lookup matches whichever view carries that library's id.
      id = com.appsflyer.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ViewVirtuoHourSliderBinding(rootView, customThumb, slider, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
