/*
 * Holds typed references to the four views of the password step of account creation, rooted at a
 * LinearLayout: a title, a password input with its layout, and a button. inflate builds the tree
 * and passes it to bind, which finds each view by id in order and throws, naming the first one
 * absent.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentCreateAccountPasswordBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhoenixBottomCTA forgotPasswordButton;

  @NonNull
  public final TextInputEditText passwordEdittext;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView titleTextview;

  private FragmentCreateAccountPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull PhoenixBottomCTA forgotPasswordButton,
      @NonNull TextInputEditText passwordEdittext, @NonNull TextInputLayout passwordInputLayout,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.forgotPasswordButton = forgotPasswordButton;
    this.passwordEdittext = passwordEdittext;
    this.passwordInputLayout = passwordInputLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountPasswordBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because it receives addView; bind runs
    // after the view is attached.
    View root = inflater.inflate(R.layout.fragment_create_account_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.forgot_password_button;
      PhoenixBottomCTA forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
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

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new FragmentCreateAccountPasswordBinding((LinearLayout) rootView,
          forgotPasswordButton, passwordEdittext, passwordInputLayout, titleTextview);
    }
    // id still holds the lookup that failed, for example password_edittext, and getResourceName
    // turns it into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
