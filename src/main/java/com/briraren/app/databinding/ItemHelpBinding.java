/*
 * Binds the item_help layout, a MaterialCardView with one required child of type
 * PhoenixCardFooterCTA. inflate builds the tree and hands it to bind. bind looks up that child by
 * id and either constructs the binding or throws a NullPointerException naming the missing id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemHelpBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Its declared type is PhoenixCardFooterCTA, so the view under title_textview in this layout
   * must be of that class.
   */
  @NonNull
  public final PhoenixCardFooterCTA titleTextview;

  private ItemHelpBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA titleTextview) {
    this.rootView = rootView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    // The single lookup means a failure can only come from title_textview. The generic
    // findChildViewById returns the view typed as the variable it is assigned to.
    missingId: {
      id = R.id.title_textview;
      PhoenixCardFooterCTA titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new ItemHelpBinding((MaterialCardView) rootView, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
