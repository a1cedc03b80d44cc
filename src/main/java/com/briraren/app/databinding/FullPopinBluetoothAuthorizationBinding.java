/*
 * Holds typed references to the views of the full_popin_bluetooth_authorization layout, so callers
 * reach them without repeated lookups. Either inflate overload inflates the layout and passes the
 * new root to bind. bind finds each required child by id and hands all of them to the private
 * constructor, and it can also be called on a view tree that already exists. The fields never
 * change after construction, and getRoot returns the ConstraintLayout that was bound. A layout
 * lacking any of the eleven required ids makes bind throw instead of returning a partial binding.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FullPopinBluetoothAuthorizationBinding implements ViewBinding {
  /**
   * Root of the bound layout; it is private, so getRoot, which satisfies ViewBinding, is the only
   * way to read it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final PhoenixBottomCTA continueButton;

  @NonNull
  public final TextView denyDescription;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline end;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView title;

  /**
   * Private so that every instance comes from bind, which has already checked each argument
   * against null.
   */
  private FullPopinBluetoothAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull View bottomBackground,
      @NonNull PhoenixBottomCTA continueButton, @NonNull TextView denyDescription,
      @NonNull TextView description, @NonNull Guideline end, @NonNull MaterialToolbar matToolbar,
      @NonNull ImageView pin, @NonNull ScrollView scrollview, @NonNull Guideline start,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomBackground = bottomBackground;
    this.continueButton = continueButton;
    this.denyDescription = denyDescription;
    this.description = description;
    this.end = end;
    this.matToolbar = matToolbar;
    this.pin = pin;
    this.scrollview = scrollview;
    this.start = start;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullPopinBluetoothAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPopinBluetoothAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the root's layout params, while
    // attaching is left to the code below; when attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.full_popin_bluetooth_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so it sees the same root in both cases.
    return bind(root);
  }

  @NonNull
  public static FullPopinBluetoothAuthorizationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the lookup and is reported.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id; the result is typed by the variable, so a child of another class at this id fails with
      // ClassCastException.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_background;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.continue_button;
      PhoenixBottomCTA continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.deny_description;
      TextView denyDescription = ViewBindings.findChildViewById(rootView, id);
      if (denyDescription == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here, even though all children were found.
      return new FullPopinBluetoothAuthorizationBinding((ConstraintLayout) rootView, appbar,
          bottomBackground, continueButton, denyDescription, description, end, matToolbar, pin,
          scrollview, start, title);
    }
    // Example: if appbar is found but bottom_background is not, id is R.id.bottom_background, and
    // getResourceName yields its full package:id/bottom_background name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
