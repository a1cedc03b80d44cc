/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout: a
 * toolbar, two guidelines, two text views, an edit field and a floating action button. inflate
 * builds the view tree and passes it to bind. A tree that is already inflated can go straight to
 * bind. bind looks up each child by id in a fixed order and calls the private constructor only
 * after all seven lookups succeed, so every instance it returns has every field set.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.PopinEditText;
import com.leanplum.fcm.R;

public final class FragmentAddVoucherBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to ConstraintLayout, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final PopinEditText voucherEditText;

  /**
   * The constructor is private, so instances can only come from bind, and only after every lookup
   * has returned a non-null view.
   */
  private FragmentAddVoucherBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixFAB confirmButton, @NonNull Guideline endGuideline,
      @NonNull MaterialToolbar matToolbar, @NonNull Guideline startGuideline,
      @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull PopinEditText voucherEditText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.endGuideline = endGuideline;
    this.matToolbar = matToolbar;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
    this.voucherEditText = voucherEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload has no parent and never attaches the result, so the caller must add getRoot() to
   * a container itself.
   */
  @NonNull
  public static FragmentAddVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false here, so the inflater uses parent only to build layout params
    // and returns the layout's own root; attaching is done separately below.
    View root = inflater.inflate(com.virtuo.customer.R.layout.fragment_add_voucher, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddVoucherBinding bind(@NonNull View rootView) {
    // This holds the id of the lookup in progress, so after a break it still names the first view
    // that was not found.
    int id;
    missingId: {
      id = R.id.confirm_button;
      PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.voucherEditText;
      PopinEditText voucherEditText = ViewBindings.findChildViewById(rootView, id);
      if (voucherEditText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentAddVoucherBinding((ConstraintLayout) rootView, confirmButton, endGuideline,
          matToolbar, startGuideline, subtitle, title, voucherEditText);
    }
    // For example, if the toolbar is absent, the two earlier lookups succeeded and id still holds
    // the toolbar's id, which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
