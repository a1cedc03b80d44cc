/*
 * Collects the views of the fragment_place_spain_details layout into one holder of final, non-null
 * references. Either inflate overload builds the tree and passes its root to bind, and bind can
 * also be called on a tree that already exists. bind looks up eight required children by id in a
 * fixed order and builds the holder only if every lookup succeeds; otherwise it throws, naming the
 * first absent id.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.virtuo.customer.R;

public final class FragmentPlaceSpainDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextInputEditText doorAddressEdittext;

  @NonNull
  public final TextInputLayout doorAddressLayout;

  @NonNull
  public final TextInputEditText floorAddressEdittext;

  @NonNull
  public final TextInputLayout floorAddressLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView subtitle;

  private FragmentPlaceSpainDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton confirmButton,
      @NonNull TextInputEditText doorAddressEdittext, @NonNull TextInputLayout doorAddressLayout,
      @NonNull TextInputEditText floorAddressEdittext, @NonNull TextInputLayout floorAddressLayout,
      @NonNull MaterialToolbar matToolbar, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.doorAddressEdittext = doorAddressEdittext;
    this.doorAddressLayout = doorAddressLayout;
    this.floorAddressEdittext = floorAddressEdittext;
    this.floorAddressLayout = floorAddressLayout;
    this.matToolbar = matToolbar;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated and left unattached, so its layout_ attributes are not
   * turned into layout params.
   */
  @NonNull
  public static FragmentPlaceSpainDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceSpainDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the layout's own root instead of parent, which
    // bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_place_spain_details, parent, false);
    // Attaching is done here by hand, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceSpainDetailsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path; falling through to
    // the return means all eight views exist.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.door_address_edittext;
      TextInputEditText doorAddressEdittext = ViewBindings.findChildViewById(rootView, id);
      if (doorAddressEdittext == null) {
        break missingId;
      }

      id = R.id.door_address_layout;
      TextInputLayout doorAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (doorAddressLayout == null) {
        break missingId;
      }

      id = R.id.floor_address_edittext;
      TextInputEditText floorAddressEdittext = ViewBindings.findChildViewById(rootView, id);
      if (floorAddressEdittext == null) {
        break missingId;
      }

      id = R.id.floor_address_layout;
      TextInputLayout floorAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorAddressLayout == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new FragmentPlaceSpainDetailsBinding((ConstraintLayout) rootView, appbar,
          confirmButton, doorAddressEdittext, doorAddressLayout, floorAddressEdittext,
          floorAddressLayout, matToolbar, subtitle);
    }
    // Example: if appbar and confirm_button are found but door_address_edittext is not, id is
    // R.id.door_address_edittext and the message ends with a name like
    // package:id/door_address_edittext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
