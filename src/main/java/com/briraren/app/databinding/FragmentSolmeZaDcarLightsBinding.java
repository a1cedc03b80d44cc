/*
 * Gives typed access to one layout's app bar, toolbar, PhoenixFAB, two images and title. The
 * inflate overloads create the tree and pass its root to bind. bind resolves six child ids in
 * order and builds the binding only when all of them resolve. Otherwise it throws a
 * NullPointerException that names the first unresolved id. mainLayout and getRoot() are the same
 * ConstraintLayout.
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
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class FragmentSolmeZaDcarLightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixFAB cta;

  @NonNull
  public final ImageView lightImageview;

  /**
   * Set from the root view, not from a child lookup, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView readerImageview;

  @NonNull
  public final TextView titleTextview;

  private FragmentSolmeZaDcarLightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixFAB cta, @NonNull ImageView lightImageview,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialToolbar matToolbar,
      @NonNull ImageView readerImageview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cta = cta;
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
  public static FragmentSolmeZaDcarLightsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolmeZaDcarLightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's root rather than the parent, which bind relies on;
    // a given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_transfer_badge_dcar_lights, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolmeZaDcarLightsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, with its id.
    int id;
    // Lookups follow field order; with light_imageview and mat_toolbar both absent, the error
    // names light_imageview.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cta;
      PhoenixFAB cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.light_imageview;
      ImageView lightImageview = ViewBindings.findChildViewById(rootView, id);
      if (lightImageview == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the missing-view error when the root is not a
      // ConstraintLayout.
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

      // Every reference passed here was checked as non-null above.
      return new FragmentSolmeZaDcarLightsBinding((ConstraintLayout) rootView, appbar, cta,
          lightImageview, mainLayout, matToolbar, readerImageview, titleTextview);
    }
    // Turns the last attempted id, the one that failed, into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
