/*
 * Binds the item_key_information row: a ConstraintLayout root with an ImageView icon, a TextView
 * title and a separator view. The inflate overloads inflate the layout and give its root to bind.
 * bind looks up icon, title and separator in that order and throws NullPointerException naming the
 * first missing ID, so a built binding always has all three.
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

/** View binding for item_key_information. */
public final class ItemKeyInformationBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Bound as a plain View, so the lookup accepts a view of any type with this ID.
   */
  @NonNull
  public final android.view.View separator;

  private ItemKeyInformationBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView title, @NonNull android.view.View separator) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.separator = separator;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false: parent only provides layout params, and the root is attached below
    // when attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_key_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyInformationBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches the root's children and their descendants, not the
    // root itself. A break leaves the block with id set to the ID that was not found.
    missingId: {
      id = R.id.icon;
      android.widget.ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.separator;
      android.view.View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // all three lookups succeeded.
      return new ItemKeyInformationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, icon, title, separator);
    }
    // For example, if title is missing, id was last set to R.id.title, and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
