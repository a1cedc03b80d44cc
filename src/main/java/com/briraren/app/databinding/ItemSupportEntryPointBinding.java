/*
 * Binds the item_support_entry_point row: a ConstraintLayout root holding an ImageView and two
 * TextViews for a title and a subtitle. Either inflate overload inflates the layout and passes the
 * root to bind. bind resolves supportImageView, supportTitleTextView and supportSubtitleTextView
 * in that order, stopping at the first one it cannot find. Callers therefore get either a binding
 * with every field set or a NullPointerException naming the absent ID.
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

/** View binding for item_support_entry_point. */
public final class ItemSupportEntryPointBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView supportImageView;

  @NonNull
  public final android.widget.TextView supportTitleTextView;

  /**
   * Looked up last, so it is only checked when the image and title were both found.
   */
  @NonNull
  public final android.widget.TextView supportSubtitleTextView;

  private ItemSupportEntryPointBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView supportImageView, @NonNull android.widget.TextView supportTitleTextView, @NonNull android.widget.TextView supportSubtitleTextView) {
    this.rootView = rootView;
    this.supportImageView = supportImageView;
    this.supportTitleTextView = supportTitleTextView;
    this.supportSubtitleTextView = supportSubtitleTextView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportEntryPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportEntryPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the parent contributes layout params only; the root is added to
    // parent below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_support_entry_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportEntryPointBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches below the root only. A lookup that returns null
    // breaks out of this block, leaving id on the ID that failed.
    missingId: {
      id = R.id.supportImageView;
      // The result is typed by the variable, so a view with this ID but of another type throws
      // ClassCastException rather than taking the missing path.
      android.widget.ImageView supportImageView = ViewBindings.findChildViewById(rootView, id);
      if (supportImageView == null) {
        break missingId;
      }

      id = R.id.supportTitleTextView;
      android.widget.TextView supportTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (supportTitleTextView == null) {
        break missingId;
      }

      id = R.id.supportSubtitleTextView;
      android.widget.TextView supportSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (supportSubtitleTextView == null) {
        break missingId;
      }

      // All three children were found; the root is cast last, and a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ItemSupportEntryPointBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, supportImageView, supportTitleTextView, supportSubtitleTextView);
    }
    // Resolves id to a name such as one ending in id/supportTitleTextView, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
