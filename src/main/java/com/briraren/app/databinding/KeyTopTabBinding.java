/*
 * Binds the key tab layout, a ConstraintLayout root holding a large MaterialButton, a hero group
 * (chip, description, image, message) and a station card with its image. bind resolves seven child
 * IDs in a fixed order and casts the root into keyTabContent partway through. It then builds the
 * binding or throws, naming the first missing ID. rootView and keyTabContent end up as the same
 * ConstraintLayout.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.virtuo.customer.R;

public final class KeyTopTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bigButton;

  @NonNull
  public final Chip heroActionChip;

  @NonNull
  public final TextView heroDescriptionTextview;

  @NonNull
  public final ImageView heroImageview;

  @NonNull
  public final TextView heroMessageTextview;

  /**
   * The root itself, kept under a second name.
   */
  @NonNull
  public final ConstraintLayout keyTabContent;

  @NonNull
  public final MaterialCardView station;

  /**
   * Looked up from the root rather than from the station card, so it only has to sit somewhere
   * under the root.
   */
  @NonNull
  public final ImageView stationImage;

  private KeyTopTabBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton bigButton,
      @NonNull Chip heroActionChip, @NonNull TextView heroDescriptionTextview,
      @NonNull ImageView heroImageview, @NonNull TextView heroMessageTextview,
      @NonNull ConstraintLayout keyTabContent, @NonNull MaterialCardView station,
      @NonNull ImageView stationImage) {
    this.rootView = rootView;
    this.bigButton = bigButton;
    this.heroActionChip = heroActionChip;
    this.heroDescriptionTextview = heroDescriptionTextview;
    this.heroImageview = heroImageview;
    this.heroMessageTextview = heroMessageTextview;
    this.keyTabContent = keyTabContent;
    this.station = station;
    this.stationImage = stationImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyTopTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyTopTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching; the addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.key_top_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyTopTabBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is bigButton, hero_action_chip, hero_description_textview, hero_imageview,
      // hero_message_textview, station, stationImage. If hero_imageview and station are both
      // absent, the message names hero_imageview.
      id = R.id.bigButton;
      MaterialButton bigButton = ViewBindings.findChildViewById(rootView, id);
      if (bigButton == null) {
        break missingId;
      }

      id = R.id.hero_action_chip;
      Chip heroActionChip = ViewBindings.findChildViewById(rootView, id);
      if (heroActionChip == null) {
        break missingId;
      }

      id = R.id.hero_description_textview;
      TextView heroDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (heroDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.hero_imageview;
      ImageView heroImageview = ViewBindings.findChildViewById(rootView, id);
      if (heroImageview == null) {
        break missingId;
      }

      id = R.id.hero_message_textview;
      TextView heroMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (heroMessageTextview == null) {
        break missingId;
      }

      // The cast sits between the hero and station lookups. With a root that is not a
      // ConstraintLayout, a missing hero view is still reported, but a missing station view is
      // hidden by the ClassCastException.
      ConstraintLayout keyTabContent = (ConstraintLayout) rootView;

      id = R.id.station;
      MaterialCardView station = ViewBindings.findChildViewById(rootView, id);
      if (station == null) {
        break missingId;
      }

      id = R.id.stationImage;
      ImageView stationImage = ViewBindings.findChildViewById(rootView, id);
      if (stationImage == null) {
        break missingId;
      }

      return new KeyTopTabBinding((ConstraintLayout) rootView, bigButton, heroActionChip,
          heroDescriptionTextview, heroImageview, heroMessageTextview, keyTabContent, station,
          stationImage);
    }
    // id holds the last ID assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
