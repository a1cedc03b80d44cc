/*
 * Holds the title, keyInformationRecyclerView and cta button of bottom_sheet_key_information
 * beneath a ConstraintLayout root. Both inflate overloads end in bind, which checks the three
 * children by id in that order; the first absent one stops binding with an exception that names
 * it.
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

/** View binding for bottom_sheet_key_information. */
public final class BottomSheetKeyInformationBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView keyInformationRecyclerView;

  @NonNull
  public final com.google.android.material.button.MaterialButton cta;

  private BottomSheetKeyInformationBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView title, @NonNull androidx.recyclerview.widget.RecyclerView keyInformationRecyclerView, @NonNull com.google.android.material.button.MaterialButton cta) {
    this.rootView = rootView;
    this.title = title;
    this.keyInformationRecyclerView = keyInformationRecyclerView;
    this.cta = cta;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetKeyInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetKeyInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, is used only to build layout params here; nothing is added to it yet.
    View root = inflater.inflate(R.layout.bottom_sheet_key_information, parent, false);
    // Adding the view separately means the inflated root, not the parent, is what bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetKeyInformationBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the shared error path below.
    missingId: {
      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.keyInformationRecyclerView;
      androidx.recyclerview.widget.RecyclerView keyInformationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (keyInformationRecyclerView == null) {
        break missingId;
      }

      // If cta is absent, id already holds R.id.cta, so the message names it.
      id = R.id.cta;
      com.google.android.material.button.MaterialButton cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      return new BottomSheetKeyInformationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, title, keyInformationRecyclerView, cta);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
