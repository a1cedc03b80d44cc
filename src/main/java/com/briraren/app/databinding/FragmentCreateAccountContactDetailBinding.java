/*
 * Holds typed references to the views of the contact-detail account-creation layout, so a screen
 * can reach them without repeated lookups. inflate builds the view tree from the layout resource
 * and hands its root to bind; bind can also be called directly on a tree built elsewhere. bind
 * finds each required child by id in a fixed order, throws at the first one absent, and otherwise
 * passes all of them to the private constructor. The phone number area is wrapped in its own
 * nested binding, so its inner views are reached through that object rather than through this one.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

/**
 * Every field is final and set once by the constructor, so a binding reflects only the tree it was
 * bound to; if the views are replaced, a new instance must come from bind or inflate.
 */
public final class FragmentCreateAccountContactDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputEditText emailEdittext;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final Guideline endCard;

  @NonNull
  public final TextView marketingConsent;

  @NonNull
  public final SwitchCompat marketingConsentSwitch;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextInputEditText passwordEdittext;

  @NonNull
  public final TextView passwordHint;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  /**
   * Declared as a plain View, so any view type carrying this id satisfies bind, and only View
   * methods are available through this field.
   */
  @NonNull
  public final View phoneInputGuideline;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressTextview;

  @NonNull
  public final Space space;

  @NonNull
  public final Guideline startCard;

  @NonNull
  public final ChipGroup termsGroup;

  @NonNull
  public final View termsSeparator;

  @NonNull
  public final TextView termsTextview;

  @NonNull
  public final MaterialCardView topContainer;

  /**
   * Holds the nested binding built from the view_phone_number_container view, not that view
   * itself; the inner views of the phone input are read through this object.
   */
  @NonNull
  public final ViewPhoneNumberInputBinding viewPhoneNumberContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the parameter order must match the order bind passes them in.
   */
  private FragmentCreateAccountContactDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull ConstraintLayout container, @NonNull TextInputEditText emailEdittext,
      @NonNull TextInputLayout emailInputLayout, @NonNull Guideline endCard,
      @NonNull TextView marketingConsent, @NonNull SwitchCompat marketingConsentSwitch,
      @NonNull MaterialToolbar matToolbar, @NonNull TextInputEditText passwordEdittext,
      @NonNull TextView passwordHint, @NonNull TextInputLayout passwordInputLayout,
      @NonNull View phoneInputGuideline, @NonNull ProgressBar progress,
      @NonNull TextView progressTextview, @NonNull Space space, @NonNull Guideline startCard,
      @NonNull ChipGroup termsGroup, @NonNull View termsSeparator, @NonNull TextView termsTextview,
      @NonNull MaterialCardView topContainer,
      @NonNull ViewPhoneNumberInputBinding viewPhoneNumberContainer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.container = container;
    this.emailEdittext = emailEdittext;
    this.emailInputLayout = emailInputLayout;
    this.endCard = endCard;
    this.marketingConsent = marketingConsent;
    this.marketingConsentSwitch = marketingConsentSwitch;
    this.matToolbar = matToolbar;
    this.passwordEdittext = passwordEdittext;
    this.passwordHint = passwordHint;
    this.passwordInputLayout = passwordInputLayout;
    this.phoneInputGuideline = phoneInputGuideline;
    this.progress = progress;
    this.progressTextview = progressTextview;
    this.space = space;
    this.startCard = startCard;
    this.termsGroup = termsGroup;
    this.termsSeparator = termsSeparator;
    this.termsTextview = termsTextview;
    this.topContainer = topContainer;
    this.viewPhoneNumberContainer = viewPhoneNumberContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater does not build layout parameters for the root, so the caller
   * supplies them when adding the returned root to a container.
   */
  @NonNull
  public static FragmentCreateAccountContactDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters generated from it, but attachment is
    // left to the check below, so the inflater itself never adds the view.
    View root = inflater.inflate(R.layout.fragment_create_account_contact_detail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // view is attached before bind runs, so a failing bind leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child view makes bind throw here, after inflation, so a NullPointerException can
    // also come out of inflate.
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountContactDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Each successful lookup falls through toward the return at the end of the block; a failed one
    // breaks out to the code after it, where id still holds the id that was not found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // This id and the next come from a different R class than the others; the lookup works the
      // same way, and the error message below names whichever resource the value resolves to.
      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.leanplum.fcm.R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.email_edittext;
      TextInputEditText emailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.endCard;
      Guideline endCard = ViewBindings.findChildViewById(rootView, id);
      if (endCard == null) {
        break missingId;
      }

      id = R.id.marketingConsent;
      TextView marketingConsent = ViewBindings.findChildViewById(rootView, id);
      if (marketingConsent == null) {
        break missingId;
      }

      id = R.id.marketingConsentSwitch;
      SwitchCompat marketingConsentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (marketingConsentSwitch == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      TextInputEditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.password_hint;
      TextView passwordHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordHint == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_input_guideline;
      View phoneInputGuideline = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputGuideline == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_textview;
      TextView progressTextview = ViewBindings.findChildViewById(rootView, id);
      if (progressTextview == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.startCard;
      Guideline startCard = ViewBindings.findChildViewById(rootView, id);
      if (startCard == null) {
        break missingId;
      }

      id = R.id.termsGroup;
      ChipGroup termsGroup = ViewBindings.findChildViewById(rootView, id);
      if (termsGroup == null) {
        break missingId;
      }

      id = R.id.terms_separator;
      View termsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (termsSeparator == null) {
        break missingId;
      }

      id = R.id.terms_textview;
      TextView termsTextview = ViewBindings.findChildViewById(rootView, id);
      if (termsTextview == null) {
        break missingId;
      }

      id = R.id.top_container;
      MaterialCardView topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Found as a plain View first, so a missing container is reported by its own id before the
      // nested binding is built.
      id = R.id.view_phone_number_container;
      View viewPhoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneNumberContainer == null) {
        break missingId;
      }
      // The lookups inside the container are left to the nested class's bind; this block checks
      // only that the container itself exists.
      ViewPhoneNumberInputBinding binding_viewPhoneNumberContainer = ViewPhoneNumberInputBinding.bind(viewPhoneNumberContainer);

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than with the missing-view
      // error.
      return new FragmentCreateAccountContactDetailBinding((ConstraintLayout) rootView, appbar,
          confirmButton, container, emailEdittext, emailInputLayout, endCard,
          marketingConsent, marketingConsentSwitch, matToolbar, passwordEdittext,
          passwordHint, passwordInputLayout, phoneInputGuideline, progress, progressTextview,
          space, startCard, termsGroup, termsSeparator, termsTextview, topContainer,
          binding_viewPhoneNumberContainer);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry, for
    // example package:id/progress when the progress bar is absent, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
