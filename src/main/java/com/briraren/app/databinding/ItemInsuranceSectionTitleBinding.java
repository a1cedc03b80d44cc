/*
 * Wraps the insurance section title item, whose binding holds only its root TextView. inflate
 * builds R.layout.item_insurance_section_title and passes that root to bind. bind checks for null
 * and casts, looking up no children.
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

public final class ItemInsuranceSectionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemInsuranceSectionTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsuranceSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsuranceSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_insurance_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsuranceSectionTitleBinding bind(@NonNull View rootView) {
    // Makes a null argument fail here with the message rootView, since the @NonNull annotation
    // alone does not stop a null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class throws ClassCastException at this cast.
    return new ItemInsuranceSectionTitleBinding((TextView) rootView);
  }
}
