/*
 * Gives typed access to the eleven required child views of a layout whose root is a
 * ConstraintLayout. It follows the same path as the other bindings: inflate creates the view tree
 * without attaching it, adds it to the parent only on request, and hands it to bind. bind fills
 * every field or throws, and the instance keeps the views found at that moment.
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

public final class FragmentSigninModalBinding implements ViewBinding {
  /**
   * Stored after bind casts its argument, so a root of any other type fails with
   * ClassCastException before an instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView bodyHeader;

  @NonNull
  public final Guideline end;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final CustomGoogleSSOButton googleSignIn;

  @NonNull
  public final TextView login;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final PhoenixHeaderCTA signUp;

  /**
   * Plain Space views take part in the same required-view check as interactive ones; a layout
   * lacking it cannot be bound.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView titleHeader;

  private FragmentSigninModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView bodyHeader, @NonNull Guideline end,
      @NonNull RoundedFrameLayout fakeCardContainer, @NonNull CustomGoogleSSOButton googleSignIn,
      @NonNull TextView login, @NonNull MaterialToolbar matToolbar,
      @NonNull PhoenixHeaderCTA signUp, @NonNull Space space, @NonNull Guideline start,
      @NonNull TextView titleHeader) {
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
  public static FragmentSigninModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigninModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added explicitly, so bind always receives the new root rather
    // than the parent that LayoutInflater would return when attaching.
    View root = inflater.inflate(R.layout.fragment_signin_modal, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSigninModalBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one ends the lookup.
    int id;
    // id is overwritten before each lookup, so after a break it holds exactly the id that was
    // missing; the error path below depends on that.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bodyHeader;
      TextView bodyHeader = ViewBindings.findChildViewById(rootView, id);
      if (bodyHeader == null) {
        break missingId;
      }

      // end and start take their ids from a different package's R class than the other lookups;
      // the lookup succeeds only if that value is the id this layout gives those Guidelines.
      id = com.appsflyer.R.id.end;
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

      // The mat_toolbar resource id is bound to the camel-case field matToolbar, so the id and
      // field names differ here.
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

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      // All eleven views were found by this point; the constructor receives them in field
      // declaration order.
      return new FragmentSigninModalBinding((ConstraintLayout) rootView, appbar, bodyHeader, end,
          fakeCardContainer, googleSignIn, login, matToolbar, signUp, space, start, titleHeader);
    }
    // The message carries the full resource name, for example package:id/signUp, so a renamed or
    // deleted view is identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
