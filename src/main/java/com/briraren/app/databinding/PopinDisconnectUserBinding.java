/*
 * Holds direct references to the views of the popin_disconnect_user layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the layout and hand its root to bind.
 * bind looks up each required child by id and passes them all to the private constructor. bind can
 * also be called on its own for a view already inflated from that layout. A binding is only
 * created when every lookup succeeds, so once one exists each public field refers to a real view.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.briraren.app.ui.view.PhoenixHeaderCTA;
import com.briraren.app.ui.view.RoundImageView;
import com.virtuo.customer.R;

public final class PopinDisconnectUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityContent;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixFAB ctaButton;

  @NonNull
  public final TextView dateTextview;

  @NonNull
  public final ImageView deviceImageview;

  @NonNull
  public final TextView deviceTextview;

  @NonNull
  public final TextView emailTextview;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final PhoenixHeaderCTA fraudButton;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView nameTextview;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final RoundImageView userImageview;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private PopinDisconnectUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityContent, @NonNull AppBarLayout appbar,
      @NonNull PhoenixFAB ctaButton, @NonNull TextView dateTextview,
      @NonNull ImageView deviceImageview, @NonNull TextView deviceTextview,
      @NonNull TextView emailTextview, @NonNull Guideline endGuideline,
      @NonNull PhoenixHeaderCTA fraudButton, @NonNull MaterialToolbar matToolbar,
      @NonNull TextView nameTextview, @NonNull Guideline startGuideline, @NonNull TextView textview,
      @NonNull TextView titleTextview, @NonNull RoundImageView userImageview) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.appbar = appbar;
    this.ctaButton = ctaButton;
    this.dateTextview = dateTextview;
    this.deviceImageview = deviceImageview;
    this.deviceTextview = deviceTextview;
    this.emailTextview = emailTextview;
    this.endGuideline = endGuideline;
    this.fraudButton = fraudButton;
    this.matToolbar = matToolbar;
    this.nameTextview = nameTextview;
    this.startGuideline = startGuideline;
    this.textview = textview;
    this.titleTextview = titleTextview;
    this.userImageview = userImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopinDisconnectUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopinDisconnectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done by hand below, because with attach set to true inflate would return the parent rather
    // than the layout root that bind needs.
    View root = inflater.inflate(R.layout.popin_disconnect_user, parent, false);
    // If attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopinDisconnectUserBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after an early exit it names the child that was not
    // found.
    int id;
    // Any missing child breaks out of this labeled block and falls through to the exception. Only
    // a complete set of children reaches the return inside it.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails at once
      // with ClassCastException.
      @NonNull ConstraintLayout activityContent = (ConstraintLayout) rootView;

      id = R.id.appbar;
      // findChildViewById searches below rootView, not rootView itself. Lookups run in this fixed
      // order, so if both appbar and cta_button are absent, the error reports appbar.
      @NonNull AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cta_button;
      @NonNull PhoenixFAB ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.date_textview;
      @NonNull TextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.device_imageview;
      @NonNull ImageView deviceImageview = ViewBindings.findChildViewById(rootView, id);
      if (deviceImageview == null) {
        break missingId;
      }

      id = R.id.device_textview;
      @NonNull TextView deviceTextview = ViewBindings.findChildViewById(rootView, id);
      if (deviceTextview == null) {
        break missingId;
      }

      id = R.id.email_textview;
      @NonNull TextView emailTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailTextview == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      @NonNull Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.fraud_button;
      @NonNull PhoenixHeaderCTA fraudButton = ViewBindings.findChildViewById(rootView, id);
      if (fraudButton == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      @NonNull MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.name_textview;
      @NonNull TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      @NonNull Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.textview;
      @NonNull TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      @NonNull TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.user_imageview;
      @NonNull RoundImageView userImageview = ViewBindings.findChildViewById(rootView, id);
      if (userImageview == null) {
        break missingId;
      }

      return new PopinDisconnectUserBinding((ConstraintLayout) rootView, activityContent, appbar,
          ctaButton, dateTextview, deviceImageview, deviceTextview, emailTextview, endGuideline,
          fraudButton, matToolbar, nameTextview, startGuideline, textview, titleTextview,
          userImageview);
    }
    // Turns the numeric id into its resource name, so a missing date_textview is reported by name
    // rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
