/*
 * Binds the views of one layout to typed fields, including a PhoenixBottomCTA button, a
 * PhoenixFAB, a help Chip and three images. inflate creates the tree and hands its root to bind.
 * bind resolves nine child ids in field order and constructs the binding only when all are
 * present. Otherwise it throws a NullPointerException with the name of the first absent id. The
 * ConstraintLayout root backs both getRoot() and mainLayout.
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

public final class FragmentSolmeZaInversLightsBinding implements ViewBinding {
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
   * Holds the root view, not a looked-up child, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView readerImageview;

  @NonNull
  public final TextView titleTextview;

  /**
   * Looked up last, so if it alone is missing, the other eight lookups have already run before the
   * error.
   */
  @NonNull
  public final ImageView twoLightImageview;

  private FragmentSolmeZaInversLightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA button, @NonNull PhoenixFAB cta,
      @NonNull Chip helpChip, @NonNull ImageView lightImageview,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialToolbar matToolbar,
      @NonNull ImageView readerImageview, @NonNull TextView titleTextview,
      @NonNull ImageView twoLightImageview) {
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
    this.twoLightImageview = twoLightImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolmeZaInversLightsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; nothing is attached and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolmeZaInversLightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, which bind casts, rather than the parent; the
    // parent, if any, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_transfer_badge_invers_lights, parent, false);
    // Because attaching is manual, a null parent with a true flag throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolmeZaInversLightsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, with its id.
    int id;
    // Order matters only for the message: with help_chip and two_light_imageview both absent,
    // help_chip is reported.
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

      // Throws ClassCastException here, not the missing-view error, if the root is another view
      // type.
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

      id = R.id.two_light_imageview;
      ImageView twoLightImageview = ViewBindings.findChildViewById(rootView, id);
      if (twoLightImageview == null) {
        break missingId;
      }

      // Every argument is non-null once control gets here, since each of the nine lookups was
      // checked.
      return new FragmentSolmeZaInversLightsBinding((ConstraintLayout) rootView, appbar,
          button, cta, helpChip, lightImageview, mainLayout, matToolbar, readerImageview,
          titleTextview, twoLightImageview);
    }
    // Resolves the failing id, still held in id, to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
