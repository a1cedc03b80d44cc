/*
 * Gives typed access to the views of the fragment_confirm_card_change layout. Each inflate
 * overload builds the view tree and passes its root to bind. bind looks up six required children
 * in a fixed order and throws as soon as one is absent. Otherwise it hands them to the private
 * constructor. getRoot returns the ConstraintLayout root, and the public fields expose the body
 * and title text, the card, the continue button, the header image and the toolbar.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class FragmentConfirmCardChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixFAB continueButton;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after every child lookup succeeded, so all seven references are
   * non-null for the life of the binding.
   */
  private FragmentConfirmCardChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull MaterialCardView cardview,
      @NonNull PhoenixFAB continueButton, @NonNull ImageView imageHeader,
      @NonNull MaterialToolbar matToolbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.cardview = cardview;
    this.continueButton = continueButton;
    this.imageHeader = imageHeader;
    this.matToolbar = matToolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmCardChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmCardChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params
    // without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_confirm_card_change, parent, false);
    // The view is added by hand here. If attachToParent is true while parent is null, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmCardChangeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before the null test, so a break leaves id holding the
    // first absent view. For example, if body and cardview exist but continueButton does not, id
    // equals R.id.continueButton when control reaches the throw.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.continueButton;
      PhoenixFAB continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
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

      // title is looked up with an id from another package's R class rather than this app's R, so
      // the layout's title view must carry that id.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all six children were found.
      return new FragmentConfirmCardChangeBinding((ConstraintLayout) rootView, body, cardview,
          continueButton, imageHeader, matToolbar, title);
    }
    // Reached only through a break. getResourceName turns the id into its package:type/entry name,
    // so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
