/*
 * Wraps the profile title section layout, a single TextView that serves as root, so callers reach
 * the text directly through getRoot; inflate creates the view and bind wraps it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.virtuo.customer.R;

public final class ItemProProfileTitleSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemProProfileTitleSectionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProProfileTitleSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProProfileTitleSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when a parent is given; attaching, if requested,
    // happens after inflation.
    View root = inflater.inflate(R.layout.item_pro_profile_title_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProProfileTitleSectionBinding bind(@NonNull View rootView) {
    // Guards a caller that passes null despite the annotation, giving a NullPointerException that
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemProProfileTitleSectionBinding((TextView) rootView);
  }
}
