/*
 * Binds a map pin, a FrameLayout root with a number text view and a pin image. bind finds the text
 * view first and the image second. It returns a binding holding both, or throws a
 * NullPointerException naming whichever is missing first.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class PinRoundWithNumberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView numberTextview;

  @NonNull
  public final ImageView pinImageview;

  private PinRoundWithNumberBinding(@NonNull FrameLayout rootView,
      @NonNull TextView numberTextview, @NonNull ImageView pinImageview) {
    this.rootView = rootView;
    this.numberTextview = numberTextview;
    this.pinImageview = pinImageview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinRoundWithNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinRoundWithNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; with attachToParent true, the addView below needs it to
    // be non-null.
    View root = inflater.inflate(R.layout.pin_round_with_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinRoundWithNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so a layout lacking both children reports number_textview, not
      // pin_imageview.
      id = R.id.number_textview;
      TextView numberTextview = ViewBindings.findChildViewById(rootView, id);
      if (numberTextview == null) {
        break missingId;
      }

      id = R.id.pin_imageview;
      ImageView pinImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinImageview == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported ahead
      // of a ClassCastException from a root that is not a FrameLayout.
      return new PinRoundWithNumberBinding((FrameLayout) rootView, numberTextview, pinImageview);
    }
    // getResourceName converts the ID of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
