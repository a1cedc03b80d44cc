/*
 * Binds the fragment_usb_help layout, giving typed access to a confirm FAB, two text views, a
 * toolbar and an image alongside the ConstraintLayout root. inflate creates the view tree and
 * passes its root to bind. bind looks up the five children in order and constructs the holder only
 * when none is missing. Otherwise it throws a NullPointerException carrying the resource name of
 * the first absent id.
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
import com.briraren.app.ui.view.PhoenixFAB;
import com.leanplum.fcm.R;

public final class FragmentUsbHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView usbImage;

  /**
   * Private, so only bind can create an instance. description and subtitle are both TextViews, so
   * their argument order must match the call in bind.
   */
  private FragmentUsbHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixFAB confirmButton, @NonNull TextView description,
      @NonNull MaterialToolbar matToolbar, @NonNull TextView subtitle, @NonNull ImageView usbImage) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.description = description;
    this.matToolbar = matToolbar;
    this.subtitle = subtitle;
    this.usbImage = usbImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsbHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsbHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root itself reaches bind. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(com.virtuo.customer.R.layout.fragment_usb_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsbHelpBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. For example, if usbImage is the only absent view, the four
    // earlier lookups succeed, id ends at R.id.usb_image, and the message names id/usb_image.
    int id;
    missingId: {
      // Unlike the later lookups, this id comes from the imported R class; the other ids and the
      // layout name their R class in full.
      id = R.id.confirm_button;
      PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.usb_image;
      ImageView usbImage = ViewBindings.findChildViewById(rootView, id);
      if (usbImage == null) {
        break missingId;
      }

      // Reached only with all five views found; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentUsbHelpBinding((ConstraintLayout) rootView, confirmButton, description,
          matToolbar, subtitle, usbImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
