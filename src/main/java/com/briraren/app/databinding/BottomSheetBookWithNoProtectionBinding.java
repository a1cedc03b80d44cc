/*
 * Inflates the bottom_sheet_book_with_no_protection layout and holds its four required child views
 * in public final fields, with getRoot giving the top view. Both inflate overloads end in bind.
 * bind looks each id up under the root in alphabetical order and either builds the object or
 * throws a NullPointerException naming the first id it could not find. The layout's root must be a
 * ConstraintLayout, because bind casts it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixBottomTextCTA;
import com.briraren.app.ui.view.ProtectionDetailView;

public final class BottomSheetBookWithNoProtectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixBottomTextCTA continueWithoutProtection;

  @NonNull
  public final ProtectionDetailView noProtectionDetail;

  @NonNull
  public final NestedScrollView scrollableContent;

  @NonNull
  public final PhoenixBottomCTA selectAnotherProtection;

  private BottomSheetBookWithNoProtectionBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final PhoenixBottomTextCTA continueWithoutProtection,
      @NonNull final ProtectionDetailView noProtectionDetail,
      @NonNull final NestedScrollView scrollableContent,
      @NonNull final PhoenixBottomCTA selectAnotherProtection) {
    this.rootView = rootView;
    this.continueWithoutProtection = continueWithoutProtection;
    this.noProtectionDetail = noProtectionDetail;
    this.scrollableContent = scrollableContent;
    this.selectAnotherProtection = selectAnotherProtection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBookWithNoProtectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params taken from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBookWithNoProtectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, then adds the root by
    // hand, while the parent still supplies its layout params. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_book_with_no_protection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBookWithNoProtectionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.continueWithoutProtection;
      // If a view of another type sits under this id, the typed assignment throws
      // ClassCastException and never reaches the missing-id error.
      PhoenixBottomTextCTA continueWithoutProtection = ViewBindings.findChildViewById(rootView, id);
      if (continueWithoutProtection == null) {
        break missingId;
      }

      id = R.id.noProtectionDetail;
      ProtectionDetailView noProtectionDetail = ViewBindings.findChildViewById(rootView, id);
      if (noProtectionDetail == null) {
        break missingId;
      }

      id = R.id.scrollableContent;
      NestedScrollView scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.selectAnotherProtection;
      PhoenixBottomCTA selectAnotherProtection = ViewBindings.findChildViewById(rootView, id);
      if (selectAnotherProtection == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new BottomSheetBookWithNoProtectionBinding((ConstraintLayout) rootView,
          continueWithoutProtection, noProtectionDetail, scrollableContent,
          selectAnotherProtection);
    }
    // id still holds the id of the lookup that failed. For example, a missing noProtectionDetail
    // is reported by that name after continueWithoutProtection was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
