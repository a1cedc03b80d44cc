/*
 * Binds the car search-result card layout, whose root is a MaterialCardView, exposing the car's
 * name, image, gearbox, restriction, prices, availability warning, badge, CTA group and layout
 * guides as public fields. inflate creates the card from its layout and passes it to bind, which
 * resolves eighteen required children by ID in a fixed order and fails on the first one missing.
 * The root itself doubles as resultCard. The constructor stores those views and also looks up
 * electricType and newCarChip with findViewById, which bind never checks.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBadge;
import com.virtuo.customer.R;

public final class ItemSearchResultBinding implements ViewBinding {
  /**
   * Unlike the fields below, this chip and newCarChip are not checked by bind; the constructor
   * fills them with findViewById on the root, which returns null when the layout has no view with
   * that ID.
   */
  @NonNull
  public final com.google.android.material.chip.Chip electricType;

  @NonNull
  public final com.google.android.material.chip.Chip newCarChip;

  /**
   * Same object as resultCard, since bind reuses the root card for that field.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView aboutCar;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView carAvailabilityMessage;

  @NonNull
  public final LinearLayout carAvailabilityWarning;

  @NonNull
  public final TextView carGearbox;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final TextView carName;

  @NonNull
  public final TextView carRestriction;

  @NonNull
  public final ImageView carShadow;

  /**
   * The lookup result is assigned to a PhoenixBadge, so the layout must declare that type at
   * chipLabel; any other type throws ClassCastException there.
   */
  @NonNull
  public final PhoenixBadge chipLabel;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references.
   */
  @NonNull
  public final Group ctaGroup;

  @NonNull
  public final TextView electricCarInformation;

  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final TextView pricePerDay;

  @NonNull
  public final MaterialCardView resultCard;

  @NonNull
  public final View separator;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final TextView totalPrice;

  private ItemSearchResultBinding(@NonNull MaterialCardView rootView, @NonNull ImageView aboutCar,
      @NonNull ImageView arrow, @NonNull Barrier barrier,
      @NonNull TextView carAvailabilityMessage, @NonNull LinearLayout carAvailabilityWarning,
      @NonNull TextView carGearbox, @NonNull ImageView carImage, @NonNull TextView carName,
      @NonNull TextView carRestriction, @NonNull ImageView carShadow, @NonNull PhoenixBadge chipLabel,
      @NonNull Group ctaGroup, @NonNull TextView electricCarInformation,
      @NonNull Guideline endMargin, @NonNull TextView pricePerDay,
      @NonNull MaterialCardView resultCard, @NonNull View separator,
      @NonNull Guideline startMargin, @NonNull TextView totalPrice) {
    // findViewById searches the root and all its descendants, so these chips can sit at any depth
    // in the card.
    this.electricType = rootView.findViewById(R.id.electricType);
    this.newCarChip = rootView.findViewById(R.id.newCarChip);
    this.rootView = rootView;
    this.aboutCar = aboutCar;
    this.arrow = arrow;
    this.barrier = barrier;
    this.carAvailabilityMessage = carAvailabilityMessage;
    this.carAvailabilityWarning = carAvailabilityWarning;
    this.carGearbox = carGearbox;
    this.carImage = carImage;
    this.carName = carName;
    this.carRestriction = carRestriction;
    this.carShadow = carShadow;
    this.chipLabel = chipLabel;
    this.ctaGroup = ctaGroup;
    this.electricCarInformation = electricCarInformation;
    this.endMargin = endMargin;
    this.pricePerDay = pricePerDay;
    this.resultCard = resultCard;
    this.separator = separator;
    this.startMargin = startMargin;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated detached and attached by hand, so the result is always the card itself;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id before the lookup, so a break leaves id naming the first
    // missing child. For example, a layout missing both carName and totalPrice reports carName,
    // because it is checked earlier.
    missingId: {
      id = R.id.aboutCar;
      ImageView aboutCar = ViewBindings.findChildViewById(rootView, id);
      if (aboutCar == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // This ID is read from another package's R class rather than this module's; the lookup
      // succeeds only if that constant matches the ID the layout gives its barrier.
      id = com.leanplum.fcm.R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.carAvailabilityMessage;
      TextView carAvailabilityMessage = ViewBindings.findChildViewById(rootView, id);
      if (carAvailabilityMessage == null) {
        break missingId;
      }

      id = R.id.carAvailabilityWarning;
      LinearLayout carAvailabilityWarning = ViewBindings.findChildViewById(rootView, id);
      if (carAvailabilityWarning == null) {
        break missingId;
      }

      id = R.id.carGearbox;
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

      id = R.id.carRestriction;
      TextView carRestriction = ViewBindings.findChildViewById(rootView, id);
      if (carRestriction == null) {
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

      id = R.id.ctaGroup;
      Group ctaGroup = ViewBindings.findChildViewById(rootView, id);
      if (ctaGroup == null) {
        break missingId;
      }

      id = R.id.electricCarInformation;
      TextView electricCarInformation = ViewBindings.findChildViewById(rootView, id);
      if (electricCarInformation == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.pricePerDay;
      TextView pricePerDay = ViewBindings.findChildViewById(rootView, id);
      if (pricePerDay == null) {
        break missingId;
      }

      // resultCard is the root itself, so it needs no lookup and can never be the missing view;
      // the cast throws ClassCastException if the root is not a MaterialCardView.
      MaterialCardView resultCard = (MaterialCardView) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two views of the same
      // type, such as two TextViews, would compile but bind the wrong children.
      return new ItemSearchResultBinding((MaterialCardView) rootView, aboutCar, arrow, barrier,
          carAvailabilityMessage, carAvailabilityWarning, carGearbox, carImage, carName,
          carRestriction, carShadow, chipLabel, ctaGroup, electricCarInformation, endMargin,
          pricePerDay, resultCard, separator, startMargin, totalPrice);
    }
    // getResourceName turns the numeric ID into a package-qualified name such as id/pricePerDay,
    // so the crash message shows which child failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
