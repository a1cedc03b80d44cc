/*
 * Binds the popin_create_account_pin screen under a ConstraintLayout root. The screen has four
 * EditTexts pinNumber1 to pinNumber4, an error text view, buttons to resend the code and to change
 * the phone number, a title and subtitle, an app bar with toolbar and two guidelines. The inflate
 * overloads inflate the layout detached and hand its root to bind. bind finds all thirteen
 * children by id in a fixed order and only then builds the binding, so every field of a returned
 * instance is non-null.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.virtuo.customer.R;

public final class PopinCreateAccountPinBinding implements ViewBinding {
  /**
   * The layout root. bind casts it to ConstraintLayout once all thirteen lookups pass, and getRoot
   * returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton changePhoneNumberButton;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Required at bind time like every other field; no view in this binding is optional.
   */
  @NonNull
  public final TextView error;

  @NonNull
  public final MaterialToolbar matToolbar;

  /**
   * The four PIN fields are separate final fields rather than an array. Each is bound by its own
   * id lookup, in numeric order.
   */
  @NonNull
  public final EditText pinNumber1;

  @NonNull
  public final EditText pinNumber2;

  @NonNull
  public final EditText pinNumber3;

  @NonNull
  public final EditText pinNumber4;

  @NonNull
  public final MaterialButton resendCodeButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private PopinCreateAccountPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton changePhoneNumberButton,
      @NonNull Guideline endGuideline, @NonNull TextView error,
      @NonNull MaterialToolbar matToolbar, @NonNull EditText pinNumber1,
      @NonNull EditText pinNumber2, @NonNull EditText pinNumber3, @NonNull EditText pinNumber4,
      @NonNull MaterialButton resendCodeButton, @NonNull Guideline startGuideline,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.changePhoneNumberButton = changePhoneNumberButton;
    this.endGuideline = endGuideline;
    this.error = error;
    this.matToolbar = matToolbar;
    this.pinNumber1 = pinNumber1;
    this.pinNumber2 = pinNumber2;
    this.pinNumber3 = pinNumber3;
    this.pinNumber4 = pinNumber4;
    this.resendCodeButton = resendCodeButton;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopinCreateAccountPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Form without a parent: the root is inflated with no container, so the inflater gives it no
    // layout params and it remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopinCreateAccountPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root rather than the
    // parent, which bind needs. attachToParent true is then honoured by addView and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.popin_create_account_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopinCreateAccountPinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. For example, with pinNumber3 absent, the seven views from appbar
    // through pinNumber2 are found and id is left as R.id.pinNumber3. The five later ids are never
    // searched.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.change_phone_number_button;
      MaterialButton changePhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.pinNumber1;
      EditText pinNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber1 == null) {
        break missingId;
      }

      id = R.id.pinNumber2;
      EditText pinNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber2 == null) {
        break missingId;
      }

      id = R.id.pinNumber3;
      EditText pinNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber3 == null) {
        break missingId;
      }

      id = R.id.pinNumber4;
      EditText pinNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber4 == null) {
        break missingId;
      }

      id = R.id.resend_code_button;
      MaterialButton resendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeButton == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast happens only here, so a root of another type passes every lookup and then throws
      // ClassCastException.
      return new PopinCreateAccountPinBinding((ConstraintLayout) rootView, appbar,
          changePhoneNumberButton, endGuideline, error, matToolbar, pinNumber1, pinNumber2,
          pinNumber3, pinNumber4, resendCodeButton, startGuideline, subtitle, title);
    }
    // The failed id becomes its full package:type/entry name and is appended to the message, so
    // the log shows which of the thirteen views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
