/*
 * Binds the item_virtuo_plus_account_perk row: a LinearLayout root with an ImageView, perkIcon,
 * and a TextView, description. The inflate overloads inflate the layout and hand the root to bind.
 * bind finds perkIcon, then description, and builds the binding only when both are present;
 * otherwise it throws NullPointerException naming the missing ID.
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

/** View binding for item_virtuo_plus_account_perk. */
public final class ItemVirtuoPlusAccountPerkBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView perkIcon;

  @NonNull
  public final android.widget.TextView description;

  private ItemVirtuoPlusAccountPerkBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView perkIcon, @NonNull android.widget.TextView description) {
    this.rootView = rootView;
    this.perkIcon = perkIcon;
    this.description = description;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtuoPlusAccountPerkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirtuoPlusAccountPerkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the root stays detached, with layout params from parent; it is
    // added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_virtuo_plus_account_perk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtuoPlusAccountPerkBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, and id keeps the ID that failed for the message
    // below.
    missingId: {
      id = R.id.perkIcon;
      android.widget.ImageView perkIcon = ViewBindings.findChildViewById(rootView, id);
      if (perkIcon == null) {
        break missingId;
      }

      // Only reached when perkIcon was found, so a layout missing both views reports perkIcon.
      id = R.id.description;
      android.widget.TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new ItemVirtuoPlusAccountPerkBinding((android.widget.LinearLayout) rootView, perkIcon, description);
    }
    // getResourceName turns id into a name such as one ending in id/description, which the
    // exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
