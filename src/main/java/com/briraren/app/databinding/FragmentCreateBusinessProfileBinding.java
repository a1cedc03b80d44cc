/*
 * Gives typed, non-null access to thirteen views of the fragment_create_business_profile layout.
 * inflate turns the layout resource into a view tree and hands its root to bind, which looks up
 * twelve ids in a fixed order and stops at the first one that is absent. Only bind calls the
 * private constructor, and only after every lookup has succeeded. getRoot returns the top
 * ConstraintLayout, which is the same object exposed as mainLayout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentCreateBusinessProfileBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot; it holds the same instance as mainLayout, because
   * bind casts one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextInputEditText billingAddressEdittext;

  @NonNull
  public final TextInputLayout billingAddressLayout;

  @NonNull
  public final TextInputEditText companyNameEdittext;

  @NonNull
  public final TextInputLayout companyNameInputLayout;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputEditText vatEdittext;

  @NonNull
  public final TextInputLayout vatInputLayout;

  /**
   * Private so that the only way to get a binding is through bind, which guarantees that every
   * argument was found before the fields are stored.
   */
  private FragmentCreateBusinessProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextInputEditText billingAddressEdittext,
      @NonNull TextInputLayout billingAddressLayout,
      @NonNull TextInputEditText companyNameEdittext,
      @NonNull TextInputLayout companyNameInputLayout, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialToolbar matToolbar,
      @NonNull ScrollView scrollView, @NonNull Space space, @NonNull TextView title,
      @NonNull TextInputEditText vatEdittext, @NonNull TextInputLayout vatInputLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.billingAddressEdittext = billingAddressEdittext;
    this.billingAddressLayout = billingAddressLayout;
    this.companyNameEdittext = companyNameEdittext;
    this.companyNameInputLayout = companyNameInputLayout;
    this.confirmButton = confirmButton;
    this.mainLayout = mainLayout;
    this.matToolbar = matToolbar;
    this.scrollView = scrollView;
    this.space = space;
    this.title = title;
    this.vatEdittext = vatEdittext;
    this.vatInputLayout = vatInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes are not turned into LayoutParams, so the
   * caller must size the view when it adds it somewhere.
   */
  @NonNull
  public static FragmentCreateBusinessProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateBusinessProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this call returns the layout's root rather than parent.
    // Passing parent still lets the root's layout_ attributes become matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_create_business_profile, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so a missing id throws after the view is already inside
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree that is already inflated, for example the one built by inflate above. The root
   * must be a ConstraintLayout, or the cast further down throws ClassCastException.
   */
  @NonNull
  public static FragmentCreateBusinessProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the failed view. For
      // example, if appbar is found but billing_address_edittext is not, the message reports
      // R.id.billing_address_edittext.
      id = R.id.appbar;
      // findChildViewById searches the root's descendants and returns null if none has the id. The
      // typed assignment casts the result, so a view of another class throws ClassCastException
      // instead of breaking out.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.billing_address_edittext;
      TextInputEditText billingAddressEdittext = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressEdittext == null) {
        break missingId;
      }

      id = R.id.billing_address_layout;
      TextInputLayout billingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLayout == null) {
        break missingId;
      }

      id = R.id.company_name_edittext;
      TextInputEditText companyNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (companyNameEdittext == null) {
        break missingId;
      }

      id = R.id.company_name_input_layout;
      TextInputLayout companyNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyNameInputLayout == null) {
        break missingId;
      }

      // This id constant is read from a different package's R class; the lookup uses only its int
      // value.
      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is the main layout. A root that is not a
      // ConstraintLayout fails at this cast, before the remaining ids are checked.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vat_edittext;
      TextInputEditText vatEdittext = ViewBindings.findChildViewById(rootView, id);
      if (vatEdittext == null) {
        break missingId;
      }

      id = R.id.vat_input_layout;
      TextInputLayout vatInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (vatInputLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views. rootView is cast a second time for
      // the private root field.
      return new FragmentCreateBusinessProfileBinding((ConstraintLayout) rootView, appbar,
          billingAddressEdittext, billingAddressLayout, companyNameEdittext,
          companyNameInputLayout, confirmButton, mainLayout, matToolbar, scrollView, space, title,
          vatEdittext, vatInputLayout);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the crash message
    // shows which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partly filled binding, is what lets every field be
    // declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
