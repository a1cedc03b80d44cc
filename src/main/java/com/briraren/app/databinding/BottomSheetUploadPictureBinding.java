/*
 * Collects a bottom sheet's close icon, title, and camera and library title texts into final
 * fields, resolved once from the inflated layout. Callers use inflate to create the layout or bind
 * to wrap one that already exists. Either way bind does every lookup, and it throws rather than
 * return a binding with a missing view.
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

/** View binding for bottom_sheet_upload_picture. */
public final class BottomSheetUploadPictureBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView cameraTitle;

  @NonNull
  public final android.widget.TextView libraryTitle;

  private BottomSheetUploadPictureBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView close, @NonNull android.widget.TextView title, @NonNull android.widget.TextView cameraTitle, @NonNull android.widget.TextView libraryTitle) {
    this.rootView = rootView;
    this.close = close;
    this.title = title;
    this.cameraTitle = cameraTitle;
    this.libraryTitle = libraryTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUploadPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUploadPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater size the root for that container, while false keeps the
    // return value the layout root. addView then attaches it if asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_upload_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUploadPictureBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so the throw after this block can name it. The
    // order is close, title, cameraTitle, libraryTitle, and the first absent one is reported.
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

      id = R.id.cameraTitle;
      android.widget.TextView cameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitle == null) {
        break missingId;
      }

      id = R.id.libraryTitle;
      android.widget.TextView libraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (libraryTitle == null) {
        break missingId;
      }

      return new BottomSheetUploadPictureBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, close, title, cameraTitle, libraryTitle);
    }
    // Example: a layout without libraryTitle passes the first three checks and breaks with id
    // equal to R.id.libraryTitle. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
