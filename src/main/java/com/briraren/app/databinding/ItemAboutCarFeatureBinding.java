/*
 * Wraps a car-feature item whose whole layout is a single TextView, so the binding has no child
 * fields and getRoot returns that text view.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.virtuo.customer.R;

public final class ItemAboutCarFeatureBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemAboutCarFeatureBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutCarFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAboutCarFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the TextView itself rather than parent; the
    // optional addView then places it, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_about_car_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutCarFeatureBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else that would fail on a null root, so it is checked
    // here. A root that is not a TextView fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAboutCarFeatureBinding((TextView) rootView);
  }
}
