/*
 * Binds the manual-contact form to typed view references. The root ConstraintLayout holds an app
 * bar and toolbar, margin guidelines, first-name and name input fields with their layouts, a
 * confirm button, and a scroll view. It also includes a phone-number section that is wrapped in
 * its own binding. inflate loads the layout and passes the root to bind. bind looks up twelve
 * children by ID, stopping at the first absent one, and reuses the root itself as mainLayout. It
 * then delegates the phone section's container to the nested binding's bind before constructing
 * the object.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentAddManualContactBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets mainLayout from the same root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final TextInputEditText firstNameEdittext;

  @NonNull
  public final TextInputLayout firstNameInputLayout;

  /**
   * Same object as rootView. bind takes it by casting the root, since the child search never
   * matches the root itself.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextInputEditText nameEdittext;

  @NonNull
  public final TextInputLayout nameInputLayout;

  /**
   * Declared as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View phoneInputGuideline;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Guideline startMargin;

  /**
   * Holds a nested binding rather than a view. It is built from the container view found by
   * view_phone_number_container.
   */
  @NonNull
  public final ViewPhoneNumberInputBinding viewPhoneNumberContainer;

  private FragmentAddManualContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull Guideline endMargin, @NonNull TextInputEditText firstNameEdittext,
      @NonNull TextInputLayout firstNameInputLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull MaterialToolbar matToolbar, @NonNull TextInputEditText nameEdittext,
      @NonNull TextInputLayout nameInputLayout, @NonNull View phoneInputGuideline,
      @NonNull ScrollView scrollView, @NonNull Guideline startMargin,
      @NonNull ViewPhoneNumberInputBinding viewPhoneNumberContainer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.endMargin = endMargin;
    this.firstNameEdittext = firstNameEdittext;
    this.firstNameInputLayout = firstNameInputLayout;
    this.mainLayout = mainLayout;
    this.matToolbar = matToolbar;
    this.nameEdittext = nameEdittext;
    this.nameInputLayout = nameInputLayout;
    this.phoneInputGuideline = phoneInputGuideline;
    this.scrollView = scrollView;
    this.startMargin = startMargin;
    this.viewPhoneNumberContainer = viewPhoneNumberContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddManualContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddManualContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself as its search root.
    View root = inflater.inflate(R.layout.fragment_add_manual_contact, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddManualContactBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks out of this block, leaving id set to the ID that was missing when
    // the exception below is built.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.first_name_edittext;
      TextInputEditText firstNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdittext == null) {
        break missingId;
      }

      id = R.id.first_name_input_layout;
      TextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInputLayout == null) {
        break missingId;
      }

      // No null check is needed here because rootView is the view being bound. It throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.name_edittext;
      TextInputEditText nameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (nameEdittext == null) {
        break missingId;
      }

      id = R.id.name_input_layout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_input_guideline;
      // phone_input_guideline is found like any other child, but only its existence is checked,
      // not its class.
      View phoneInputGuideline = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputGuideline == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.view_phone_number_container;
      // Only the container's presence is checked here. Its inner views are left to the nested bind
      // call below.
      View viewPhoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneNumberContainer == null) {
        break missingId;
      }
      // Runs only after all twelve lookups passed. Any exception from the nested bind propagates
      // out unchanged, bypassing this method's missing-view message.
      ViewPhoneNumberInputBinding binding_viewPhoneNumberContainer = ViewPhoneNumberInputBinding.bind(viewPhoneNumberContainer);

      // Passes the root twice, as rootView and again as mainLayout, along with the nested binding
      // in place of a container view.
      return new FragmentAddManualContactBinding((ConstraintLayout) rootView, appbar, confirmButton,
          endMargin, firstNameEdittext, firstNameInputLayout, mainLayout, matToolbar, nameEdittext,
          nameInputLayout, phoneInputGuideline, scrollView, startMargin,
          binding_viewPhoneNumberContainer);
    }
    // Example: if name_input_layout is absent, the lookups stop after name_edittext succeeds. The
    // message then names name_input_layout, and the phone container and nested binding are never
    // reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
