/*
 * Exposes the views of one inflated layout as typed public fields. Either inflate overload builds
 * the view tree and passes its root to bind. bind looks up each required child by id and
 * constructs the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first id not found. The root must be a ConstraintLayout, and it
 * also fills mainLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and each field is final
 * and assigned once.
 */
public final class FragmentSolmeZaAccmLightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA button;

  @NonNull
  public final PhoenixFAB cta;

  @NonNull
  public final Chip helpChip;

  @NonNull
  public final ImageView lightImageview;

  /**
   * This is not a child lookup: bind sets it to the root view itself, so it is the same object
   * getRoot() returns and can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView readerImageview;

  @NonNull
  public final TextView titleTextview;

  private FragmentSolmeZaAccmLightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA button, @NonNull PhoenixFAB cta,
      @NonNull Chip helpChip, @NonNull ImageView lightImageview,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialToolbar matToolbar,
      @NonNull ImageView readerImageview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.button = button;
    this.cta = cta;
    this.helpChip = helpChip;
    this.lightImageview = lightImageview;
    this.mainLayout = mainLayout;
    this.matToolbar = matToolbar;
    this.readerImageview = readerImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolmeZaAccmLightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolmeZaAccmLightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which bind must
    // cast, instead of the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_transfer_badge_accm_lights, parent, false);
    // Attaching is done by hand, so attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolmeZaAccmLightsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, with its id.
    int id;
    // Lookups run in field order and stop at the first absent id; if help_chip and mat_toolbar
    // were both missing, only help_chip would be named.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button;
      PhoenixBottomCTA button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cta;
      PhoenixFAB cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.help_chip;
      Chip helpChip = ViewBindings.findChildViewById(rootView, id);
      if (helpChip == null) {
        break missingId;
      }

      id = R.id.light_imageview;
      ImageView lightImageview = ViewBindings.findChildViewById(rootView, id);
      if (lightImageview == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, and that
      // failure bypasses the missing-id message.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.reader_imageview;
      ImageView readerImageview = ViewBindings.findChildViewById(rootView, id);
      if (readerImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view, which keeps every @NonNull field
      // filled.
      return new FragmentSolmeZaAccmLightsBinding((ConstraintLayout) rootView, appbar, button,
          cta, helpChip, lightImageview, mainLayout, matToolbar, readerImageview, titleTextview);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
