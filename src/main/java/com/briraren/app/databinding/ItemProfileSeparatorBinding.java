/*
 * Binds a layout whose root is a plain View with no children, exposing it untyped through getRoot.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briraren.app.R;

/**
 * A view binding for the item_profile_separator layout.
 * This binding provides access to the views within the layout.
 *
 * @see ViewBinding
 */
public final class ItemProfileSeparatorBinding implements ViewBinding {
  /**
   * Typed as View, so unlike the other single-view bindings no narrower cast is applied to the
   * root.
   */
  @NonNull
  private final View rootView;

  private ItemProfileSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the view has no container layout params.
   */
  @NonNull
  public static ItemProfileSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to resolve layout params during inflation. attachToParent triggers a
   * separate addView, so bind receives the view itself.
   */
  @NonNull
  public static ItemProfileSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because the root is stored as View, any non-null view is accepted and the only failure is the
   * explicit null check.
   */
  @NonNull
  public static ItemProfileSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemProfileSeparatorBinding(rootView);
  }
}
