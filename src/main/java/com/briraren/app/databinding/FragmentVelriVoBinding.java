/*
 * Binds the charger map layout, rooted at a CoordinatorLayout, to twenty-two typed child
 * references: chips, toolbar and app bar, a map fragment container, a detail card with station
 * texts, and layout helpers such as guidelines and a barrier. Both inflate overloads end in bind,
 * which looks up every child by id in alphabetical field order and throws on the first absent one.
 * Callers therefore either get a holder with every field set or an exception. The holder only
 * stores references and keeps no other state.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.virtuo.customer.R;

public final class FragmentVelriVoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Chip allChargerChoice;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Bound as a plain View rather than a subtype, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View blockingLoader;

  @NonNull
  public final ExtendedFloatingActionButton centerMyLocation;

  @NonNull
  public final MaterialCardView chargerDetailSheet;

  @NonNull
  public final NestedScrollView chargerScrollView;

  @NonNull
  public final TextView chargerStationAddress;

  @NonNull
  public final TextView chargerStationName;

  @NonNull
  public final LinearLayout chargerStationServices;

  @NonNull
  public final ChipGroup choiceGroup;

  /**
   * A ConstraintLayout found inside the tree, separate from the CoordinatorLayout root that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider;

  /**
   * Guidelines and the barrier are ConstraintLayout helpers; they are bound like the other
   * children, so their ids must be present too or bind throws.
   */
  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final Chip fastChargerChoice;

  @NonNull
  public final Barrier gradientBottomBarrier;

  /**
   * Only the container view is bound; nothing in this class adds a fragment to it.
   */
  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView navigateIcon;

  @NonNull
  public final TextView numberOfCharger;

  @NonNull
  public final Chip refreshSearch;

  @NonNull
  public final TextView search;

  @NonNull
  public final Guideline startMargin;

  /**
   * Private constructor taking the root and all twenty-two children in field order; bind is its
   * only caller.
   */
  private FragmentVelriVoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Chip allChargerChoice, @NonNull AppBarLayout appBarLayout,
      @NonNull View blockingLoader, @NonNull ExtendedFloatingActionButton centerMyLocation,
      @NonNull MaterialCardView chargerDetailSheet, @NonNull NestedScrollView chargerScrollView,
      @NonNull TextView chargerStationAddress, @NonNull TextView chargerStationName,
      @NonNull LinearLayout chargerStationServices, @NonNull ChipGroup choiceGroup,
      @NonNull ConstraintLayout constraintLayout, @NonNull View divider, @NonNull Guideline endMargin,
      @NonNull Chip fastChargerChoice, @NonNull Barrier gradientBottomBarrier,
      @NonNull FragmentContainerView mapContainer, @NonNull MaterialToolbar matToolbar,
      @NonNull ImageView navigateIcon, @NonNull TextView numberOfCharger,
      @NonNull Chip refreshSearch, @NonNull TextView search, @NonNull Guideline startMargin) {
    // Each reference is stored unchanged; no view is modified during binding.
    this.rootView = rootView;
    this.allChargerChoice = allChargerChoice;
    this.appBarLayout = appBarLayout;
    this.blockingLoader = blockingLoader;
    this.centerMyLocation = centerMyLocation;
    this.chargerDetailSheet = chargerDetailSheet;
    this.chargerScrollView = chargerScrollView;
    this.chargerStationAddress = chargerStationAddress;
    this.chargerStationName = chargerStationName;
    this.chargerStationServices = chargerStationServices;
    this.choiceGroup = choiceGroup;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.endMargin = endMargin;
    this.fastChargerChoice = fastChargerChoice;
    this.gradientBottomBarrier = gradientBottomBarrier;
    this.mapContainer = mapContainer;
    this.matToolbar = matToolbar;
    this.navigateIcon = navigateIcon;
    this.numberOfCharger = numberOfCharger;
    this.refreshSearch = refreshSearch;
    this.search = search;
    this.startMargin = startMargin;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVelriVoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVelriVoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from the class name, and this call is what ties the class
    // to fragment_charger_map. Attach is false here and addView below does any attaching, which
    // throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_charger_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVelriVoBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.allChargerChoice;
      Chip allChargerChoice = ViewBindings.findChildViewById(rootView, id);
      if (allChargerChoice == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Any view type with this id satisfies a plain View lookup, unlike the typed lookups above,
      // where a view of the wrong type makes the assignment throw ClassCastException.
      id = R.id.blockingLoader;
      View blockingLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockingLoader == null) {
        break missingId;
      }

      id = R.id.centerMyLocation;
      ExtendedFloatingActionButton centerMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (centerMyLocation == null) {
        break missingId;
      }

      id = R.id.chargerDetailSheet;
      MaterialCardView chargerDetailSheet = ViewBindings.findChildViewById(rootView, id);
      if (chargerDetailSheet == null) {
        break missingId;
      }

      id = R.id.chargerScrollView;
      NestedScrollView chargerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chargerScrollView == null) {
        break missingId;
      }

      id = R.id.chargerStationAddress;
      TextView chargerStationAddress = ViewBindings.findChildViewById(rootView, id);
      if (chargerStationAddress == null) {
        break missingId;
      }

      id = R.id.chargerStationName;
      TextView chargerStationName = ViewBindings.findChildViewById(rootView, id);
      if (chargerStationName == null) {
        break missingId;
      }

      id = R.id.chargerStationServices;
      LinearLayout chargerStationServices = ViewBindings.findChildViewById(rootView, id);
      if (chargerStationServices == null) {
        break missingId;
      }

      id = R.id.choiceGroup;
      ChipGroup choiceGroup = ViewBindings.findChildViewById(rootView, id);
      if (choiceGroup == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.fastChargerChoice;
      Chip fastChargerChoice = ViewBindings.findChildViewById(rootView, id);
      if (fastChargerChoice == null) {
        break missingId;
      }

      id = R.id.gradientBottomBarrier;
      Barrier gradientBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (gradientBottomBarrier == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // Uses the snake_case id mat_toolbar, unlike the camelCase ids around it, so this lookup
      // must match that exact id in the layout.
      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.navigateIcon;
      ImageView navigateIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigateIcon == null) {
        break missingId;
      }

      id = R.id.numberOfCharger;
      TextView numberOfCharger = ViewBindings.findChildViewById(rootView, id);
      if (numberOfCharger == null) {
        break missingId;
      }

      id = R.id.refreshSearch;
      Chip refreshSearch = ViewBindings.findChildViewById(rootView, id);
      if (refreshSearch == null) {
        break missingId;
      }

      // Any TextView subclass carrying this id also passes, since the assignment only requires a
      // TextView.
      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a
      // CoordinatorLayout.
      return new FragmentVelriVoBinding((CoordinatorLayout) rootView, allChargerChoice,
          appBarLayout, blockingLoader, centerMyLocation, chargerDetailSheet, chargerScrollView,
          chargerStationAddress, chargerStationName, chargerStationServices, choiceGroup,
          constraintLayout, divider, endMargin, fastChargerChoice, gradientBottomBarrier,
          mapContainer, matToolbar, navigateIcon, numberOfCharger, refreshSearch, search,
          startMargin);
    }
    // id names the first failed lookup in the order above; for example, if chargerDetailSheet and
    // search are both gone, the exception names chargerDetailSheet, since it is checked fifth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
