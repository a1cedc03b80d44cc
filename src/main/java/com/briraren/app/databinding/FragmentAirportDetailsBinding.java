/*
 * Holds final, typed references to the widgets of the airport details screen, with a
 * NestedScrollView as the root, so callers reach each widget through a field instead of looking it
 * up by id. Every reference arrives through the public constructor and is fixed from then on.
 * getRoot hands the scroll view back as the ViewBinding root. The fields form a toolbar area, a
 * ChipGroup with two Chips, three MaterialCardView sections holding text inputs and a terminal
 * area laid out by a Flow helper, and a continue button.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for fragment_airport_details. */
public final class FragmentAirportDetailsBinding implements ViewBinding {
  /**
   * Private root, reached only through getRoot, which returns it as a NestedScrollView rather than
   * a plain View.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbar;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  /**
   * Typed only as android.view.View, so callers get the generic View API and nothing specific to
   * any widget class.
   */
  @NonNull
  public final android.view.View topPadding;

  @NonNull
  public final android.widget.TextView titleTextview;

  @NonNull
  public final com.google.android.material.chip.ChipGroup accessRadioGroup;

  @NonNull
  public final com.google.android.material.chip.Chip planeRadioButton;

  @NonNull
  public final com.google.android.material.chip.Chip trainRadioButton;

  @NonNull
  public final com.google.android.material.card.MaterialCardView planeCard;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout flightNumberInputLayout;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText flightNumberInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout flightCompanyInputLayout;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText flightCompanyInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout originCityInputLayout;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText originCityInput;

  @NonNull
  public final com.google.android.material.card.MaterialCardView trainCard;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout trainInputLayout;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText trainInput;

  @NonNull
  public final com.google.android.material.card.MaterialCardView terminalCard;

  @NonNull
  public final android.widget.TextView terminalTextview;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout terminalContainer;

  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow terminalFlow;

  @NonNull
  public final androidx.constraintlayout.widget.Barrier barrier;

  @NonNull
  public final com.google.android.material.button.MaterialButton continueButton;

  /**
   * Public constructor that only stores each argument; it does no null checks, and the NonNull
   * annotations guide tools but are not enforced at run time. Its parameter order differs from the
   * field declaration order, and several parameters share a type: four TextInputEditText, four
   * TextInputLayout, three MaterialCardView, two Chip, two ConstraintLayout and two TextView.
   * Swapping two arguments of the same type still compiles and wires the wrong widget to a field.
   */
  public FragmentAirportDetailsBinding(@NonNull androidx.core.widget.NestedScrollView rootView, @NonNull com.google.android.material.appbar.AppBarLayout appbar, @NonNull androidx.constraintlayout.widget.Barrier barrier, @NonNull com.google.android.material.chip.Chip trainRadioButton, @NonNull com.google.android.material.chip.Chip planeRadioButton, @NonNull com.google.android.material.chip.ChipGroup accessRadioGroup, @NonNull androidx.constraintlayout.widget.ConstraintLayout container, @NonNull com.google.android.material.button.MaterialButton continueButton, @NonNull com.google.android.material.textfield.TextInputEditText flightCompanyInput, @NonNull com.google.android.material.textfield.TextInputLayout flightCompanyInputLayout, @NonNull com.google.android.material.textfield.TextInputEditText flightNumberInput, @NonNull com.google.android.material.textfield.TextInputLayout flightNumberInputLayout, @NonNull com.google.android.material.appbar.MaterialToolbar toolbar, @NonNull com.google.android.material.textfield.TextInputEditText originCityInput, @NonNull com.google.android.material.textfield.TextInputLayout originCityInputLayout, @NonNull com.google.android.material.card.MaterialCardView planeCard, @NonNull com.google.android.material.card.MaterialCardView terminalCard, @NonNull androidx.constraintlayout.widget.ConstraintLayout terminalContainer, @NonNull androidx.constraintlayout.helper.widget.Flow terminalFlow, @NonNull android.widget.TextView terminalTextview, @NonNull android.widget.TextView titleTextview, @NonNull android.view.View topPadding, @NonNull com.google.android.material.card.MaterialCardView trainCard, @NonNull com.google.android.material.textfield.TextInputEditText trainInput, @NonNull com.google.android.material.textfield.TextInputLayout trainInputLayout) {
    // Assignments follow the parameter list, not the field order; each final field must be
    // assigned exactly once here, or the class does not compile.
    this.rootView = rootView;
    this.appbar = appbar;
    this.barrier = barrier;
    this.trainRadioButton = trainRadioButton;
    this.planeRadioButton = planeRadioButton;
    this.accessRadioGroup = accessRadioGroup;
    this.container = container;
    this.continueButton = continueButton;
    this.flightCompanyInput = flightCompanyInput;
    this.flightCompanyInputLayout = flightCompanyInputLayout;
    this.flightNumberInput = flightNumberInput;
    this.flightNumberInputLayout = flightNumberInputLayout;
    this.toolbar = toolbar;
    this.originCityInput = originCityInput;
    this.originCityInputLayout = originCityInputLayout;
    this.planeCard = planeCard;
    this.terminalCard = terminalCard;
    this.terminalContainer = terminalContainer;
    this.terminalFlow = terminalFlow;
    this.terminalTextview = terminalTextview;
    this.titleTextview = titleTextview;
    this.topPadding = topPadding;
    this.trainCard = trainCard;
    this.trainInput = trainInput;
    this.trainInputLayout = trainInputLayout;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the NestedScrollView without a cast;
   * every call returns the same instance passed to the constructor.
   */
  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }
}
