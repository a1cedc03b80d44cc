/*
 * Wraps the layout whose whole content is one TextView, for a suggestion row in address
 * modification, and hands that TextView back through getRoot. Both inflate overloads end in bind,
 * so every view reaching the constructor has passed bind's checks.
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

public final class ItemProAddressModificationSuggestionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemProAddressModificationSuggestionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProAddressModificationSuggestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProAddressModificationSuggestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build layout params for it
    // without attaching yet.
    View root = inflater.inflate(R.layout.item_pro_address_modification_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProAddressModificationSuggestionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    return new ItemProAddressModificationSuggestionBinding((TextView) rootView);
  }
}
