/*
 * Binds the bottom_sheet_profile_picture layout to final fields; its ConstraintLayout root holds
 * an ImageView and three TextViews. inflate builds the tree and defers to bind. bind resolves the
 * four children by ID in the order close, delete, fromCamera, fromLibrary, and returns a binding
 * only when all of them are present.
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

import com.briraren.app.R;

public final class BottomSheetProfilePictureBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; the four public views all sit below it in the tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView fromCamera;

  @NonNull
  public final TextView fromLibrary;

  private BottomSheetProfilePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView delete, @NonNull TextView fromCamera,
      @NonNull TextView fromLibrary) {
    this.rootView = rootView;
    this.close = close;
    this.delete = delete;
    this.fromCamera = fromCamera;
    this.fromLibrary = fromLibrary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while passing a parent gives the root proper layout params. It
    // also returns the inflated root itself, which bind then walks.
    View root = inflater.inflate(R.layout.bottom_sheet_profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetProfilePictureBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the error path with id holding the missing view's ID, so the
    // thrown message names the first gap in lookup order.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.fromCamera;
      TextView fromCamera = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromCamera == null) {
        break missingId;
      }

      id = R.id.fromLibrary;
      TextView fromLibrary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromLibrary == null) {
        break missingId;
      }

      // The ConstraintLayout cast requires the layout's top-level element to be of that class;
      // otherwise a ClassCastException replaces the usual error.
      return new BottomSheetProfilePictureBinding((ConstraintLayout) rootView, close, delete, fromCamera,
          fromLibrary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
