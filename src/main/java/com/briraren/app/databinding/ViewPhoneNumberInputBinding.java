/*
 * Binds the phone number input layout, a ConstraintLayout root with nine required children: a
 * click zone, a code field and its layout, the number field and its layout, an error text, a fake
 * hint, and a field and layout named style hack. As with the other bindings, both inflate
 * overloads delegate to bind. bind resolves every child by id before the private constructor runs,
 * so a built instance has all nine fields non-null. The order of lookups in bind fixes which id is
 * reported when several are missing.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.virtuo.customer.R;

public final class ViewPhoneNumberInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View phoneNumberClickZone;

  @NonNull
  public final TextInputEditText phoneNumberCodeEdittext;

  @NonNull
  public final TextInputLayout phoneNumberCodeInputLayout;

  @NonNull
  public final TextInputEditText phoneNumberEdittext;

  @NonNull
  public final TextView phoneNumberErrorTextview;

  @NonNull
  public final TextView phoneNumberFakeHint;

  @NonNull
  public final TextInputLayout phoneNumberInputLayout;

  /**
   * Required like every other child: removing this view from the layout makes bind throw for its
   * id.
   */
  @NonNull
  public final TextInputEditText phoneNumberStyleHackEdittext;

  @NonNull
  public final TextInputLayout phoneNumberStyleHackLayout;

  private ViewPhoneNumberInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull View phoneNumberClickZone, @NonNull TextInputEditText phoneNumberCodeEdittext,
      @NonNull TextInputLayout phoneNumberCodeInputLayout,
      @NonNull TextInputEditText phoneNumberEdittext, @NonNull TextView phoneNumberErrorTextview,
      @NonNull TextView phoneNumberFakeHint, @NonNull TextInputLayout phoneNumberInputLayout,
      @NonNull TextInputEditText phoneNumberStyleHackEdittext,
      @NonNull TextInputLayout phoneNumberStyleHackLayout) {
    this.rootView = rootView;
    this.phoneNumberClickZone = phoneNumberClickZone;
    this.phoneNumberCodeEdittext = phoneNumberCodeEdittext;
    this.phoneNumberCodeInputLayout = phoneNumberCodeInputLayout;
    this.phoneNumberEdittext = phoneNumberEdittext;
    this.phoneNumberErrorTextview = phoneNumberErrorTextview;
    this.phoneNumberFakeHint = phoneNumberFakeHint;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
    this.phoneNumberStyleHackEdittext = phoneNumberStyleHackEdittext;
    this.phoneNumberStyleHackLayout = phoneNumberStyleHackLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only shapes layout params.
    // The explicit addView below attaches when asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.view_phone_number_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneNumberInputBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Each of the nine lookups sets id before searching, so on a break id holds exactly the first
    // missing view. With the click zone present and the code field missing, the message names
    // phone_number_code_edittext even if later views are also gone.
    missingId: {
      id = R.id.phone_number_click_zone;
      // findChildViewById searches the root's descendants, not the root itself, so an id set on
      // the root view would not match.
      View phoneNumberClickZone = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberClickZone == null) {
        break missingId;
      }

      id = R.id.phone_number_code_edittext;
      TextInputEditText phoneNumberCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberCodeEdittext == null) {
        break missingId;
      }

      id = R.id.phone_number_code_input_layout;
      TextInputLayout phoneNumberCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_edittext;
      TextInputEditText phoneNumberEdittext = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdittext == null) {
        break missingId;
      }

      id = R.id.phone_number_error_textview;
      TextView phoneNumberErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberErrorTextview == null) {
        break missingId;
      }

      id = R.id.phone_number_fake_hint;
      TextView phoneNumberFakeHint = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberFakeHint == null) {
        break missingId;
      }

      id = R.id.phone_number_input_layout;
      TextInputLayout phoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_style_hack_edittext;
      TextInputEditText phoneNumberStyleHackEdittext = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberStyleHackEdittext == null) {
        break missingId;
      }

      id = R.id.phone_number_style_hack_layout;
      TextInputLayout phoneNumberStyleHackLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberStyleHackLayout == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; the arguments follow the constructor's parameter
      // order, which matches the field order.
      return new ViewPhoneNumberInputBinding((ConstraintLayout) rootView, phoneNumberClickZone,
          phoneNumberCodeEdittext, phoneNumberCodeInputLayout, phoneNumberEdittext,
          phoneNumberErrorTextview, phoneNumberFakeHint, phoneNumberInputLayout,
          phoneNumberStyleHackEdittext, phoneNumberStyleHackLayout);
    }
    // Reached only by a break, so id is one of the nine looked-up ids and the resulting
    // NullPointerException carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
