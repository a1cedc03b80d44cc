/*
 * Wraps the item_charger_detail_service layout, a ConstraintLayout holding three text views for
 * availability, name and capacity. inflate passes the inflated root to bind. bind finds the three
 * views in that order and throws a NullPointerException naming the first id it cannot find. The
 * built instance only returns the stored references.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemChargerDetailServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chargerAvailability;

  @NonNull
  public final TextView chargerName;

  @NonNull
  public final TextView chargingCapacity;

  private ItemChargerDetailServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chargerAvailability, @NonNull TextView chargerName,
      @NonNull TextView chargingCapacity) {
    this.rootView = rootView;
    this.chargerAvailability = chargerAvailability;
    this.chargerName = chargerName;
    this.chargingCapacity = chargingCapacity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargerDetailServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargerDetailServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached to yet, so the returned root is the
    // ConstraintLayout. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_charger_detail_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargerDetailServiceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // The first missing view ends the search. For example, if chargerName is absent, the message
    // names chargerName even when chargingCapacity is also gone.
    missingId: {
      id = R.id.chargerAvailability;
      TextView chargerAvailability = ViewBindings.findChildViewById(rootView, id);
      if (chargerAvailability == null) {
        break missingId;
      }

      id = R.id.chargerName;
      TextView chargerName = ViewBindings.findChildViewById(rootView, id);
      if (chargerName == null) {
        break missingId;
      }

      id = R.id.chargingCapacity;
      TextView chargingCapacity = ViewBindings.findChildViewById(rootView, id);
      if (chargingCapacity == null) {
        break missingId;
      }

      // Only reached with all three views found; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemChargerDetailServiceBinding((ConstraintLayout) rootView, chargerAvailability,
          chargerName, chargingCapacity);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
