/*
 * Binds a dialog layout holding a submit button and two text-input pairs, each a TextInputLayout
 * wrapper with its TextInputEditText. inflate creates the view tree and delegates to bind, which
 * finds all five children under the root. Callers then reach each input box and its wrapper
 * separately through the fields. If any child is missing, bind throws instead of returning.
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

/** View binding for dialog_password_forgot. */
public final class DialogPasswordForgotBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The wrapper layout and the edit text inside it are separate fields. Each needs its own id in
   * the layout, and both must be present for bind to succeed.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout emailInputLayout;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText emailEdittext;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout licenseLayout;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText licenseEdittext;

  @NonNull
  public final com.google.android.material.button.MaterialButton forgotPasswordButton;

  private DialogPasswordForgotBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.textfield.TextInputLayout emailInputLayout, @NonNull com.google.android.material.textfield.TextInputEditText emailEdittext, @NonNull com.google.android.material.textfield.TextInputLayout licenseLayout, @NonNull com.google.android.material.textfield.TextInputEditText licenseEdittext, @NonNull com.google.android.material.button.MaterialButton forgotPasswordButton) {
    this.rootView = rootView;
    this.emailInputLayout = emailInputLayout;
    this.emailEdittext = emailEdittext;
    this.licenseLayout = licenseLayout;
    this.licenseEdittext = licenseEdittext;
    this.forgotPasswordButton = forgotPasswordButton;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordForgotBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the returned root carries no container-specific layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordForgotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Keeping attach off makes inflate return the layout's root, which is what bind needs. The
    // explicit addView below does the attaching, so a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.dialog_password_forgot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordForgotBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go emailInputLayout, emailEdittext, licenseLayout, licenseEdittext,
    // forgotPasswordButton. The first null breaks out with id set to that view's id.
    missingId: {
      id = R.id.emailInputLayout;
      com.google.android.material.textfield.TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.emailEdittext;
      com.google.android.material.textfield.TextInputEditText emailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.licenseLayout;
      com.google.android.material.textfield.TextInputLayout licenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (licenseLayout == null) {
        break missingId;
      }

      id = R.id.licenseEdittext;
      com.google.android.material.textfield.TextInputEditText licenseEdittext = ViewBindings.findChildViewById(rootView, id);
      if (licenseEdittext == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      com.google.android.material.button.MaterialButton forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      // All five views were found. The root must be a ConstraintLayout or this cast throws.
      return new DialogPasswordForgotBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, emailInputLayout, emailEdittext, licenseLayout, licenseEdittext, forgotPasswordButton);
    }
    // For example, if licenseEdittext is absent, the first three lookups pass and id is
    // R.id.licenseEdittext here. The message then ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
