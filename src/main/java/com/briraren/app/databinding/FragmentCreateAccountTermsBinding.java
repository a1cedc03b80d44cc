/*
 * Holds typed references to a toolbar screen rooted in a ConstraintLayout. The caller supplies
 * toolbar, and the constructor resolves matToolbar itself from the root by id.
 */
package com.briraren.app.databinding;

import com.virtuo.customer.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentCreateAccountTermsBinding implements ViewBinding {
  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar matToolbar;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentCreateAccountTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView bodyTextview,
      @NonNull MaterialToolbar toolbar) {
    // Returns null if no view with the mat_toolbar id is under rootView, so the root passed in
    // must come from a layout that includes it.
    this.matToolbar = rootView.findViewById(R.id.mat_toolbar);
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
