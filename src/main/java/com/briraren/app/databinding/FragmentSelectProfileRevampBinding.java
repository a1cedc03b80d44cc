/*
 * Binds the profile-selection layout. inflate builds fragment_select_profile_revamp and gives its
 * root to bind. bind looks up six required children by ID in a fixed order and, once all are
 * found, passes them with the root cast to ConstraintLayout to the private constructor. Each field
 * of a returned binding is non-null. The first absent ID stops bind with a NullPointerException
 * that carries its resource name.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentSelectProfileRevampBinding implements ViewBinding {
  /**
   * The inflated root itself, held as the ConstraintLayout that bind cast it to and returned by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView bodyTextview;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final LinearLayout profileListContainer;

  @NonNull
  public final View tapInterceptor;

  @NonNull
  public final View topSeparator;

  private FragmentSelectProfileRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView bodyTextview,
      @NonNull MaterialToolbar matToolbar, @NonNull LinearLayout profileListContainer,
      @NonNull View tapInterceptor, @NonNull View topSeparator) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bodyTextview = bodyTextview;
    this.matToolbar = matToolbar;
    this.profileListContainer = profileListContainer;
    this.tapInterceptor = tapInterceptor;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectProfileRevampBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without parent-generated
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectProfileRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent. The addView below
    // attaches only when asked, and it requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_select_profile_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectProfileRevampBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id tracks the lookup in progress, so the break leaves it at the failed ID. If body_textview
    // and topSeparator are both missing, the break comes at body_textview and only that name is
    // reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.body_textview;
      TextView bodyTextview = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextview == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.profile_list_container;
      // findChildViewById is generic, so this assignment casts the found view to LinearLayout. A
      // view with this ID of another type throws ClassCastException here instead of breaking out.
      LinearLayout profileListContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileListContainer == null) {
        break missingId;
      }

      id = R.id.tapInterceptor;
      View tapInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (tapInterceptor == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root that is not a ConstraintLayout still
      // throws ClassCastException at this cast.
      return new FragmentSelectProfileRevampBinding((ConstraintLayout) rootView, appbar,
          bodyTextview, matToolbar, profileListContainer, tapInterceptor, topSeparator);
    }
    // getResourceName maps the failed numeric ID to its declared resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
