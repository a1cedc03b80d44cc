/*
 * Holds typed references to a screen rooted in a ConstraintLayout. There is no bind method, so
 * whoever builds it supplies titleTextview, backButton and nextButton directly, while the
 * constructor resolves closeImagebutton, scanButton and body itself by id.
 */
package com.briraren.app.databinding;

import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.briraren.app.ui.view.VerticalEdgeInsetsView;

public final class FragmentCreateAccountStepsBinding implements ViewBinding {
  @NonNull
  public final android.widget.ImageButton closeImagebutton;

  @NonNull
  public final com.google.android.material.button.MaterialButton scanButton;

  @NonNull
  public final android.widget.TextView body;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialButton nextButton;

  public FragmentCreateAccountStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextview, @NonNull ImageButton backButton,
      @NonNull MaterialButton nextButton, @NonNull TextView subtitleTextview,
      @NonNull VerticalEdgeInsetsView premissionLayout) {
    // findViewById returns null for an id that is not under rootView, and no check precedes these
    // three lookups. The layout passed in must therefore contain all three ids for the NonNull
    // fields to hold.
    this.closeImagebutton = rootView.findViewById(R.id.closeImagebutton);
    this.scanButton = rootView.findViewById(R.id.scanButton);
    this.body = rootView.findViewById(R.id.body);
    this.rootView = rootView;
    this.titleTextview = titleTextview;
    this.backButton = backButton;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
