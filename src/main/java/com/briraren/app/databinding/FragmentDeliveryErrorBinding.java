/*
 * Binds the fragment_delivery_error layout to typed fields for a card, a bottom call-to-action,
 * station name, image and distance views, a title, a subtitle and a toolbar. Both inflate methods
 * build the view tree and hand it to bind. bind looks up nine children in a fixed order and throws
 * a NullPointerException naming the first id that is absent. Only bind calls the private
 * constructor, so every stored field is non-null.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentDeliveryErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares the MaterialCardView type with stationImageContainer but comes from its own cardview
   * id.
   */
  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixBottomCTA cta;

  @NonNull
  public final TextView distanceFromStation;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView stationImage;

  @NonNull
  public final MaterialCardView stationImageContainer;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private; reached only from bind once all nine lookups have succeeded.
   */
  private FragmentDeliveryErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardview, @NonNull PhoenixBottomCTA cta,
      @NonNull TextView distanceFromStation, @NonNull MaterialToolbar matToolbar,
      @NonNull ImageView stationImage, @NonNull MaterialCardView stationImageContainer,
      @NonNull TextView stationName, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.cta = cta;
    this.distanceFromStation = distanceFromStation;
    this.matToolbar = matToolbar;
    this.stationImage = stationImage;
    this.stationImageContainer = stationImageContainer;
    this.stationName = stationName;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params; the explicit addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.fragment_delivery_error, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // A break jumps past the return to the error code, with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cta;
      PhoenixBottomCTA cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.distanceFromStation;
      TextView distanceFromStation = ViewBindings.findChildViewById(rootView, id);
      if (distanceFromStation == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      // Checked before stationImageContainer, so if both are missing the message names
      // stationImage.
      id = R.id.stationImage;
      ImageView stationImage = ViewBindings.findChildViewById(rootView, id);
      if (stationImage == null) {
        break missingId;
      }

      id = R.id.stationImageContainer;
      MaterialCardView stationImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationImageContainer == null) {
        break missingId;
      }

      id = R.id.stationName;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; otherwise this cast throws a ClassCastException.
      return new FragmentDeliveryErrorBinding((ConstraintLayout) rootView, cardview, cta,
          distanceFromStation, matToolbar, stationImage, stationImageContainer, stationName,
          subtitle, title);
    }
    // For example, with every view present except subtitle, the first seven lookups pass and the
    // eighth breaks out. The message names subtitle, and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
