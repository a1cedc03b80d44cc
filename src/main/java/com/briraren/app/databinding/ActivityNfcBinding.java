/*
 * Holds the views of the activity_nfc layout: a ConstraintLayout root with two images and a title.
 * inflate builds the layout and hands it to bind, which looks up each child by id and fails with
 * the name of the first one missing.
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

/** View binding for activity_nfc. */
public final class ActivityNfcBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView closeImageview;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.ImageView nfcHandImageview;

  private ActivityNfcBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView closeImageview, @NonNull android.widget.TextView title, @NonNull android.widget.ImageView nfcHandImageview) {
    this.rootView = rootView;
    this.closeImageview = closeImageview;
    this.title = title;
    this.nfcHandImageview = nfcHandImageview;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done by hand below when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.activity_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that was not found.
      id = R.id.closeImageview;
      android.widget.ImageView closeImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeImageview == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.nfcHandImageview;
      android.widget.ImageView nfcHandImageview = ViewBindings.findChildViewById(rootView, id);
      if (nfcHandImageview == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new ActivityNfcBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeImageview, title, nfcHandImageview);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
