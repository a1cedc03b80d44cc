/*
 * Wraps the views of the fragment_booking_giveup layout in typed final fields, so callers do not
 * have to look each one up by id. Either inflate overload builds the view tree and passes its root
 * to bind. bind can also be called directly with a tree that already exists. bind finds the eight
 * required children by id in a fixed order and runs the private constructor only when all of them
 * are present. Otherwise it throws and names the first missing id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixPopInSecondaryCTA;
import com.virtuo.customer.R;

/**
 * The constructor is private, so instances can only come from bind. Any instance that exists
 * therefore has all of its fields set to non-null views.
 */
public final class FragmentBookingGiveupBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; its type is the layout's top-level ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView body;

  @NonNull
  public final PhoenixPopInSecondaryCTA cancelCurrentAction;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixBottomCTA confirmCurrentAction;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView title;

  private FragmentBookingGiveupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView body,
      @NonNull PhoenixPopInSecondaryCTA cancelCurrentAction,
      @NonNull MaterialCardView cardview, @NonNull PhoenixBottomCTA confirmCurrentAction,
      @NonNull ImageView imageHeader, @NonNull MaterialToolbar matToolbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.body = body;
    this.cancelCurrentAction = cancelCurrentAction;
    this.cardview = cardview;
    this.confirmCurrentAction = confirmCurrentAction;
    this.imageHeader = imageHeader;
    this.matToolbar = matToolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree without a parent, so the caller must attach getRoot itself.
   */
  @NonNull
  public static FragmentBookingGiveupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingGiveupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can derive the root's layout
    // params from it without attaching. Attaching is done separately below, which means bind
    // always gets the layout's own root and never the parent. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_booking_giveup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingGiveupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order. If several views are missing, only the first one in this
      // sequence is reported.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cancelCurrentAction;
      PhoenixPopInSecondaryCTA cancelCurrentAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelCurrentAction == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.confirmCurrentAction;
      PhoenixBottomCTA confirmCurrentAction = ViewBindings.findChildViewById(rootView, id);
      if (confirmCurrentAction == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      // Unlike the other lookups, title is resolved through an id constant from a different
      // package's R class.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. It throws ClassCastException if the
      // layout's top-level view is not a ConstraintLayout.
      return new FragmentBookingGiveupBinding((ConstraintLayout) rootView, appbar, body,
          cancelCurrentAction, cardview, confirmCurrentAction, imageHeader, matToolbar, title);
    }
    // This point is reached only through a break, so id holds the lookup that returned null.
    // getResourceName expands that id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
