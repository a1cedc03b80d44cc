/*
 * Binds a layout whose whole content is one TextView root, returned as-is by getRoot, with no
 * child fields to resolve.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briraren.app.R;

/**
 * A view binding for the item_profile_section_title layout.
 * This binding provides access to the views within the layout.
 *
 * @see ViewBinding
 */
public final class ItemProfileSectionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemProfileSectionTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the view carries no container layout params.
   */
  @NonNull
  public static ItemProfileSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent without attaching lets its LayoutParams type apply to the root. addView
   * attaches separately, so bind gets the TextView rather than the parent.
   */
  @NonNull
  public static ItemProfileSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only a null check and a cast are needed because the layout has no children. A non-TextView
   * root throws ClassCastException.
   */
  @NonNull
  public static ItemProfileSectionTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemProfileSectionTitleBinding((TextView) rootView);
  }
}
