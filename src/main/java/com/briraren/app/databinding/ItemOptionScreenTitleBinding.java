/*
 * Binds a layout consisting of a single TextView root, so getRoot is the only access and no child
 * lookups happen.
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
 * A view binding for the item_option_screen_title layout.
 * This binding provides access to the views within the layout.
 *
 * @see ViewBinding
 */
public final class ItemOptionScreenTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemOptionScreenTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving layout params unset until the view is added to a container.
   */
  @NonNull
  public static ItemOptionScreenTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses the parent only to choose the LayoutParams type. addView attaches afterwards
   * when asked, so bind always sees the inflated TextView.
   */
  @NonNull
  public static ItemOptionScreenTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_option_screen_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The null check gives a NullPointerException naming rootView. The cast then requires a TextView
   * root and throws ClassCastException for anything else.
   */
  @NonNull
  public static ItemOptionScreenTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemOptionScreenTitleBinding((TextView) rootView);
  }
}
