/*
 * Connects the views of the fragment_update_booking layout to typed fields, so callers can reach
 * each one without looking it up by ID themselves. A caller either uses an inflate overload, which
 * inflates the layout and passes its root to bind, or calls bind on a root that is already
 * inflated. bind looks up each required child in a fixed order and stops at the first one it
 * cannot find, reporting that ID in an exception. When every lookup succeeds, it hands all the
 * views to the private constructor, which also resolves a second set of views with findViewById on
 * the same root. The instance only holds view references, and getRoot exposes the
 * CoordinatorLayout at the top of the tree.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.button.MaterialButton;
import com.virtuo.customer.R;

/**
 * Implements ViewBinding so code that handles any binding can get the top view through getRoot.
 * The constructor is private, so instances come only from bind, directly or through inflate.
 */
public final class FragmentUpdateBookingBinding implements ViewBinding {
  /**
   * The thirteen fields from toolbar down to buttonBackground are not checked in bind. The
   * constructor fills them with findViewById on the root, which returns null when no view in the
   * tree has the ID, so their presence is not confirmed before the binding is built.
   */
  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @NonNull
  public final com.google.android.material.button.MaterialButton editMileagePackageButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton editCarButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton editTripDaysButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton editInsuranceButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton editReturnDateButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton editDepartureDateButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton editDepartureAirportButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton editReturnAirportButton;

  /**
   * Declared by fully qualified name, so it needs no import; it is filled the same way as the
   * other findViewById fields.
   */
  @NonNull
  public final android.widget.ImageButton trashButton;

  @NonNull
  public final com.google.android.material.card.MaterialCardView childSeatCard;

  @NonNull
  public final android.widget.LinearLayout optionsContainer;

  @NonNull
  public final android.view.View buttonBackground;

  /**
   * Kept private and exposed through getRoot; bind passes in the same object it also stores as
   * parent.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every field from here on comes from a constructor argument that bind has already tested
   * against null, so a binding created through bind holds a view in each of them.
   */
  @NonNull
  public final MaterialCardView airportCard;

  @NonNull
  public final TextView airportTitleTextview;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout buttonContainer;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * changing one of these three fields affects all the views it lists together.
   */
  @NonNull
  public final Group cannotChangeCarLayer;

  @NonNull
  public final Group cannotChangeDatesLayer;

  @NonNull
  public final Group cannotChangePlaceLayer;

  /**
   * A Barrier takes its position from the edge of the views it references, and is usually read for
   * layout rather than changed; this class only stores it.
   */
  @NonNull
  public final Barrier carBottomBarrier;

  @NonNull
  public final Space carBottomSpace;

  @NonNull
  public final TextView carCannotBeModifiedLabel;

  @NonNull
  public final MaterialCardView carCard;

  /**
   * Typed as plain View, so only View methods such as visibility and alpha are available without a
   * cast.
   */
  @NonNull
  public final View carCardDisabledForeground;

  @NonNull
  public final ImageView carImageview;

  @NonNull
  public final TextView carTitleTextview;

  @NonNull
  public final AppBarLayout containerAppbar;

  @NonNull
  public final TextView dateTitleTextview;

  @NonNull
  public final Barrier datesBottomBarrier;

  @NonNull
  public final Space datesBottomSpace;

  @NonNull
  public final TextView datesCannotBeModifiedLabel;

  @NonNull
  public final MaterialCardView datesCard;

  @NonNull
  public final View datesCardDisabledForeground;

  @NonNull
  public final TextView departureDateTitleTextview;

  /**
   * A Guideline is a ConstraintLayout helper that other views are positioned against; nothing here
   * reads or moves it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialCardView insuranceCard;

  @NonNull
  public final TextView insuranceTitleTextview;

  @NonNull
  public final MaterialToolbar matToolbar;

  /**
   * These six fields are Chip, which is a TextView subclass, so both setText and click listeners
   * can be used on them directly.
   */
  @NonNull
  public final Chip modifyAirportTextview;

  @NonNull
  public final Chip modifyCarTextview;

  @NonNull
  public final Chip modifyDateTextview;

  @NonNull
  public final Chip modifyInsuranceTextview;

  @NonNull
  public final Chip modifyOptionTextview;

  @NonNull
  public final Chip modifyPlaceTextview;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Each new_ field below has an old_ counterpart with the same suffix; the class itself only
   * stores them, and filling them with text is left to the caller.
   */
  @NonNull
  public final TextView newAirportTextview;

  @NonNull
  public final TextView newCarTextview;

  @NonNull
  public final TextView newDepartureDateTextview;

  @NonNull
  public final TextView newInsuranceTextview;

  @NonNull
  public final TextView newPlaceTextview;

  @NonNull
  public final TextView newReturnDateTextview;

  @NonNull
  public final TextView oldAirportTextview;

  @NonNull
  public final TextView oldCarTextview;

  @NonNull
  public final TextView oldDepartureDateTextview;

  @NonNull
  public final TextView oldInsuranceTextview;

  @NonNull
  public final TextView oldPlaceTextview;

  @NonNull
  public final TextView oldReturnDateTextview;

  @NonNull
  public final MaterialCardView optionCard;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView optionsTitleTextview;

  /**
   * Not looked up by ID. bind sets it to the root view itself, so parent and getRoot() return the
   * same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout parent;

  @NonNull
  public final Barrier placeBottomBarrier;

  @NonNull
  public final Space placeBottomSpace;

  @NonNull
  public final TextView placeCannotBeModifiedLabel;

  @NonNull
  public final MaterialCardView placeCard;

  @NonNull
  public final View placeCardDisabledForeground;

  @NonNull
  public final TextView placeTitleTextview;

  @NonNull
  public final TextView returnDateTitleTextview;

  /**
   * Arguments are matched by position, and many of them share the type TextView or
   * MaterialCardView. Swapping two arguments in bind would still compile but would store the wrong
   * view in a field, so the order of this parameter list and of the call in bind must change
   * together.
   */
  private FragmentUpdateBookingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView airportCard, @NonNull TextView airportTitleTextview,
      @NonNull MaterialButton button, @NonNull ConstraintLayout buttonContainer,
      @NonNull Group cannotChangeCarLayer, @NonNull Group cannotChangeDatesLayer,
      @NonNull Group cannotChangePlaceLayer, @NonNull Barrier carBottomBarrier,
      @NonNull Space carBottomSpace, @NonNull TextView carCannotBeModifiedLabel,
      @NonNull MaterialCardView carCard, @NonNull View carCardDisabledForeground,
      @NonNull ImageView carImageview, @NonNull TextView carTitleTextview,
      @NonNull AppBarLayout containerAppbar, @NonNull TextView dateTitleTextview,
      @NonNull Barrier datesBottomBarrier, @NonNull Space datesBottomSpace,
      @NonNull TextView datesCannotBeModifiedLabel, @NonNull MaterialCardView datesCard,
      @NonNull View datesCardDisabledForeground, @NonNull TextView departureDateTitleTextview,
      @NonNull Guideline guideline, @NonNull MaterialCardView insuranceCard,
      @NonNull TextView insuranceTitleTextview, @NonNull MaterialToolbar matToolbar,
      @NonNull Chip modifyAirportTextview, @NonNull Chip modifyCarTextview,
      @NonNull Chip modifyDateTextview, @NonNull Chip modifyInsuranceTextview,
      @NonNull Chip modifyOptionTextview, @NonNull Chip modifyPlaceTextview,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView newAirportTextview,
      @NonNull TextView newCarTextview, @NonNull TextView newDepartureDateTextview,
      @NonNull TextView newInsuranceTextview, @NonNull TextView newPlaceTextview,
      @NonNull TextView newReturnDateTextview, @NonNull TextView oldAirportTextview,
      @NonNull TextView oldCarTextview, @NonNull TextView oldDepartureDateTextview,
      @NonNull TextView oldInsuranceTextview, @NonNull TextView oldPlaceTextview,
      @NonNull TextView oldReturnDateTextview, @NonNull MaterialCardView optionCard,
      @NonNull LinearLayout optionsLayout, @NonNull TextView optionsTitleTextview,
      @NonNull CoordinatorLayout parent, @NonNull Barrier placeBottomBarrier,
      @NonNull Space placeBottomSpace, @NonNull TextView placeCannotBeModifiedLabel,
      @NonNull MaterialCardView placeCard, @NonNull View placeCardDisabledForeground,
      @NonNull TextView placeTitleTextview, @NonNull TextView returnDateTitleTextview) {
    // Uses the rootView parameter, because the field is not assigned until further down.
    // findViewById infers its return type from the field, so a view that has this ID but a
    // different class causes a ClassCastException here.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.editMileagePackageButton = rootView.findViewById(R.id.editMileagePackageButton);
    this.editCarButton = rootView.findViewById(R.id.editCarButton);
    this.editTripDaysButton = rootView.findViewById(R.id.editTripDaysButton);
    this.editInsuranceButton = rootView.findViewById(R.id.editInsuranceButton);
    this.editReturnDateButton = rootView.findViewById(R.id.editReturnDateButton);
    this.editDepartureDateButton = rootView.findViewById(R.id.editDepartureDateButton);
    this.editDepartureAirportButton = rootView.findViewById(R.id.editDepartureAirportButton);
    this.editReturnAirportButton = rootView.findViewById(R.id.editReturnAirportButton);
    this.trashButton = rootView.findViewById(R.id.trashButton);
    this.childSeatCard = rootView.findViewById(R.id.childSeatCard);
    this.optionsContainer = rootView.findViewById(R.id.optionsContainer);
    this.buttonBackground = rootView.findViewById(R.id.buttonBackground);
    // Stored after the findViewById calls above; the order does not affect them, because they read
    // the parameter and not this field.
    this.rootView = rootView;
    this.airportCard = airportCard;
    this.airportTitleTextview = airportTitleTextview;
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.cannotChangeCarLayer = cannotChangeCarLayer;
    this.cannotChangeDatesLayer = cannotChangeDatesLayer;
    this.cannotChangePlaceLayer = cannotChangePlaceLayer;
    this.carBottomBarrier = carBottomBarrier;
    this.carBottomSpace = carBottomSpace;
    this.carCannotBeModifiedLabel = carCannotBeModifiedLabel;
    this.carCard = carCard;
    this.carCardDisabledForeground = carCardDisabledForeground;
    this.carImageview = carImageview;
    this.carTitleTextview = carTitleTextview;
    this.containerAppbar = containerAppbar;
    this.dateTitleTextview = dateTitleTextview;
    this.datesBottomBarrier = datesBottomBarrier;
    this.datesBottomSpace = datesBottomSpace;
    this.datesCannotBeModifiedLabel = datesCannotBeModifiedLabel;
    this.datesCard = datesCard;
    this.datesCardDisabledForeground = datesCardDisabledForeground;
    this.departureDateTitleTextview = departureDateTitleTextview;
    this.guideline = guideline;
    this.insuranceCard = insuranceCard;
    this.insuranceTitleTextview = insuranceTitleTextview;
    this.matToolbar = matToolbar;
    this.modifyAirportTextview = modifyAirportTextview;
    this.modifyCarTextview = modifyCarTextview;
    this.modifyDateTextview = modifyDateTextview;
    this.modifyInsuranceTextview = modifyInsuranceTextview;
    this.modifyOptionTextview = modifyOptionTextview;
    this.modifyPlaceTextview = modifyPlaceTextview;
    this.nestedScrollView = nestedScrollView;
    this.newAirportTextview = newAirportTextview;
    this.newCarTextview = newCarTextview;
    this.newDepartureDateTextview = newDepartureDateTextview;
    this.newInsuranceTextview = newInsuranceTextview;
    this.newPlaceTextview = newPlaceTextview;
    this.newReturnDateTextview = newReturnDateTextview;
    this.oldAirportTextview = oldAirportTextview;
    this.oldCarTextview = oldCarTextview;
    this.oldDepartureDateTextview = oldDepartureDateTextview;
    this.oldInsuranceTextview = oldInsuranceTextview;
    this.oldPlaceTextview = oldPlaceTextview;
    this.oldReturnDateTextview = oldReturnDateTextview;
    this.optionCard = optionCard;
    this.optionsLayout = optionsLayout;
    this.optionsTitleTextview = optionsTitleTextview;
    this.parent = parent;
    this.placeBottomBarrier = placeBottomBarrier;
    this.placeBottomSpace = placeBottomSpace;
    this.placeCannotBeModifiedLabel = placeCannotBeModifiedLabel;
    this.placeCard = placeCard;
    this.placeCardDisabledForeground = placeCardDisabledForeground;
    this.placeTitleTextview = placeTitleTextview;
    this.returnDateTitleTextview = returnDateTitleTextview;
  }

  /**
   * Returns the root handed to bind. On the inflate path this is the newly inflated layout root,
   * never the ViewGroup it was attached to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from, and the caller has to attach the view itself.
   */
  @NonNull
  public static FragmentUpdateBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because addView is called
   * on it.
   */
  @NonNull
  public static FragmentUpdateBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build suitable LayoutParams. attachToRoot is false,
    // so the call returns the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_update_booking, parent, false);
    // Attaching manually after inflation keeps root pointing at the layout's top view. Passing
    // true to inflate would have returned parent instead, and bind would then cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw from here, after root has already been added to parent when attachToParent is
    // true.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the CoordinatorLayout at the top of this layout; otherwise the
   * cast further down throws ClassCastException. A missing required child causes a
   * NullPointerException that names its ID.
   */
  @NonNull
  public static FragmentUpdateBookingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so the value from the last lookup is still available on
    // the error path after a break.
    int id;
    // Each failed lookup breaks out of this block, skipping the return at its end and falling
    // through to the code that builds the exception message.
    missingId: {
      // Each step sets id before the lookup, so id always holds the ID being searched for.
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself.
      id = R.id.airport_card;
      MaterialCardView airportCard = ViewBindings.findChildViewById(rootView, id);
      if (airportCard == null) {
        break missingId;
      }

      id = R.id.airport_title_textview;
      TextView airportTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (airportTitleTextview == null) {
        break missingId;
      }

      // Example: if the layout had no view with R.id.button, every earlier lookup would succeed,
      // the break here would leave id equal to R.id.button, and the message would end with that
      // ID's resource name.
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // Like every other view in this method, a Group counts as required here: its absence stops
      // the binding.
      id = R.id.cannotChangeCarLayer;
      Group cannotChangeCarLayer = ViewBindings.findChildViewById(rootView, id);
      if (cannotChangeCarLayer == null) {
        break missingId;
      }

      id = R.id.cannotChangeDatesLayer;
      Group cannotChangeDatesLayer = ViewBindings.findChildViewById(rootView, id);
      if (cannotChangeDatesLayer == null) {
        break missingId;
      }

      id = R.id.cannotChangePlaceLayer;
      Group cannotChangePlaceLayer = ViewBindings.findChildViewById(rootView, id);
      if (cannotChangePlaceLayer == null) {
        break missingId;
      }

      id = R.id.carBottomBarrier;
      Barrier carBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (carBottomBarrier == null) {
        break missingId;
      }

      id = R.id.carBottomSpace;
      Space carBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (carBottomSpace == null) {
        break missingId;
      }

      id = R.id.carCannotBeModifiedLabel;
      TextView carCannotBeModifiedLabel = ViewBindings.findChildViewById(rootView, id);
      if (carCannotBeModifiedLabel == null) {
        break missingId;
      }

      id = R.id.car_card;
      MaterialCardView carCard = ViewBindings.findChildViewById(rootView, id);
      if (carCard == null) {
        break missingId;
      }

      // The lookup asks for a plain View, so any view class with this ID satisfies it.
      id = R.id.carCardDisabledForeground;
      View carCardDisabledForeground = ViewBindings.findChildViewById(rootView, id);
      if (carCardDisabledForeground == null) {
        break missingId;
      }

      id = R.id.car_imageview;
      ImageView carImageview = ViewBindings.findChildViewById(rootView, id);
      if (carImageview == null) {
        break missingId;
      }

      id = R.id.car_title_textview;
      TextView carTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (carTitleTextview == null) {
        break missingId;
      }

      id = R.id.container_appbar;
      AppBarLayout containerAppbar = ViewBindings.findChildViewById(rootView, id);
      if (containerAppbar == null) {
        break missingId;
      }

      id = R.id.date_title_textview;
      TextView dateTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTextview == null) {
        break missingId;
      }

      id = R.id.datesBottomBarrier;
      Barrier datesBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (datesBottomBarrier == null) {
        break missingId;
      }

      id = R.id.datesBottomSpace;
      Space datesBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (datesBottomSpace == null) {
        break missingId;
      }

      id = R.id.datesCannotBeModifiedLabel;
      TextView datesCannotBeModifiedLabel = ViewBindings.findChildViewById(rootView, id);
      if (datesCannotBeModifiedLabel == null) {
        break missingId;
      }

      id = R.id.dates_card;
      MaterialCardView datesCard = ViewBindings.findChildViewById(rootView, id);
      if (datesCard == null) {
        break missingId;
      }

      id = R.id.datesCardDisabledForeground;
      View datesCardDisabledForeground = ViewBindings.findChildViewById(rootView, id);
      if (datesCardDisabledForeground == null) {
        break missingId;
      }

      id = R.id.departure_date_title_textview;
      TextView departureDateTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (departureDateTitleTextview == null) {
        break missingId;
      }

      // The checks run one at a time in source order, so only the first missing ID is reported,
      // even when several are absent.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.insurance_card;
      MaterialCardView insuranceCard = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCard == null) {
        break missingId;
      }

      id = R.id.insurance_title_textview;
      TextView insuranceTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (insuranceTitleTextview == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      // The Chip-typed lookups follow the same break pattern. A view that has the ID but is not a
      // Chip fails at the assignment with a ClassCastException, not with the missing-ID error.
      id = R.id.modify_airport_textview;
      Chip modifyAirportTextview = ViewBindings.findChildViewById(rootView, id);
      if (modifyAirportTextview == null) {
        break missingId;
      }

      id = R.id.modify_car_textview;
      Chip modifyCarTextview = ViewBindings.findChildViewById(rootView, id);
      if (modifyCarTextview == null) {
        break missingId;
      }

      id = R.id.modify_date_textview;
      Chip modifyDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (modifyDateTextview == null) {
        break missingId;
      }

      id = R.id.modify_insurance_textview;
      Chip modifyInsuranceTextview = ViewBindings.findChildViewById(rootView, id);
      if (modifyInsuranceTextview == null) {
        break missingId;
      }

      id = R.id.modify_option_textview;
      Chip modifyOptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (modifyOptionTextview == null) {
        break missingId;
      }

      id = R.id.modify_place_textview;
      Chip modifyPlaceTextview = ViewBindings.findChildViewById(rootView, id);
      if (modifyPlaceTextview == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The new_ and old_ lookups below alternate with nothing else, twelve required TextViews in
      // a row.
      id = R.id.new_airport_textview;
      TextView newAirportTextview = ViewBindings.findChildViewById(rootView, id);
      if (newAirportTextview == null) {
        break missingId;
      }

      id = R.id.new_car_textview;
      TextView newCarTextview = ViewBindings.findChildViewById(rootView, id);
      if (newCarTextview == null) {
        break missingId;
      }

      id = R.id.new_departure_date_textview;
      TextView newDepartureDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (newDepartureDateTextview == null) {
        break missingId;
      }

      id = R.id.new_insurance_textview;
      TextView newInsuranceTextview = ViewBindings.findChildViewById(rootView, id);
      if (newInsuranceTextview == null) {
        break missingId;
      }

      id = R.id.new_place_textview;
      TextView newPlaceTextview = ViewBindings.findChildViewById(rootView, id);
      if (newPlaceTextview == null) {
        break missingId;
      }

      id = R.id.new_return_date_textview;
      TextView newReturnDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (newReturnDateTextview == null) {
        break missingId;
      }

      id = R.id.old_airport_textview;
      TextView oldAirportTextview = ViewBindings.findChildViewById(rootView, id);
      if (oldAirportTextview == null) {
        break missingId;
      }

      id = R.id.old_car_textview;
      TextView oldCarTextview = ViewBindings.findChildViewById(rootView, id);
      if (oldCarTextview == null) {
        break missingId;
      }

      id = R.id.old_departure_date_textview;
      TextView oldDepartureDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (oldDepartureDateTextview == null) {
        break missingId;
      }

      id = R.id.old_insurance_textview;
      TextView oldInsuranceTextview = ViewBindings.findChildViewById(rootView, id);
      if (oldInsuranceTextview == null) {
        break missingId;
      }

      id = R.id.old_place_textview;
      TextView oldPlaceTextview = ViewBindings.findChildViewById(rootView, id);
      if (oldPlaceTextview == null) {
        break missingId;
      }

      id = R.id.old_return_date_textview;
      TextView oldReturnDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (oldReturnDateTextview == null) {
        break missingId;
      }

      id = R.id.option_card;
      MaterialCardView optionCard = ViewBindings.findChildViewById(rootView, id);
      if (optionCard == null) {
        break missingId;
      }

      // Typed as LinearLayout. This is a separate ID from optionsContainer, which the constructor
      // resolves without any check.
      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.options_title_textview;
      TextView optionsTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitleTextview == null) {
        break missingId;
      }

      // The root stands in for parent. This cast runs before the remaining lookups, so a root of
      // any other type fails here with ClassCastException rather than reporting a missing ID.
      CoordinatorLayout parent = (CoordinatorLayout) rootView;

      // The lookups continue after the cast in the same pattern; a failure here still reports
      // through id.
      id = R.id.placeBottomBarrier;
      Barrier placeBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (placeBottomBarrier == null) {
        break missingId;
      }

      id = R.id.placeBottomSpace;
      Space placeBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (placeBottomSpace == null) {
        break missingId;
      }

      id = R.id.placeCannotBeModifiedLabel;
      TextView placeCannotBeModifiedLabel = ViewBindings.findChildViewById(rootView, id);
      if (placeCannotBeModifiedLabel == null) {
        break missingId;
      }

      id = R.id.place_card;
      MaterialCardView placeCard = ViewBindings.findChildViewById(rootView, id);
      if (placeCard == null) {
        break missingId;
      }

      id = R.id.placeCardDisabledForeground;
      View placeCardDisabledForeground = ViewBindings.findChildViewById(rootView, id);
      if (placeCardDisabledForeground == null) {
        break missingId;
      }

      id = R.id.place_title_textview;
      TextView placeTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (placeTitleTextview == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means every checked view was found.
      id = R.id.return_date_title_textview;
      TextView returnDateTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (returnDateTitleTextview == null) {
        break missingId;
      }

      // Every checked lookup succeeded, so each argument is non-null. The constructor then
      // resolves the thirteen unchecked views on the same root.
      return new FragmentUpdateBookingBinding((CoordinatorLayout) rootView, airportCard,
          airportTitleTextview, button, buttonContainer, cannotChangeCarLayer,
          cannotChangeDatesLayer, cannotChangePlaceLayer, carBottomBarrier, carBottomSpace,
          carCannotBeModifiedLabel, carCard, carCardDisabledForeground, carImageview,
          carTitleTextview, containerAppbar, dateTitleTextview, datesBottomBarrier,
          datesBottomSpace, datesCannotBeModifiedLabel, datesCard, datesCardDisabledForeground,
          departureDateTitleTextview, guideline, insuranceCard, insuranceTitleTextview, matToolbar,
          modifyAirportTextview, modifyCarTextview, modifyDateTextview, modifyInsuranceTextview,
          modifyOptionTextview, modifyPlaceTextview, nestedScrollView, newAirportTextview,
          newCarTextview, newDepartureDateTextview, newInsuranceTextview, newPlaceTextview,
          newReturnDateTextview, oldAirportTextview, oldCarTextview, oldDepartureDateTextview,
          oldInsuranceTextview, oldPlaceTextview, oldReturnDateTextview, optionCard, optionsLayout,
          optionsTitleTextview, parent, placeBottomBarrier, placeBottomSpace,
          placeCannotBeModifiedLabel, placeCard, placeCardDisabledForeground, placeTitleTextview,
          returnDateTitleTextview);
    }
    // Only reached after a break. getResourceName turns the int ID into its "package:type/entry"
    // name, which the message shows in place of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the single ID that stopped the lookups, the first one missing in
    // source order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
