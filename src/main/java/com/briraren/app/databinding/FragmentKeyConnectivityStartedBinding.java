/*
 * Inflates the key-connectivity-started layout and holds its eight required child views in final
 * fields, with a ConstraintLayout as the root. Both inflate overloads end in bind, which looks up
 * each view by id in a fixed order and throws on the first one that is absent. Because of that, a
 * constructed instance never holds a null view. Callers take the root from getRoot to place it in
 * a fragment or container; the class keeps no other state.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;

public final class FragmentKeyConnectivityStartedBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the same view that was passed to bind; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView frontImageview;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a view.
   */
  private FragmentKeyConnectivityStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull TextView description, @NonNull ImageView frontImageview,
      @NonNull MaterialToolbar matToolbar, @NonNull ScrollView scrollview,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.description = description;
    this.frontImageview = frontImageview;
    this.matToolbar = matToolbar;
    this.scrollview = scrollview;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyConnectivityStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyConnectivityStartedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root by hand below. Passing parent
    // still lets the root's layout params come from that parent. When attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_key_connectivity_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyConnectivityStartedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that
    // failed, skipping the return and reaching the throw.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.front_imageview;
      ImageView frontImageview = ViewBindings.findChildViewById(rootView, id);
      if (frontImageview == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here, after all lookups have passed.
      return new FragmentKeyConnectivityStartedBinding((ConstraintLayout) rootView, cancelButton,
          confirmButton, description, frontImageview, matToolbar, scrollview, subtitle, title);
    }
    // Reached only through a break. getResourceName turns the int id into a full name of the form
    // package:id/entry, so a failed title lookup reports a name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
