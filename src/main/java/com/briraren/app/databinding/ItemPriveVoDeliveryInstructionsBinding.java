/*
 * Binds the item_how_to_return_my_car_delivery_instructions layout, whose root is a
 * MaterialCardView, exposing five required children. Those children are an expand icon, the
 * instructions and title texts, a second card named mapContainer and a FrameLayout named mapView.
 * inflate builds the layout and hands its root to bind, which checks the children in declaration
 * order and throws on the first absent id, so a binding exists only when all five were found.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemPriveVoDeliveryInstructionsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView instructions;

  /**
   * A MaterialCardView separate from the root card returned by getRoot.
   */
  @NonNull
  public final MaterialCardView mapContainer;

  /**
   * Typed as a plain FrameLayout, so the binding offers no map-specific methods on it.
   */
  @NonNull
  public final FrameLayout mapView;

  @NonNull
  public final TextView title;

  private ItemPriveVoDeliveryInstructionsBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView expandIcon, @NonNull TextView instructions,
      @NonNull MaterialCardView mapContainer, @NonNull FrameLayout mapView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
    this.instructions = instructions;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriveVoDeliveryInstructionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriveVoDeliveryInstructionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name differs from the class name; attachToRoot stays false so the card, not the
    // parent, is returned and then added only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_how_to_return_my_car_delivery_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If mapView is absent, id still holds R.id.mapView when the break runs, and the exception
   * message names that resource.
   */
  @NonNull
  public static ItemPriveVoDeliveryInstructionsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.expandIcon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      MaterialCardView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapView;
      FrameLayout mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup has succeeded, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view message.
      return new ItemPriveVoDeliveryInstructionsBinding((MaterialCardView) rootView,
          expandIcon, instructions, mapContainer, mapView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
