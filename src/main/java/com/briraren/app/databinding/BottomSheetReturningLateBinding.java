/*
 * Maps an inflated bottom sheet onto four view fields: a close image, a title, a body text and an
 * action button. inflate builds the layout and delegates to bind. bind looks each child up by id
 * and either returns a fully populated binding or throws. Callers keep the binding and read its
 * fields rather than searching the tree again.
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

/** View binding for bottom_sheet_returning_late. */
public final class BottomSheetReturningLateBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView body;

  @NonNull
  public final com.google.android.material.button.MaterialButton actionButton;

  private BottomSheetReturningLateBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView close, @NonNull android.widget.TextView title, @NonNull android.widget.TextView body, @NonNull com.google.android.material.button.MaterialButton actionButton) {
    this.rootView = rootView;
    this.close = close;
    this.title = title;
    this.body = body;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReturningLateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the root is built without a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReturningLateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_returning_late, parent, false);
    // Attaching is done here rather than by the inflater, whose attach mode would return the
    // parent instead of the layout root that bind expects. parent must be non-null in this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReturningLateBinding bind(@NonNull View rootView) {
    // Lookups run in field order. For example, with title and body both absent, the block breaks
    // at title and the exception reports only title.
    int id;
    missingId: {
      id = R.id.close;
      android.widget.ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.body;
      android.widget.TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.actionButton;
      com.google.android.material.button.MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BottomSheetReturningLateBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, close, title, body, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
