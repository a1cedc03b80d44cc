/*
 * Wraps the four views of the cancel-pending-booking layout: a toolbar, an ImageView, a title
 * TextView and an action button. inflate creates the layout under a ConstraintLayout root and
 * hands it to bind. bind looks up each id in turn and either builds the binding or throws for the
 * first id it cannot find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

/** View binding for fragment_cancel_pending_booking. */
public final class FragmentCancelPendingBookingBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @NonNull
  public final android.widget.ImageView stationImage;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final com.google.android.material.button.MaterialButton actionButton;

  /**
   * Private constructor; bind is the only caller, and it passes only views it has already found.
   */
  private FragmentCancelPendingBookingBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.appbar.MaterialToolbar toolbar, @NonNull android.widget.ImageView stationImage, @NonNull android.widget.TextView title, @NonNull com.google.android.material.button.MaterialButton actionButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.stationImage = stationImage;
    this.title = title;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelPendingBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelPendingBookingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root; attaching, when asked,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_cancel_pending_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelPendingBookingBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block, skipping the constructor call, and
    // execution falls to the throw below with id still set to that view.
    missingId: {
      id = R.id.toolbar;
      com.google.android.material.appbar.MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.stationImage;
      android.widget.ImageView stationImage = ViewBindings.findChildViewById(rootView, id);
      if (stationImage == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.actionButton;
      com.google.android.material.button.MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentCancelPendingBookingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, toolbar, stationImage, title, actionButton);
    }
    // The message carries the resource name of the first id whose lookup returned null, in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
