/*
 * Holds typed references to the seven child views of one inflated layout plus its root, so callers
 * look each view up only once. Callers either use an inflate method, which creates the layout and
 * hands its root to bind, or call bind on a root they already have. bind resolves the children in
 * a fixed order and either builds the instance or throws, so every public field is non-null once
 * an instance exists.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentSyveFenAirportTerminalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ConstraintLayout terminalContainer;

  @NonNull
  public final Flow terminalFlow;

  @NonNull
  public final TextView terminalTextview;

  private FragmentSyveFenAirportTerminalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull MaterialToolbar matToolbar, @NonNull TextView subtitle,
      @NonNull ConstraintLayout terminalContainer, @NonNull Flow terminalFlow,
      @NonNull TextView terminalTextview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.confirmButton = confirmButton;
    this.matToolbar = matToolbar;
    this.subtitle = subtitle;
    this.terminalContainer = terminalContainer;
    this.terminalFlow = terminalFlow;
    this.terminalTextview = terminalTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyveFenAirportTerminalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyveFenAirportTerminalBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new root rather than parent, while a
    // non-null parent still supplies matching layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_end_rental_airport_terminal, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyveFenAirportTerminalBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out to report its ID.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first view
    // not found and skips the rest. Lookups run in field-name alphabetical order: if appbar is
    // found but the confirm button is not, the error names the confirm button even when later
    // views are missing too.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.terminalContainer;
      ConstraintLayout terminalContainer = ViewBindings.findChildViewById(rootView, id);
      if (terminalContainer == null) {
        break missingId;
      }

      id = R.id.terminal_flow;
      Flow terminalFlow = ViewBindings.findChildViewById(rootView, id);
      if (terminalFlow == null) {
        break missingId;
      }

      id = R.id.terminal_textview;
      TextView terminalTextview = ViewBindings.findChildViewById(rootView, id);
      if (terminalTextview == null) {
        break missingId;
      }

      return new FragmentSyveFenAirportTerminalBinding((ConstraintLayout) rootView, appbar,
          confirmButton, matToolbar, subtitle, terminalContainer, terminalFlow, terminalTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
