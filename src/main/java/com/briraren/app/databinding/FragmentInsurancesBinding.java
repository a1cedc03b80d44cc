/*
 * Holds direct references to the five views of the insurances layout under its ConstraintLayout
 * root. Callers inflate through either inflate method, which ends in bind, or call bind on an
 * existing tree. bind finds each view by id in field order and either builds the binding with all
 * of them or throws, naming the first id it could not find.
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

public final class FragmentInsurancesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA button;

  /**
   * A ConstraintLayout nested inside the root and distinct from rootView; it is looked up like any
   * other child, and getRoot never returns it.
   */
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentInsurancesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA button,
      @NonNull ConstraintLayout buttonContainer, @NonNull MaterialToolbar matToolbar,
      @NonNull RecyclerView recyclerView) {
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
  public static FragmentInsurancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsurancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so inflate returns the new layout rather than the parent, which bind
    // needs; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_insurances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsurancesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id; if
    // button is absent, for instance, the search stops there and buttonContainer, matToolbar and
    // recyclerView are never looked up.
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

      // rootView must be the layout's ConstraintLayout root, or this cast throws
      // ClassCastException even though every lookup succeeded.
      return new FragmentInsurancesBinding((ConstraintLayout) rootView, appbar, button,
          buttonContainer, matToolbar, recyclerView);
    }
    // getResourceName turns the id into a package:type/entry name for the message; an id unknown
    // to the resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
