/*
 * Holds typed references to the views of the layout
 * R.layout.fragment_confirm_booking_without_account: an app bar with toolbar, header texts, a
 * sign-up view, a sign-in button view, a login text and two Guidelines. The inflate overloads
 * inflate that layout and pass its root to bind, which looks up eleven children by ID and builds
 * the binding only if every one is found. All fields are final and set once by the private
 * constructor. getRoot returns the outer ConstraintLayout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.CustomGoogleSSOButton;
import com.briraren.app.ui.view.PhoenixHeaderCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentRalroTecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView bodyHeader;

  /**
   * start and end are Guideline helper views and must be present under their IDs like the visible
   * views.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  /**
   * A project button type, found and cast like any other child view.
   */
  @NonNull
  public final CustomGoogleSSOButton googleSignIn;

  @NonNull
  public final TextView login;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final PhoenixHeaderCTA signUp;

  @NonNull
  public final Space space;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView titleHeader;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private FragmentRalroTecBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView bodyHeader, @NonNull Guideline end,
      @NonNull RoundedFrameLayout fakeCardContainer, @NonNull CustomGoogleSSOButton googleSignIn,
      @NonNull TextView login, @NonNull MaterialToolbar matToolbar, @NonNull PhoenixHeaderCTA signUp,
      @NonNull Space space, @NonNull Guideline start, @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bodyHeader = bodyHeader;
    this.end = end;
    this.fakeCardContainer = fakeCardContainer;
    this.googleSignIn = googleSignIn;
    this.login = login;
    this.matToolbar = matToolbar;
    this.signUp = signUp;
    this.space = space;
    this.start = start;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRalroTecBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRalroTecBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_confirm_booking_without_account, so bind expects that layout's IDs;
    // attachToRoot false keeps the returned view as the layout's root.
    View root = inflater.inflate(R.layout.fragment_confirm_booking_without_account, parent, false);
    // parent is read only when attaching, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRalroTecBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID to id, so a break reports the first absent view, checked in
    // order from appbar to titleHeader.
    missingId: {
      id = R.id.appbar;
      // The declared variable type sets the cast, so a view of the wrong class under an ID throws
      // ClassCastException rather than the missing-ID error.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bodyHeader;
      TextView bodyHeader = ViewBindings.findChildViewById(rootView, id);
      if (bodyHeader == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.fakeCardContainer;
      RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardContainer == null) {
        break missingId;
      }

      id = R.id.googleSignIn;
      CustomGoogleSSOButton googleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (googleSignIn == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.signUp;
      PhoenixHeaderCTA signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; casting the root throws ClassCastException
      // if it is not a ConstraintLayout.
      return new FragmentRalroTecBinding((ConstraintLayout) rootView, appbar,
          bodyHeader, end, fakeCardContainer, googleSignIn, login, matToolbar, signUp, space, start,
          titleHeader);
    }
    // For example, if signUp is absent, the seven lookups before it pass, and the message carries
    // signUp's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
