package com.briraren.app.databinding;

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

/**
 * Full-screen prompt binding with an ExtendedFloatingActionButton as the continue action. The
 * root, title, button and toolbar are final and non-null.
 */
public final class FullPopinBluetoothPermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final ExtendedFloatingActionButton continueButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The three TeslaStepView arguments share a type, as do the two Guideline arguments. Passing
   * either group in another order still compiles, so order must follow this parameter list.
   */
  public FullPopinBluetoothPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View backgroundView,
      @NonNull TeslaStepView permStep1, @NonNull TeslaStepView permStep2,
      @NonNull TeslaStepView permStep3, @NonNull TextView titleTextview,
      @NonNull ExtendedFloatingActionButton continueButton, @NonNull Guideline guideline3,
      @NonNull ImageView imageView8, @NonNull MaterialToolbar toolbar,
      @NonNull Guideline guideline2) {
    this.rootView = rootView;
    this.titleTextview = titleTextview;
    this.continueButton = continueButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
