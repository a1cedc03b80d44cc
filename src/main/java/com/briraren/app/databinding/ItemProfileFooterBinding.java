/*
 * Binds the profile footer layout, whose root is one TextView that is also exposed as
 * versionTextview, so getRoot and that field give the same object.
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

public final class ItemProfileFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same instance as rootView, so setting text or visibility through either one changes what the
   * footer shows.
   */
  @NonNull
  public final TextView versionTextview;

  private ItemProfileFooterBinding(@NonNull TextView rootView, @NonNull TextView versionTextview) {
    this.rootView = rootView;
    this.versionTextview = versionTextview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the TextView itself, which bind then casts.
    View root = inflater.inflate(R.layout.item_profile_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup runs: the layout root itself is the text view, so a root of any other type
    // throws ClassCastException here.
    TextView versionTextview = (TextView) rootView;

    return new ItemProfileFooterBinding((TextView) rootView, versionTextview);
  }
}
