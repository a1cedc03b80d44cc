/*
 * Binds the birth-date profile layout, R.layout.popin_profile_birth_date, to typed fields. The
 * inflate overloads create the view tree and pass its root to bind. bind resolves the eight
 * required children in a fixed order and builds the binding only when all of them exist. Otherwise
 * it throws an exception that names the missing id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.PopinBirthDateEditText;
import com.virtuo.customer.R;

public final class PopinProfileBirthDateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PopinBirthDateEditText birthDate;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so callers must go through bind or inflate, which guarantee every argument is
   * non-null.
   */
  private PopinProfileBirthDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PopinBirthDateEditText birthDate,
      @NonNull PhoenixFAB confirmButton, @NonNull Guideline endGuideline,
      @NonNull MaterialToolbar matToolbar, @NonNull Guideline startGuideline,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.birthDate = birthDate;
    this.confirmButton = confirmButton;
    this.endGuideline = endGuideline;
    this.matToolbar = matToolbar;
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
  public static PopinProfileBirthDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout detached and without parent layout params; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopinProfileBirthDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.popin_profile_birth_date, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopinProfileBirthDateBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path reports exactly the id whose lookup returned
    // null.
    int id;
    // Each null check breaks to the shared error path below, so an exception stops at the first
    // missing view and later ids are never looked up.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.birth_date;
      PopinBirthDateEditText birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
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

      // Throws ClassCastException if the bound root view is not a ConstraintLayout.
      return new PopinProfileBirthDateBinding((ConstraintLayout) rootView, appbar, birthDate,
          confirmButton, endGuideline, matToolbar, startGuideline, subtitle, title);
    }
    // getResourceName gives the id's full resource name, so the message identifies the view more
    // clearly than the raw integer would.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
