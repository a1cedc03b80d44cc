/*
 * Binds an add-driver item with a ConstraintLayout root. bind looks up the text and then the icon
 * under the given root and, when both exist, builds the binding. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemKeyAddDriverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addDriverText;

  public ItemKeyAddDriverBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addDriverText, @NonNull ImageView addDriverIcon) {
    this.rootView = rootView;
    this.addDriverText = addDriverText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyAddDriverBinding bind(@NonNull View rootView) {
    // id tracks the ID under lookup, so the message after the block names the one that failed.
    int id;
    missingId: {
      id = R.id.addDriverText;
      TextView addDriverText = ViewBindings.findChildViewById(rootView, id);
      if (addDriverText == null) {
        break missingId;
      }
      // The icon must also be present for bind to succeed.
      id = R.id.addDriverIcon;
      ImageView addDriverIcon = ViewBindings.findChildViewById(rootView, id);
      if (addDriverIcon == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemKeyAddDriverBinding((ConstraintLayout) rootView, addDriverText, addDriverIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
