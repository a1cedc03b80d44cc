/*
 * Binds the item_driver_contact layout, a ConstraintLayout with a name text, a RoundImageView
 * picture, a status image and a remove button. inflate builds the tree and hands it to bind. bind
 * checks the four children in order and either throws a NullPointerException naming the first
 * missing id, or passes them to the private constructor along with the root.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.RoundImageView;
import com.virtuo.customer.R;

public final class ItemDriverContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameTextview;

  /**
   * Typed as RoundImageView from the app's ui.view package, so the child with this id must be that
   * class or a subclass of it.
   */
  @NonNull
  public final RoundImageView pictureImageview;

  @NonNull
  public final ImageButton removeDriverButton;

  @NonNull
  public final ImageView statusImageview;

  private ItemDriverContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameTextview, @NonNull RoundImageView pictureImageview,
      @NonNull ImageButton removeDriverButton, @NonNull ImageView statusImageview) {
    this.rootView = rootView;
    this.nameTextview = nameTextview;
    this.pictureImageview = pictureImageview;
    this.removeDriverButton = removeDriverButton;
    this.statusImageview = statusImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDriverContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDriverContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_driver_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriverContactBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id looked up last.
    int id;
    // Lookups run in the order name, picture, remove button, status. A break exits with id still
    // set to the failing lookup, so a layout lacking only status_imageview reports that id after
    // three successful lookups.
    missingId: {
      id = R.id.name_textview;
      TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.picture_imageview;
      RoundImageView pictureImageview = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageview == null) {
        break missingId;
      }

      id = R.id.remove_driver_button;
      ImageButton removeDriverButton = ViewBindings.findChildViewById(rootView, id);
      if (removeDriverButton == null) {
        break missingId;
      }

      id = R.id.status_imageview;
      ImageView statusImageview = ViewBindings.findChildViewById(rootView, id);
      if (statusImageview == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemDriverContactBinding((ConstraintLayout) rootView, nameTextview,
          pictureImageview, removeDriverButton, statusImageview);
    }
    // The message carries the resource name resolved from id, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
