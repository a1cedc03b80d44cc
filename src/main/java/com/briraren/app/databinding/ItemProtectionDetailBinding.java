/*
 * Binds a layout whose root is a ProtectionDetailView. That same object is exposed both through
 * getRoot and through the protectionDetail field, so both give the same instance.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briraren.app.R;
import com.briraren.app.ui.view.ProtectionDetailView;

/**
 * A view binding for the item_protection_detail layout.
 * This binding provides access to the views within the layout.
 *
 * @see ViewBinding
 */
public final class ItemProtectionDetailBinding implements ViewBinding {
  @NonNull
  private final ProtectionDetailView rootView;

  /**
   * Refers to the same object as rootView; bind passes the one casted root in both constructor
   * slots.
   */
  @NonNull
  public final ProtectionDetailView protectionDetail;

  private ItemProtectionDetailBinding(@NonNull ProtectionDetailView rootView,
      @NonNull ProtectionDetailView protectionDetail) {
    this.rootView = rootView;
    this.protectionDetail = protectionDetail;
  }

  @Override
  @NonNull
  public ProtectionDetailView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving layout params unset.
   */
  @NonNull
  public static ItemProtectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives the parent only for layout params. addView attaches afterwards if
   * requested, so bind always works on the ProtectionDetailView root.
   */
  @NonNull
  public static ItemProtectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_protection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child search is done: the root itself is the bound view. The cast throws ClassCastException
   * if the layout's root is not a ProtectionDetailView.
   */
  @NonNull
  public static ItemProtectionDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProtectionDetailView protectionDetail = (ProtectionDetailView) rootView;

    return new ItemProtectionDetailBinding((ProtectionDetailView) rootView, protectionDetail);
  }
}
