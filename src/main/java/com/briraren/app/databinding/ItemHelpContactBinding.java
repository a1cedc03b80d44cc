/*
 * Gives typed access to the item_help_contact layout's icon, contact name, opening-hours text and
 * separator. Both inflate paths go through bind. bind resolves the four ids in order and
 * constructs the binding only when every one is found; otherwise it throws a NullPointerException
 * naming the first missing id.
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

public final class ItemHelpContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView openingHours;

  /**
   * Typed as plain View, so a widget of any class under the separator id satisfies bind.
   */
  @NonNull
  public final View separator;

  private ItemHelpContactBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView contactIcon,
      @NonNull TextView contactName, @NonNull TextView openingHours, @NonNull View separator) {
    this.rootView = rootView;
    this.contactIcon = contactIcon;
    this.contactName = contactName;
    this.openingHours = openingHours;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_help_contact, parent, false);
    // parent is only dereferenced when attaching. A null parent with attachToParent false is
    // exactly what the one-argument inflate passes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported. A layout missing both contactName and
    // openingHours reports contactName, because the block is left at the first null.
    missingId: {
      id = R.id.contactIcon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.openingHours;
      TextView openingHours = ViewBindings.findChildViewById(rootView, id);
      if (openingHours == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ItemHelpContactBinding((ConstraintLayout) rootView, contactIcon, contactName,
          openingHours, separator);
    }
    // If the id were not defined in rootView's resources, getResourceName would throw
    // Resources.NotFoundException, and that exception would replace this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
