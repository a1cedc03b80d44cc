/*
 * Gives typed access to the views of one inflated fragment layout by holding them in final fields,
 * so callers don't repeat view lookups. The inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required child by resource ID in a fixed order and creates the
 * holder only when all of them are found. The root itself also serves as mainLayout, so that field
 * and getRoot return the same ConstraintLayout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class FragmentSolmeZaBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot. bind casts whatever view it receives to
   * ConstraintLayout, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final EditText codeEdittext;

  @NonNull
  public final PhoenixFAB cta;

  @NonNull
  public final Chip helpChip;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking up a child by ID.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView subtitleTextview;

  private FragmentSolmeZaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull EditText codeEdittext, @NonNull PhoenixFAB cta,
      @NonNull Chip helpChip, @NonNull ConstraintLayout mainLayout,
      @NonNull MaterialToolbar matToolbar, @NonNull MaterialCardView materialCardView,
      @NonNull TextView subtitleTextview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.codeEdittext = codeEdittext;
    this.cta = cta;
    this.helpChip = helpChip;
    this.mainLayout = mainLayout;
    this.matToolbar = matToolbar;
    this.materialCardView = materialCardView;
    this.subtitleTextview = subtitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolmeZaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolmeZaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and the root is added by hand afterwards. With true, inflate
    // would return the parent, but here bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_transfer_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolmeZaBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still names the view that was not found.
    int id;
    // A lookup that fails breaks out of this labelled block, and control then reaches the
    // exception below. When every view is found, the method returns from inside the block.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.code_edittext;
      EditText codeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (codeEdittext == null) {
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

      // Needs no lookup because the root is the main layout. The cast runs before the toolbar
      // lookup, so a wrong root type throws ClassCastException before any later missing ID is
      // reported.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      return new FragmentSolmeZaBinding((ConstraintLayout) rootView, appbar, codeEdittext,
          cta, helpChip, mainLayout, matToolbar, materialCardView, subtitleTextview);
    }
    // Example: if help_chip is absent, id still holds R.id.help_chip, and getResourceName turns it
    // into the full name, in the form package:id/help_chip, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
