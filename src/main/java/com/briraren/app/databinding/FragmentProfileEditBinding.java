/*
 * Collects the views of the fragment_profile_edit layout under a CoordinatorLayout root, including
 * a nested binding for the included phone number input. inflate builds the tree and calls bind,
 * which looks up eighteen ids in a fixed order, stops with a NullPointerException naming the first
 * one absent, and otherwise passes everything to the private constructor. The last id is not kept
 * as a view: its view is wrapped by ViewPhoneNumberInputBinding.bind and the field holds that
 * binding, so its inner views are reached through it. Every field is final and set once.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixHeaderCTA;
import com.briraren.app.ui.view.RoundImageView;
import com.virtuo.customer.R;

public final class FragmentProfileEditBinding implements ViewBinding {
  /**
   * getRoot returns this as a CoordinatorLayout, the type bind casts the inflated root to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View addressClickZone;

  /**
   * The edit text and its TextInputLayout are looked up by separate ids and stored side by side;
   * neither is derived from the other.
   */
  @NonNull
  public final TextInputEditText addressEdittext;

  @NonNull
  public final TextInputLayout addressInputLayout;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialCardView balanceCardview;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final PhoenixHeaderCTA deleteChip;

  @NonNull
  public final TextInputEditText emailEdittext;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView nameTextview;

  @NonNull
  public final View passwordClickZone;

  @NonNull
  public final TextInputEditText passwordEdittext;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  /**
   * Held as a plain View rather than a ConstraintLayout Guideline, so bind only requires that some
   * view carries this id.
   */
  @NonNull
  public final View phoneInputGuideline;

  @NonNull
  public final RoundImageView userPictureImageview;

  /**
   * Holds the binding built for the included layout, not the raw view found under
   * view_phone_number_container.
   */
  @NonNull
  public final ViewPhoneNumberInputBinding viewPhoneNumberContainer;

  /**
   * Nineteen arguments in the same order as the fields; bind is the only caller and passes them in
   * lookup order.
   */
  private FragmentProfileEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View addressClickZone, @NonNull TextInputEditText addressEdittext,
      @NonNull TextInputLayout addressInputLayout, @NonNull AppBarLayout appbar,
      @NonNull MaterialCardView balanceCardview,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull PhoenixBottomCTA confirmButton, @NonNull PhoenixHeaderCTA deleteChip,
      @NonNull TextInputEditText emailEdittext, @NonNull TextInputLayout emailInputLayout,
      @NonNull MaterialToolbar matToolbar, @NonNull TextView nameTextview,
      @NonNull View passwordClickZone, @NonNull TextInputEditText passwordEdittext,
      @NonNull TextInputLayout passwordInputLayout, @NonNull View phoneInputGuideline,
      @NonNull RoundImageView userPictureImageview,
      @NonNull ViewPhoneNumberInputBinding viewPhoneNumberContainer) {
    this.rootView = rootView;
    this.addressClickZone = addressClickZone;
    this.addressEdittext = addressEdittext;
    this.addressInputLayout = addressInputLayout;
    this.appbar = appbar;
    this.balanceCardview = balanceCardview;
    this.collapsingToolbar = collapsingToolbar;
    this.confirmButton = confirmButton;
    this.deleteChip = deleteChip;
    this.emailEdittext = emailEdittext;
    this.emailInputLayout = emailInputLayout;
    this.matToolbar = matToolbar;
    this.nameTextview = nameTextview;
    this.passwordClickZone = passwordClickZone;
    this.passwordEdittext = passwordEdittext;
    this.passwordInputLayout = passwordInputLayout;
    this.phoneInputGuideline = phoneInputGuideline;
    this.userPictureImageview = userPictureImageview;
    this.viewPhoneNumberContainer = viewPhoneNumberContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are built for the root and the caller must attach
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument is false so inflate returns the layout root rather than parent, which is
    // what bind expects; attachment, when asked, happens through addView, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labeled block: each null lookup leaves id on the failed view and breaks out to the throw
    // below; only a full set of views reaches the return inside.
    missingId: {
      // The order of these eighteen lookups decides which id the error names when more than one is
      // missing; address_click_zone comes first.
      id = R.id.address_click_zone;
      View addressClickZone = ViewBindings.findChildViewById(rootView, id);
      if (addressClickZone == null) {
        break missingId;
      }

      id = R.id.address_edittext;
      TextInputEditText addressEdittext = ViewBindings.findChildViewById(rootView, id);
      if (addressEdittext == null) {
        break missingId;
      }

      id = R.id.address_input_layout;
      TextInputLayout addressInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressInputLayout == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.balance_cardview;
      MaterialCardView balanceCardview = ViewBindings.findChildViewById(rootView, id);
      if (balanceCardview == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      // The assignment casts the found view to CollapsingToolbarLayout, so a different class under
      // this id fails with ClassCastException rather than the missing-view message.
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.delete_chip;
      PhoenixHeaderCTA deleteChip = ViewBindings.findChildViewById(rootView, id);
      if (deleteChip == null) {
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

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.name_textview;
      TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.password_click_zone;
      View passwordClickZone = ViewBindings.findChildViewById(rootView, id);
      if (passwordClickZone == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      TextInputEditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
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

      id = R.id.user_picture_imageview;
      RoundImageView userPictureImageview = ViewBindings.findChildViewById(rootView, id);
      if (userPictureImageview == null) {
        break missingId;
      }

      // Looked up as a plain View first so its absence is reported with this id by the same
      // message as the others.
      id = R.id.view_phone_number_container;
      View viewPhoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneNumberContainer == null) {
        break missingId;
      }
      // Only reached once the included root exists; any exception thrown by the nested bind is not
      // caught here and leaves this method as it is.
      ViewPhoneNumberInputBinding binding_viewPhoneNumberContainer = ViewPhoneNumberInputBinding.bind(viewPhoneNumberContainer);

      // The root cast to CoordinatorLayout happens last, after every lookup and the nested bind
      // have succeeded.
      return new FragmentProfileEditBinding((CoordinatorLayout) rootView, addressClickZone,
          addressEdittext, addressInputLayout, appbar, balanceCardview, collapsingToolbar,
          confirmButton, deleteChip, emailEdittext, emailInputLayout, matToolbar, nameTextview,
          passwordClickZone, passwordEdittext, passwordInputLayout, phoneInputGuideline,
          userPictureImageview, binding_viewPhoneNumberContainer);
    }
    // id names whichever lookup broke out; getResourceName turns it into a package:id/name string
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
