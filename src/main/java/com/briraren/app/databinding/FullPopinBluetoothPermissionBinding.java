/*
 * Holds typed references to a full-screen layout rooted in a ConstraintLayout, with three step
 * views, a title, an extended floating action button, guidelines and a toolbar. bind looks up
 * eleven children in order and then checks that the mat_toolbar and bluetoothTitle ids also exist.
 * The first absent id ends the walk with a NullPointerException naming it. The constructor stores
 * three of the supplied views plus the root, and resolves matToolbar and bluetoothTitle itself by
 * id, relying on bind's earlier checks.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.briraren.app.ui.view.TeslaStepView;

public final class FullPopinBluetoothPermissionBinding implements ViewBinding {
  /**
   * A second toolbar reference, distinct from toolbar, found under the mat_toolbar id.
   */
  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar matToolbar;

  @NonNull
  public final android.widget.TextView bluetoothTitle;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final ExtendedFloatingActionButton continueButton;

  @NonNull
  public final MaterialToolbar toolbar;

  public FullPopinBluetoothPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View backgroundView,
      @NonNull TeslaStepView permStep1, @NonNull TeslaStepView permStep2,
      @NonNull TeslaStepView permStep3, @NonNull TextView titleTextview,
      @NonNull ExtendedFloatingActionButton continueButton, @NonNull Guideline guideline3,
      @NonNull ImageView imageView8, @NonNull MaterialToolbar toolbar,
      @NonNull Guideline guideline2) {
    // bind verifies both ids before calling this constructor, so when the binding is built through
    // bind neither result is null. A direct caller must guarantee that itself.
    this.matToolbar = rootView.findViewById(R.id.mat_toolbar);
    this.bluetoothTitle = rootView.findViewById(R.id.bluetoothTitle);
    this.rootView = rootView;
    this.titleTextview = titleTextview;
    this.continueButton = continueButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The cast in the return requires the root to be a ConstraintLayout.
   */
  @NonNull
  public static FullPopinBluetoothPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }
      // The three step views are checked in sequence. For example, if only permStep2 is missing,
      // permStep1 passes, the error names permStep2, and permStep3 is never looked up.
      id = R.id.permStep1;
      TeslaStepView permStep1 = ViewBindings.findChildViewById(rootView, id);
      if (permStep1 == null) {
        break missingId;
      }
      id = R.id.permStep2;
      TeslaStepView permStep2 = ViewBindings.findChildViewById(rootView, id);
      if (permStep2 == null) {
        break missingId;
      }
      id = R.id.permStep3;
      TeslaStepView permStep3 = ViewBindings.findChildViewById(rootView, id);
      if (permStep3 == null) {
        break missingId;
      }
      id = R.id.titleTextview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }
      id = R.id.continueButton;
      ExtendedFloatingActionButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      // Guidelines must exist in the layout too; a missing Guideline fails the bind just like a
      // missing visible view.
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }
      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }
      // Presence checks only; the constructor fetches these two views again.
      id = R.id.mat_toolbar;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.bluetoothTitle;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      return new FullPopinBluetoothPermissionBinding((ConstraintLayout) rootView, appBar, backgroundView, permStep1, permStep2, permStep3, titleTextview, continueButton, guideline3, imageView8, toolbar, guideline2);
    }
    // Reports the first missing id by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
