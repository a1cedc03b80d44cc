/*
 * Binds a row layout of three texts and an icon. inflate creates the row from resources, and bind
 * requires all four child views by ID. It throws on the first one absent and otherwise wraps them
 * with the root in an unchanging holder.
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

public final class ItemCreditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView expirationDate;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView singleAmount;

  @NonNull
  public final ImageView typeIcon;

  private ItemCreditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView expirationDate,
      @NonNull TextView name, @NonNull TextView singleAmount, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.expirationDate = expirationDate;
    this.name = name;
    this.singleAmount = singleAmount;
    this.typeIcon = typeIcon;
  }

  /**
   * Returns the stored root, the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets the method return the row root itself even when attachToParent is
    // true, because the view is added to parent on the next step.
    View root = inflater.inflate(R.layout.item_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves the failing ID behind. For
    // example, if only typeIcon is absent, three lookups pass and the fourth breaks with id on
    // typeIcon's ID.
    missingId: {
      id = R.id.expirationDate;
      TextView expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.singleAmount;
      TextView singleAmount = ViewBindings.findChildViewById(rootView, id);
      if (singleAmount == null) {
        break missingId;
      }

      id = R.id.typeIcon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ItemCreditBinding((ConstraintLayout) rootView, expirationDate, name, singleAmount,
          typeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
