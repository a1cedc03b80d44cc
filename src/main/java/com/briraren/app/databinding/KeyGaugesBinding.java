/*
 * Binds the key_gauges layout, which supplies two parallel groups of views, one for distance and
 * one for fuel. Each group is a KeyGaugeView, a label, a small label, a value text view and an
 * included text view. The layout has no root of its own here: inflate adds its children straight
 * into the caller's parent and then binds against that parent, so the parent becomes the binding's
 * root. bind checks all ten children in a fixed order, distance group first, and constructs the
 * instance only when every one is found.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.KeyGaugeView;
import com.virtuo.customer.R;

public final class KeyGaugesBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the caller passed to inflate or bind. No
   * cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final KeyGaugeView distanceGauge;

  @NonNull
  public final TextView distanceGaugeLabel;

  @NonNull
  public final TextView distanceGaugeLabelSmall;

  @NonNull
  public final TextView distanceGaugeTextview;

  @NonNull
  public final TextView distanceIncludedTextview;

  @NonNull
  public final KeyGaugeView fuelGauge;

  @NonNull
  public final TextView fuelGaugeLabel;

  @NonNull
  public final TextView fuelGaugeLabelSmall;

  @NonNull
  public final TextView fuelGaugeTextview;

  @NonNull
  public final TextView fuelIncludedTextview;

  private KeyGaugesBinding(@NonNull View rootView, @NonNull KeyGaugeView distanceGauge,
      @NonNull TextView distanceGaugeLabel, @NonNull TextView distanceGaugeLabelSmall,
      @NonNull TextView distanceGaugeTextview, @NonNull TextView distanceIncludedTextview,
      @NonNull KeyGaugeView fuelGauge, @NonNull TextView fuelGaugeLabel,
      @NonNull TextView fuelGaugeLabelSmall, @NonNull TextView fuelGaugeTextview,
      @NonNull TextView fuelIncludedTextview) {
    this.rootView = rootView;
    this.distanceGauge = distanceGauge;
    this.distanceGaugeLabel = distanceGaugeLabel;
    this.distanceGaugeLabelSmall = distanceGaugeLabelSmall;
    this.distanceGaugeTextview = distanceGaugeTextview;
    this.distanceIncludedTextview = distanceIncludedTextview;
    this.fuelGauge = fuelGauge;
    this.fuelGaugeLabel = fuelGaugeLabel;
    this.fuelGaugeLabelSmall = fuelGaugeLabelSmall;
    this.fuelGaugeTextview = fuelGaugeTextview;
    this.fuelIncludedTextview = fuelIncludedTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: the children need a container to be added to, so parent
   * is required.
   */
  @NonNull
  public static KeyGaugesBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with the message parent before anything is inflated, so a null parent never
    // reaches the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent because parent is non-null here. Its
    // return value is ignored, since the lookups below search parent directly.
    inflater.inflate(R.layout.key_gauges, parent);
    // Binding against parent rather than the inflated content makes getRoot return the caller's
    // own container.
    return bind(parent);
  }

  @NonNull
  public static KeyGaugesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // There are ten lookups. For example, a layout missing only fuel_included_textview still
      // runs all nine earlier lookups before breaking out with that id.
      id = R.id.distance_gauge;
      KeyGaugeView distanceGauge = ViewBindings.findChildViewById(rootView, id);
      if (distanceGauge == null) {
        break missingId;
      }

      id = R.id.distance_gauge_label;
      TextView distanceGaugeLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceGaugeLabel == null) {
        break missingId;
      }

      id = R.id.distance_gauge_label_small;
      TextView distanceGaugeLabelSmall = ViewBindings.findChildViewById(rootView, id);
      if (distanceGaugeLabelSmall == null) {
        break missingId;
      }

      id = R.id.distance_gauge_textview;
      TextView distanceGaugeTextview = ViewBindings.findChildViewById(rootView, id);
      if (distanceGaugeTextview == null) {
        break missingId;
      }

      id = R.id.distance_included_textview;
      TextView distanceIncludedTextview = ViewBindings.findChildViewById(rootView, id);
      if (distanceIncludedTextview == null) {
        break missingId;
      }

      id = R.id.fuel_gauge;
      KeyGaugeView fuelGauge = ViewBindings.findChildViewById(rootView, id);
      if (fuelGauge == null) {
        break missingId;
      }

      id = R.id.fuel_gauge_label;
      TextView fuelGaugeLabel = ViewBindings.findChildViewById(rootView, id);
      if (fuelGaugeLabel == null) {
        break missingId;
      }

      id = R.id.fuel_gauge_label_small;
      TextView fuelGaugeLabelSmall = ViewBindings.findChildViewById(rootView, id);
      if (fuelGaugeLabelSmall == null) {
        break missingId;
      }

      id = R.id.fuel_gauge_textview;
      TextView fuelGaugeTextview = ViewBindings.findChildViewById(rootView, id);
      if (fuelGaugeTextview == null) {
        break missingId;
      }

      id = R.id.fuel_included_textview;
      TextView fuelIncludedTextview = ViewBindings.findChildViewById(rootView, id);
      if (fuelIncludedTextview == null) {
        break missingId;
      }

      return new KeyGaugesBinding(rootView, distanceGauge, distanceGaugeLabel,
          distanceGaugeLabelSmall, distanceGaugeTextview, distanceIncludedTextview, fuelGauge,
          fuelGaugeLabel, fuelGaugeLabelSmall, fuelGaugeTextview, fuelIncludedTextview);
    }
    // The failed id is turned into its full resource name for the message. For example, a missing
    // fuel_gauge yields a message ending in its package:id/fuel_gauge name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
