/*
 * Provides the close icon and legal-text view of an inflated bottom sheet as fields. inflate
 * builds the layout and passes its root to bind, which requires both children to be present and
 * otherwise throws with the missing id's name.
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

/** View binding for bottom_sheet_smart_help_center_legal_info. */
public final class BottomSheetTalviZaCenterLegalInfoBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView closeIcon;

  @NonNull
  public final android.widget.TextView legalContent;

  private BottomSheetTalviZaCenterLegalInfoBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView closeIcon, @NonNull android.widget.TextView legalContent) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.legalContent = legalContent;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTalviZaCenterLegalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the root with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTalviZaCenterLegalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach mode stays off so the returned view is the layout root. With attachToParent true the
    // root is added to parent below, so parent cannot be null then.
    View root = inflater.inflate(R.layout.bottom_sheet_smart_help_center_legal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTalviZaCenterLegalInfoBinding bind(@NonNull View rootView) {
    int id;
    // closeIcon is checked before legalContent, so if both are missing the exception names
    // closeIcon.
    missingId: {
      id = R.id.closeIcon;
      android.widget.ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.legalContent;
      android.widget.TextView legalContent = ViewBindings.findChildViewById(rootView, id);
      if (legalContent == null) {
        break missingId;
      }

      // Reached only with both children found. The root is cast to the ConstraintLayout type that
      // getRoot returns.
      return new BottomSheetTalviZaCenterLegalInfoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeIcon, legalContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
