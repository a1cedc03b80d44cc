/*
 * Binds the five views of the fragment_options layout. The static inflate overloads build the tree
 * and pass its root to bind, which looks up the app bar, bottom button, button container, toolbar
 * and list by id, in that order, and hands them to the private constructor. A failed lookup stops
 * binding and throws with the resource name of the id that was not found. Otherwise the object
 * just holds the references and returns the root ConstraintLayout from getRoot.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA button;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Reachable only through bind, which has already rejected every null; the constructor just
   * stores the references.
   */
  private FragmentOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull PhoenixBottomCTA button, @NonNull ConstraintLayout buttonContainer,
      @NonNull MaterialToolbar matToolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's root comes back, and attaching is left to
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first lookup that returns null, so only one missing id is reported even if
   * several views are absent.
   */
  @NonNull
  public static FragmentOptionsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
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

      // Unlike the other ids, this one is read from another package's R class; the lookup succeeds
      // only if a view in this layout carries that same id value.
      id = com.leanplum.fcm.R.id.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException rather
      // than the missing-view error.
      return new FragmentOptionsBinding((ConstraintLayout) rootView, appbar, button, buttonContainer,
          matToolbar, recyclerView);
    }
    // For example, if appbar and button are found but no view has the button_container id, id
    // still holds that value here, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
