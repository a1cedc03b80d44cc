/*
 * Binds the item_damage layout, a card whose root is a MaterialCardView, to typed references for
 * its text, image and remove-button children. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up each required child by id and throws a NullPointerException
 * naming the first id it does not find; otherwise it hands the found views to the private
 * constructor. Three text views are not passed in as arguments; the constructor looks them up
 * again on the root.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemDamageBinding implements ViewBinding {
  @NonNull
  public final android.widget.TextView nameTextview;

  @NonNull
  public final android.widget.TextView labelTextview;

  @NonNull
  public final android.widget.TextView inventoryTypeTextview;

  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView detailsTextview;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView locationTextview;

  @NonNull
  public final ImageButton removeDamageImageview;

  @NonNull
  public final TextView titleTextview;

  /**
   * Only five children arrive as arguments. The name, label and inventory-type fields are resolved
   * here with findViewById on the root, which searches the root and every depth below it.
   */
  private ItemDamageBinding(@NonNull MaterialCardView rootView, @NonNull TextView detailsTextview,
      @NonNull ImageView imageview, @NonNull TextView locationTextview,
      @NonNull ImageButton removeDamageImageview, @NonNull TextView titleTextview) {
    this.nameTextview = rootView.findViewById(R.id.nameTextview);
    this.labelTextview = rootView.findViewById(R.id.labelTextview);
    this.inventoryTypeTextview = rootView.findViewById(R.id.inventoryTypeTextview);
    this.rootView = rootView;
    this.detailsTextview = detailsTextview;
    this.imageview = imageview;
    this.locationTextview = locationTextview;
    this.removeDamageImageview = removeDamageImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDamageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params suited to the parent, while the false
   * flag keeps the view detached. Attaching is then done with addView, so attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static ItemDamageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_damage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDamageBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id looked up last.
    int id;
    // The labelled block runs the lookups in order, and each break skips the return. id keeps the
    // lookup that failed: a layout without location_textview exits after the third lookup with id
    // set to that id.
    missingId: {
      id = R.id.details_textview;
      TextView detailsTextview = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextview == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.location_textview;
      TextView locationTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationTextview == null) {
        break missingId;
      }

      id = R.id.remove_damage_imageview;
      ImageButton removeDamageImageview = ViewBindings.findChildViewById(rootView, id);
      if (removeDamageImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // These three results are thrown away. The checks only make sure the ids exist under the
      // root before the constructor looks them up a second time.
      id = R.id.nameTextview;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.labelTextview;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.inventoryTypeTextview;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      return new ItemDamageBinding((MaterialCardView) rootView, detailsTextview, imageview,
          locationTextview, removeDamageImageview, titleTextview);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
