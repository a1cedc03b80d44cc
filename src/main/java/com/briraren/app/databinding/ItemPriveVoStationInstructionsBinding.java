/*
 * Binds the item_how_to_return_my_car_station_instructions layout, whose root is a
 * MaterialCardView, to four required children. Those are an enlarge icon, an instructions text, a
 * ShapeableImageView and a Group. inflate creates the layout and hands the root to bind, which
 * checks the four ids in order and throws on the first absent one. A returned binding therefore
 * always has every field set.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.virtuo.customer.R;

public final class ItemPriveVoStationInstructionsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView enlargeIcon;

  @NonNull
  public final TextView instructions;

  /**
   * ShapeableImageView is an ImageView from the Material library whose outline can be shaped, for
   * example with rounded corners.
   */
  @NonNull
  public final ShapeableImageView parkingImage;

  /**
   * Changing this Group's visibility changes every view it references at once.
   */
  @NonNull
  public final Group stationImagesGroup;

  private ItemPriveVoStationInstructionsBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView enlargeIcon, @NonNull TextView instructions,
      @NonNull ShapeableImageView parkingImage, @NonNull Group stationImagesGroup) {
    this.rootView = rootView;
    this.enlargeIcon = enlargeIcon;
    this.instructions = instructions;
    this.parkingImage = parkingImage;
    this.stationImagesGroup = stationImagesGroup;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriveVoStationInstructionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriveVoStationInstructionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_how_to_return_my_car_station_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With every child present except stationImagesGroup, the first three lookups pass and id holds
   * R.id.stationImagesGroup when the break runs.
   */
  @NonNull
  public static ItemPriveVoStationInstructionsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.enlargeIcon;
      ImageView enlargeIcon = ViewBindings.findChildViewById(rootView, id);
      if (enlargeIcon == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.parkingImage;
      ShapeableImageView parkingImage = ViewBindings.findChildViewById(rootView, id);
      if (parkingImage == null) {
        break missingId;
      }

      id = R.id.stationImagesGroup;
      Group stationImagesGroup = ViewBindings.findChildViewById(rootView, id);
      if (stationImagesGroup == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a wrong root type gives
      // ClassCastException rather than the missing-view message.
      return new ItemPriveVoStationInstructionsBinding((MaterialCardView) rootView,
          enlargeIcon, instructions, parkingImage, stationImagesGroup);
    }
    // getResourceName renders the failed id as package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
