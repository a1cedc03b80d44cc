/*
 * Holds typed references to the twelve required views of the fragment_end_rental_place layout:
 * three TextInputEditText and three TextInputLayout views for aisle, level and place, a confirm
 * button, a toolbar, a subtitle, guidelines and the ConstraintLayout root. The inflate overloads
 * inflate the layout detached, optionally add it to the parent, and pass the root to bind. bind
 * resolves every view by id and either returns a fully filled instance or throws an exception
 * naming the first missing id. Fields are final and set only by the private constructor.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentSyveFenPlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The edit text and its matching TextInputLayout are separate fields with separate ids, and bind
   * requires both.
   */
  @NonNull
  public final TextInputEditText aisleEdittext;

  @NonNull
  public final TextInputLayout aisleInputlayout;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final TextInputEditText levelEdittext;

  @NonNull
  public final TextInputLayout levelInputlayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextInputEditText placeEdittext;

  @NonNull
  public final TextInputLayout placeInputLayout;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final TextView subtitle;

  /**
   * Called only by bind, after every view has been found.
   */
  private FragmentSyveFenPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText aisleEdittext, @NonNull TextInputLayout aisleInputlayout,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull Guideline endMargin, @NonNull TextInputEditText levelEdittext,
      @NonNull TextInputLayout levelInputlayout, @NonNull MaterialToolbar matToolbar,
      @NonNull TextInputEditText placeEdittext, @NonNull TextInputLayout placeInputLayout,
      @NonNull Guideline startMargin, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.aisleEdittext = aisleEdittext;
    this.aisleInputlayout = aisleInputlayout;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.endMargin = endMargin;
    this.levelEdittext = levelEdittext;
    this.levelInputlayout = levelInputlayout;
    this.matToolbar = matToolbar;
    this.placeEdittext = placeEdittext;
    this.placeInputLayout = placeInputLayout;
    this.startMargin = startMargin;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyveFenPlaceBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in alphabetical order of field name, and the first null breaks out with
    // id still set. For example, if level_inputlayout is absent, the seventh lookup breaks out and
    // the message names that id, while place_edittext and later ids are never searched.
    missingId: {
      id = R.id.aisle_edittext;
      TextInputEditText aisleEdittext = ViewBindings.findChildViewById(rootView, id);
      if (aisleEdittext == null) {
        break missingId;
      }

      id = R.id.aisle_inputlayout;
      TextInputLayout aisleInputlayout = ViewBindings.findChildViewById(rootView, id);
      if (aisleInputlayout == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Taken from a different R class than the other ids, yet treated the same way by the null
      // check and the message.
      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.level_edittext;
      TextInputEditText levelEdittext = ViewBindings.findChildViewById(rootView, id);
      if (levelEdittext == null) {
        break missingId;
      }

      id = R.id.level_inputlayout;
      TextInputLayout levelInputlayout = ViewBindings.findChildViewById(rootView, id);
      if (levelInputlayout == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.place_edittext;
      TextInputEditText placeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (placeEdittext == null) {
        break missingId;
      }

      id = R.id.place_input_layout;
      TextInputLayout placeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeInputLayout == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; otherwise ClassCastException is
      // thrown here.
      return new FragmentSyveFenPlaceBinding((ConstraintLayout) rootView, aisleEdittext,
          aisleInputlayout, appbar, confirmButton, endMargin, levelEdittext, levelInputlayout,
          matToolbar, placeEdittext, placeInputLayout, startMargin, subtitle);
    }
    // getResourceName gives the id's full resource name for the message, and itself throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSyveFenPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyveFenPlaceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; parent only provides
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_end_rental_place, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }
}
