/*
 * Binds the popin_login_pin layout to typed references: four single-character-style EditText
 * fields, an error text, title and subtitle, a resend button, a toolbar, an app bar and two
 * guidelines. inflate creates the view tree and hands its root to bind. bind looks up each child
 * in turn and builds the binding only when all twelve are present. If a child is absent, bind
 * throws a NullPointerException naming that child's resource id, so a returned binding never has a
 * null field.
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

public final class PopinLoginPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView error;

  @NonNull
  public final MaterialToolbar matToolbar;

  /**
   * First of four separate EditText fields, pinNumber1 to pinNumber4, each bound by its own id.
   * The binding keeps no combined value, so code reading the whole pin must gather all four.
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

  /**
   * Private so that bind, which has already checked each view, is the only way to build one.
   */
  private PopinLoginPinBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Guideline endGuideline, @NonNull TextView error, @NonNull MaterialToolbar matToolbar,
      @NonNull EditText pinNumber1, @NonNull EditText pinNumber2, @NonNull EditText pinNumber3,
      @NonNull EditText pinNumber4, @NonNull MaterialButton resendCodeButton,
      @NonNull Guideline startGuideline, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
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
  public static PopinLoginPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps default layout params and must be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopinLoginPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root, which bind needs. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.popin_login_pin, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopinLoginPinBinding bind(@NonNull View rootView) {
    // Records each id before its lookup, so after a break it still names the missing child.
    int id;
    // A missing view breaks out of this labeled block, skips the return and falls to the
    // exception.
    missingId: {
      id = R.id.appbar;
      // Lookups search the root's descendants in this order. With both appbar and pinNumber1
      // absent, appbar is the one reported.
      @NonNull AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      @NonNull Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.error;
      @NonNull TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      @NonNull MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      // The four pin fields are checked in order 1 to 4, so if pinNumber2 and pinNumber3 are both
      // absent, the error names pinNumber2.
      id = R.id.pinNumber1;
      @NonNull EditText pinNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber1 == null) {
        break missingId;
      }

      id = R.id.pinNumber2;
      @NonNull EditText pinNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber2 == null) {
        break missingId;
      }

      id = R.id.pinNumber3;
      @NonNull EditText pinNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber3 == null) {
        break missingId;
      }

      id = R.id.pinNumber4;
      @NonNull EditText pinNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber4 == null) {
        break missingId;
      }

      id = R.id.resend_code_button;
      @NonNull MaterialButton resendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeButton == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      @NonNull Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      @NonNull TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      @NonNull TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all children are found. A root that is not a
      // ConstraintLayout therefore gives a ClassCastException rather than the missing-view
      // message.
      return new PopinLoginPinBinding((ConstraintLayout) rootView, appbar, endGuideline, error,
          matToolbar, pinNumber1, pinNumber2, pinNumber3, pinNumber4, resendCodeButton,
          startGuideline, subtitle, title);
    }
    // Converts the failed id into its resource name, so the exception message shows a readable
    // identifier rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
