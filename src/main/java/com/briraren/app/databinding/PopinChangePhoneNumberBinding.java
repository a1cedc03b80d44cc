/*
 * Binds the popin_change_phone_number screen under a ConstraintLayout root. The screen has an app
 * bar with a toolbar, a title, a PopinEditText for the new phone number, a confirm PhoenixFAB and
 * two guidelines. The inflate overloads inflate the layout detached and pass its root to bind,
 * which searches for the seven children by id in order. The binding is constructed only once every
 * child is found; callers then reach each view through its final field and place getRoot on
 * screen.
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
import com.briraren.app.ui.view.PopinEditText;
import com.virtuo.customer.R;

public final class PopinChangePhoneNumberBinding implements ViewBinding {
  /**
   * The inflated root; bind casts it to ConstraintLayout only after all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final PopinEditText newPhoneNumber;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  private PopinChangePhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixFAB confirmButton,
      @NonNull Guideline endGuideline, @NonNull MaterialToolbar matToolbar,
      @NonNull PopinEditText newPhoneNumber, @NonNull Guideline startGuideline,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.endGuideline = endGuideline;
    this.matToolbar = matToolbar;
    this.newPhoneNumber = newPhoneNumber;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopinChangePhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, and the view stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopinChangePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the return value the layout root rather than the
    // parent, which is what bind needs. attachToParent is then honoured by the explicit addView;
    // with a null parent and attachToParent true, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popin_change_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopinChangePhoneNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // appbar is checked first and title last. For example, with newPhoneNumber absent the
    // exception names newPhoneNumber, and neither startGuideline nor title is searched.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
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

      id = R.id.newPhoneNumber;
      PopinEditText newPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneNumber == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view exception, because every lookup has already passed.
      return new PopinChangePhoneNumberBinding((ConstraintLayout) rootView, appbar, confirmButton,
          endGuideline, matToolbar, newPhoneNumber, startGuideline, title);
    }
    // getResourceName turns the failed id into its full name for the message. An id with no
    // resource name would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
