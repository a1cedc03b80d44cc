/*
 * Gives typed access to the item_home_car card: a MaterialCardView root holding the car name,
 * gearbox text, car image and shadow, a badge, a footer call-to-action and two guidelines. inflate
 * builds the layout detached and attaches it only on request. bind then looks up each child by ID
 * in a fixed order before it builds the instance. If any child is absent, bind throws naming the
 * first missing ID, so the layout file and this class must keep matching IDs and view types.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBadge;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemHomeCarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView carGearbox;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final TextView carName;

  @NonNull
  public final ImageView carShadow;

  @NonNull
  public final PhoenixBadge chipLabel;

  @NonNull
  public final Guideline end;

  @NonNull
  public final PhoenixCardFooterCTA seeMoreLabel;

  @NonNull
  public final Guideline start;

  private ItemHomeCarBinding(@NonNull MaterialCardView rootView, @NonNull TextView carGearbox,
      @NonNull ImageView carImage, @NonNull TextView carName, @NonNull ImageView carShadow,
      @NonNull PhoenixBadge chipLabel, @NonNull Guideline end,
      @NonNull PhoenixCardFooterCTA seeMoreLabel, @NonNull Guideline start) {
    this.rootView = rootView;
    this.carGearbox = carGearbox;
    this.carImage = carImage;
    this.carName = carName;
    this.carShadow = carShadow;
    this.chipLabel = chipLabel;
    this.end = end;
    this.seeMoreLabel = seeMoreLabel;
    this.start = start;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so bind always receives the card itself as
    // the root.
    View root = inflater.inflate(R.layout.item_home_car, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws a NullPointerException here, since parent is nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in this order and stop at the first null. For example, if carImage and
    // chipLabel were both missing, id would hold carImage when the block is left, and only
    // carImage would appear in the error.
    missingId: {
      id = R.id.carGearbox;
      // findChildViewById searches below rootView for the ID and returns null when nothing
      // matches. A match of the wrong class fails with ClassCastException when assigned, not with
      // the missing-ID error.
      TextView carGearbox = ViewBindings.findChildViewById(rootView, id);
      if (carGearbox == null) {
        break missingId;
      }

      id = R.id.carImage;
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.carName;
      TextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }

      id = R.id.carShadow;
      ImageView carShadow = ViewBindings.findChildViewById(rootView, id);
      if (carShadow == null) {
        break missingId;
      }

      id = R.id.chipLabel;
      PhoenixBadge chipLabel = ViewBindings.findChildViewById(rootView, id);
      if (chipLabel == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.seeMoreLabel;
      PhoenixCardFooterCTA seeMoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLabel == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Reached only when all eight children were found; the cast requires the layout root to be a
      // MaterialCardView.
      return new ItemHomeCarBinding((MaterialCardView) rootView, carGearbox, carImage, carName,
          carShadow, chipLabel, end, seeMoreLabel, start);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException if the ID has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
