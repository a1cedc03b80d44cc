/*
 * Binds the Bluetooth activation popin layout, whose root is a ConstraintLayout, to ten typed
 * child view references, including a bottom call-to-action button. Both inflate methods finish in
 * bind. bind finds each child beneath the root in field order and returns a holder only if all ten
 * exist; otherwise it throws, naming the first missing id. No state is held beyond the root and
 * these references.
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

public final class FullPopinBluetoothActivationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * A plain View type, so any view class under bottom_background is accepted.
   */
  @NonNull
  public final View bottomBackground;

  /**
   * The found view is assigned to this custom type, so a view of another class under
   * continue_button fails with ClassCastException inside bind.
   */
  @NonNull
  public final PhoenixBottomCTA continueButton;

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
   * Private; instances come only from bind, with every argument already non-null.
   */
  private FullPopinBluetoothActivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull View bottomBackground,
      @NonNull PhoenixBottomCTA continueButton, @NonNull TextView description,
      @NonNull Guideline end, @NonNull MaterialToolbar matToolbar, @NonNull ImageView pin,
      @NonNull ScrollView scrollview, @NonNull Guideline start, @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomBackground = bottomBackground;
    this.continueButton = continueButton;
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

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static FullPopinBluetoothActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPopinBluetoothActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root rather than the parent,
    // while a non-null parent still shapes the layout params.
    View root = inflater.inflate(R.layout.full_popin_bluetooth_activation, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent cannot work here, because addView is called on
      // parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullPopinBluetoothActivationBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id holding the view that was not found.
    int id;
    // The order of lookups fixes which id is reported: only the first missing child is named.
    missingId: {
      id = R.id.appbar;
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

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Library resource classes supply this id and those for pin, start and title. The search
      // compares integer ids only.
      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = com.leanplum.fcm.R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all ten children were found, so a non-ConstraintLayout
      // root with every child present throws ClassCastException.
      return new FullPopinBluetoothActivationBinding((ConstraintLayout) rootView, appbar,
          bottomBackground, continueButton, description, end, matToolbar, pin, scrollview, start,
          title);
    }
    // For example, with continue_button absent, id holds R.id.continue_button here, and the
    // message ends with that id's full package:id/continue_button name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
