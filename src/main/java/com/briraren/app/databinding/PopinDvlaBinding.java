/*
 * Binds the popin_dvla layout to typed references for its confirm button, edit field, chip,
 * toolbar, guidelines and two text views. inflate creates the layout and delegates to bind. bind
 * finds each child by id in a fixed order and only builds the binding when all eight are present.
 * A missing child ends in a NullPointerException that names its resource id, so callers never
 * receive a partly filled binding.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.PopinEditText;
import com.leanplum.fcm.R;

public final class PopinDvlaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final PopinEditText dvlaEdittext;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Chip generateDvla;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Reachable only through bind, after every view has been found, so no field is ever null.
   */
  private PopinDvlaBinding(@NonNull ConstraintLayout rootView, @NonNull PhoenixFAB confirmButton,
      @NonNull PopinEditText dvlaEdittext, @NonNull Guideline endGuideline,
      @NonNull Chip generateDvla, @NonNull MaterialToolbar matToolbar,
      @NonNull Guideline startGuideline, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dvlaEdittext = dvlaEdittext;
    this.endGuideline = endGuideline;
    this.generateDvla = generateDvla;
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
  public static PopinDvlaBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopinDvlaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is always the layout root. The parent only
    // supplies suitable layout params.
    View root = inflater.inflate(com.virtuo.customer.R.layout.popin_dvla, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopinDvlaBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a failed one it still holds that lookup's id for the error
    // message.
    int id;
    missingId: {
      id = R.id.confirm_button;
      // Lookups search the root's descendants in this order, so when several are absent only the
      // first, confirm_button, is reported.
      @NonNull PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.dvla_edittext;
      @NonNull PopinEditText dvlaEdittext = ViewBindings.findChildViewById(rootView, id);
      if (dvlaEdittext == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.endGuideline;
      @NonNull Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.generate_dvla;
      @NonNull Chip generateDvla = ViewBindings.findChildViewById(rootView, id);
      if (generateDvla == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.mat_toolbar;
      @NonNull MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.startGuideline;
      @NonNull Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.subtitle;
      @NonNull TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      @NonNull TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException instead of the missing-view
      // error.
      return new PopinDvlaBinding((ConstraintLayout) rootView, confirmButton, dvlaEdittext,
          endGuideline, generateDvla, matToolbar, startGuideline, subtitle, title);
    }
    // Reached only by a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
