/*
 * Binds the delivery zone map layout, a FrameLayout root holding a map container, a top overlay
 * with a toolbar and an address button, and a bottom overlay with a pin button and a container.
 * inflate builds the tree without letting the inflater attach it, attaches it manually when asked,
 * then calls bind. bind resolves seven ids in a fixed order and constructs the binding only if
 * every one is found. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for fragment_delivery_zone_map. */
public final class FragmentDeliveryZoneMapBinding implements ViewBinding {
  /**
   * Private root, typed as FrameLayout to match the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Exposed as a FrameLayout, so callers can add child views to it.
   */
  @NonNull
  public final android.widget.FrameLayout mapContainer;

  @NonNull
  public final android.widget.LinearLayout topOverlay;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @NonNull
  public final com.google.android.material.button.MaterialButton enterAddressButton;

  @NonNull
  public final android.widget.LinearLayout bottomOverlay;

  @NonNull
  public final android.widget.ImageButton pinButton;

  @NonNull
  public final android.widget.LinearLayout favoriteCollectionAddressContainer;

  /**
   * Private; bind builds the only instances, after confirming that all seven views are non-null.
   */
  private FragmentDeliveryZoneMapBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout mapContainer, @NonNull android.widget.LinearLayout topOverlay, @NonNull com.google.android.material.appbar.MaterialToolbar toolbar, @NonNull com.google.android.material.button.MaterialButton enterAddressButton, @NonNull android.widget.LinearLayout bottomOverlay, @NonNull android.widget.ImageButton pinButton, @NonNull android.widget.LinearLayout favoriteCollectionAddressContainer) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.topOverlay = topOverlay;
    this.toolbar = toolbar;
    this.enterAddressButton = enterAddressButton;
    this.bottomOverlay = bottomOverlay;
    this.pinButton = pinButton;
    this.favoriteCollectionAddressContainer = favoriteCollectionAddressContainer;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryZoneMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is attached nowhere and
    // gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryZoneMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; false stops the
    // inflater from attaching, so root here is always the layout's own root view.
    View root = inflater.inflate(R.layout.fragment_delivery_zone_map, parent, false);
    // addView on a null parent throws NullPointerException, so attachToParent true requires a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryZoneMapBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below sets id first and breaks out of this block on a null result, so the code
    // after the block always knows which view failed.
    missingId: {
      id = R.id.mapContainer;
      android.widget.FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.topOverlay;
      android.widget.LinearLayout topOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      com.google.android.material.appbar.MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.enterAddressButton;
      com.google.android.material.button.MaterialButton enterAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (enterAddressButton == null) {
        break missingId;
      }

      id = R.id.bottomOverlay;
      android.widget.LinearLayout bottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      id = R.id.pinButton;
      android.widget.ImageButton pinButton = ViewBindings.findChildViewById(rootView, id);
      if (pinButton == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all seven views were found.
      id = R.id.favoriteCollectionAddressContainer;
      android.widget.LinearLayout favoriteCollectionAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCollectionAddressContainer == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws ClassCastException before any binding
      // is returned.
      return new FragmentDeliveryZoneMapBinding((android.widget.FrameLayout) rootView, mapContainer, topOverlay, toolbar, enterAddressButton, bottomOverlay, pinButton, favoriteCollectionAddressContainer);
    }
    // Reached only through a break above; getResourceName turns the failing id into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
