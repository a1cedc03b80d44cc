/*
 * Gives typed access to the eleven named children of the Bluetooth activation popin layout named
 * for Android 13, whose root is a ConstraintLayout. Inflation in either inflate method ends in
 * bind. bind searches below the root for each child in declaration order and builds the holder
 * only when all eleven are present; otherwise it throws with the resource name of the first one
 * missing. The instance keeps only the root and these references.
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
import com.virtuo.customer.R;

public final class FullPopinBluetoothActivationAndroid13Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView description;

  /**
   * The start and end guidelines are required like every other child, so bind fails if either is
   * missing.
   */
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

  /**
   * The three tips views are looked up after the main content views, so a missing tips view is
   * reported only if everything before it was found.
   */
  @NonNull
  public final TextView tipsDescription;

  @NonNull
  public final ImageView tipsImage;

  @NonNull
  public final TextView tipsTitle;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private FullPopinBluetoothActivationAndroid13Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView description, @NonNull Guideline end,
      @NonNull MaterialToolbar matToolbar, @NonNull ImageView pin, @NonNull ScrollView scrollview,
      @NonNull Guideline start, @NonNull TextView tipsDescription, @NonNull ImageView tipsImage,
      @NonNull TextView tipsTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.description = description;
    this.end = end;
    this.matToolbar = matToolbar;
    this.pin = pin;
    this.scrollview = scrollview;
    this.start = start;
    this.tipsDescription = tipsDescription;
    this.tipsImage = tipsImage;
    this.tipsTitle = tipsTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params and is left detached.
   */
  @NonNull
  public static FullPopinBluetoothActivationAndroid13Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPopinBluetoothActivationAndroid13Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, which bind requires. A
    // given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.full_popin_bluetooth_activation_android13, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a ConstraintLayout whose descendants carry all eleven ids. A
   * missing child throws NullPointerException, and a root of another class throws
   * ClassCastException at the final constructor call.
   */
  @NonNull
  public static FullPopinBluetoothActivationAndroid13Binding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id holding the view that was not found.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // end, pin, start and title take their id constants from library resource classes instead of
      // the app's R. The lookup matches on the integer alone.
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

      id = R.id.tips_description;
      TextView tipsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tipsDescription == null) {
        break missingId;
      }

      // If tips_image is missing, the lookups from appbar through tipsDescription have already
      // succeeded, id is R.id.tips_image, and tipsTitle and title are never searched.
      id = R.id.tips_image;
      ImageView tipsImage = ViewBindings.findChildViewById(rootView, id);
      if (tipsImage == null) {
        break missingId;
      }

      id = R.id.tips_title;
      TextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views.
      return new FullPopinBluetoothActivationAndroid13Binding((ConstraintLayout) rootView, appbar,
          description, end, matToolbar, pin, scrollview, start, tipsDescription, tipsImage,
          tipsTitle, title);
    }
    // Resolves the last id tried into a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
