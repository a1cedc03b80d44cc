/*
 * Binds the dialog_fingerprint layout and exposes its close icon and the title and instruction
 * texts. Instances are made only by bind, which the inflate overloads call after inflating. A
 * missing child stops bind with a NullPointerException that names it.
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

import com.virtuo.customer.R;

public final class DialogFingerprintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageview;

  @NonNull
  public final TextView putFingerTextview;

  @NonNull
  public final TextView titleTextview;

  /**
   * Stores references that bind has already checked to be non-null.
   */
  private DialogFingerprintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageview, @NonNull TextView putFingerTextview,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.closeImageview = closeImageview;
    this.putFingerTextview = putFingerTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind was given, which callers place in the dialog.
    return rootView;
  }

  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is given. The root joins parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFingerprintBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in a fixed order, and the first one that fails ends the block with its
    // id still in id.
    missingId: {
      id = R.id.close_imageview;
      ImageView closeImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeImageview == null) {
        break missingId;
      }

      id = R.id.put_finger_textview;
      TextView putFingerTextview = ViewBindings.findChildViewById(rootView, id);
      if (putFingerTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast assumes the top element of the layout is a ConstraintLayout.
      return new DialogFingerprintBinding((ConstraintLayout) rootView, closeImageview,
          putFingerTextview, titleTextview);
    }
    // The message uses the resource name instead of the integer, for example ending in
    // id/put_finger_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
