/*
 * Exposes eight views of a ConstraintLayout-rooted layout: an app bar, a toolbar, a password input
 * layout and its edit text, an error text, a confirm button, a scroll view and a spacer. inflate
 * builds the tree from R.layout.fragment_password_499, and bind looks up each id in field-name
 * order. bind returns a holder only when all eight are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id not found. The holder reads
 * nothing from the views; any typed text stays in the edit text until a caller reads it.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.virtuo.customer.R;

public final class FragmentPassword499Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextInputEditText passwordEdittext;

  @NonNull
  public final TextView passwordErrorTextview;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space space;

  private FragmentPassword499Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton confirmButton,
      @NonNull MaterialToolbar matToolbar, @NonNull TextInputEditText passwordEdittext,
      @NonNull TextView passwordErrorTextview, @NonNull TextInputLayout passwordLayout,
      @NonNull ScrollView scrollView, @NonNull Space space) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.matToolbar = matToolbar;
    this.passwordEdittext = passwordEdittext;
    this.passwordErrorTextview = passwordErrorTextview;
    this.passwordLayout = passwordLayout;
    this.scrollView = scrollView;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the ConstraintLayout that bind received, the same instance on every call.
    return rootView;
  }

  @NonNull
  public static FragmentPassword499Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes cannot be turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassword499Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the new root, while a non-null
    // parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_password_499, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentPassword499Binding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one leaves the block.
    int id;
    // For example, if appbar is found but confirmButton is not, id holds the confirm_button value
    // at the break, and that name ends up in the message.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = com.leanplum.fcm.R.id.confirm_button;
      // Like every lookup, the found view is cast to the declared type, so a different widget
      // under this id throws ClassCastException instead of breaking out.
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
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

      id = R.id.password_error_textview;
      TextView passwordErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorTextview == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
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

      // Reached only when all eight lookups returned a view; the cast to ConstraintLayout can
      // still fail if the root has another type.
      return new FragmentPassword499Binding((ConstraintLayout) rootView, appbar, confirmButton,
          matToolbar, passwordEdittext, passwordErrorTextview, passwordLayout, scrollView, space);
    }
    // getResourceName throws Resources.NotFoundException when the integer matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
