/*
 * Gives typed, non-null access to the views of one inflated screen layout, so callers do not
 * repeat id lookups. Both inflate overloads create the root view and pass it to bind; a caller
 * that already has an inflated root can call bind directly. bind resolves each required child by
 * id in a fixed order. It returns a fully populated binding only when every lookup succeeds, and
 * otherwise throws, so no public field is ever null.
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
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentSolmeZaAccmActivateBinding implements ViewBinding {
  /**
   * This is the same object as mainLayout, because bind passes the cast root for both; callers
   * reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA button;

  @NonNull
  public final ImageView cardImageview;

  /**
   * This is the root itself, not a descendant, because findChildViewById searches only below the
   * root and would never return the root.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView readerImageview;

  @NonNull
  public final TextView titleTextview;

  private FragmentSolmeZaAccmActivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA button,
      @NonNull ImageView cardImageview, @NonNull ConstraintLayout mainLayout,
      @NonNull MaterialToolbar matToolbar, @NonNull ImageView readerImageview,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.button = button;
    this.cardImageview = cardImageview;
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
  public static FragmentSolmeZaAccmActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolmeZaAccmActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent. The parent is still passed so the inflater can build the root's layout params, and
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_transfer_badge_accm_activate, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolmeZaAccmActivateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, leaving id at the
    // value that failed. With both button and mat_toolbar absent, the loop stops at button, so the
    // error names button.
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

      id = R.id.card_imageview;
      ImageView cardImageview = ViewBindings.findChildViewById(rootView, id);
      if (cardImageview == null) {
        break missingId;
      }

      // The root view doubles as the main layout.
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

      // Reaching this point means all six child lookups succeeded. The cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentSolmeZaAccmActivateBinding((ConstraintLayout) rootView, appbar,
          button, cardImageview, mainLayout, matToolbar, readerImageview, titleTextview);
    }
    // getResourceName gives the package:type/entry form, so a missing appbar produces a message
    // ending in "id/appbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
