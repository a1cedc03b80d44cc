/*
 * Wraps the map layout with its app bar, toolbar, map container and bottom call-to-action view.
 * Views are resolved once in bind and held in public final fields, and inflate always routes
 * through bind.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentDropOffZoneMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA callToAction;

  /**
   * A FrameLayout slot kept as a reference so callers can place content in it.
   */
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MaterialToolbar matToolbar;

  private FragmentDropOffZoneMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA callToAction,
      @NonNull FrameLayout mapContainer, @NonNull MaterialToolbar matToolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.callToAction = callToAction;
    this.mapContainer = mapContainer;
    this.matToolbar = matToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDropOffZoneMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDropOffZoneMapBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; a true flag then adds the root by hand, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_drop_off_zone_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDropOffZoneMapBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in declaration order; a null result breaks out with id still set to
    // that view's id.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.callToAction;
      PhoenixBottomCTA callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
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

      // The cast needs the root to be a ConstraintLayout; otherwise ClassCastException is thrown
      // here even though every child was found.
      return new FragmentDropOffZoneMapBinding((ConstraintLayout) rootView, appbar, callToAction,
          mapContainer, matToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without mapContainer yields a message ending in its package:type/entry
    // name, because id was set just before that lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
