/*
 * Binds the bottom_sheet_modify_with_no_protection layout to final fields. These are two
 * Guidelines, a NestedScrollView, a ProtectionDetailView, title and subtitle text, a separator,
 * and a PhoenixBottomTextCTA and a PhoenixBottomCTA. inflate creates the tree and passes it to
 * bind. bind looks up all nine children by ID and constructs the binding only if each one exists
 * and has the cast class. The result exposes the ConstraintLayout root through getRoot and each
 * child through its own field.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixBottomTextCTA;
import com.briraren.app.ui.view.ProtectionDetailView;

public final class BottomSheetModifyWithNoProtectionBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; all nine public fields are views found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buttonSeparator;

  @NonNull
  public final PhoenixBottomTextCTA continueWithoutProtection;

  @NonNull
  public final Guideline end;

  @NonNull
  public final ProtectionDetailView noProtectionDetail;

  @NonNull
  public final NestedScrollView scrollableContent;

  @NonNull
  public final PhoenixBottomCTA selectAnotherProtection;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private BottomSheetModifyWithNoProtectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buttonSeparator, @NonNull PhoenixBottomTextCTA continueWithoutProtection,
      @NonNull Guideline end, @NonNull ProtectionDetailView noProtectionDetail,
      @NonNull NestedScrollView scrollableContent, @NonNull PhoenixBottomCTA selectAnotherProtection,
      @NonNull Guideline start, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonSeparator = buttonSeparator;
    this.continueWithoutProtection = continueWithoutProtection;
    this.end = end;
    this.noProtectionDetail = noProtectionDetail;
    this.scrollableContent = scrollableContent;
    this.selectAnotherProtection = selectAnotherProtection;
    this.start = start;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetModifyWithNoProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form drops layout_* attributes on the layout's root element, since there is no
    // parent to build layout params from. The root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetModifyWithNoProtectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_modify_with_no_protection, parent, false);
    // Attaching after inflation rather than inside inflate keeps root pointing at the inflated
    // view. A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetModifyWithNoProtectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null, so the failure path always knows the ID
    // that was not found. Lookups after the first miss are never run.
    missingId: {
      id = R.id.button_separator;
      View buttonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeparator == null) {
        break missingId;
      }

      id = R.id.continueWithoutProtection;
      PhoenixBottomTextCTA continueWithoutProtection =
          (PhoenixBottomTextCTA) ViewBindings.findChildViewById(rootView, id);
      if (continueWithoutProtection == null) {
        break missingId;
      }

      // Guideline is a View subclass in ConstraintLayout, so it is found like any other child. A
      // plain View under R.id.end fails this cast.
      id = R.id.end;
      Guideline end = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.noProtectionDetail;
      ProtectionDetailView noProtectionDetail = (ProtectionDetailView) ViewBindings.findChildViewById(rootView, id);
      if (noProtectionDetail == null) {
        break missingId;
      }

      id = R.id.scrollableContent;
      NestedScrollView scrollableContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.selectAnotherProtection;
      PhoenixBottomCTA selectAnotherProtection = (PhoenixBottomCTA) ViewBindings.findChildViewById(rootView, id);
      if (selectAnotherProtection == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All nine lookups have succeeded here, so every constructor argument is non-null. The root
      // cast still throws ClassCastException if the top-level element is not a ConstraintLayout.
      return new BottomSheetModifyWithNoProtectionBinding((ConstraintLayout) rootView, buttonSeparator,
          continueWithoutProtection, end, noProtectionDetail, scrollableContent,
          selectAnotherProtection, start, subtitle, title);
    }
    // For example, if R.id.noProtectionDetail is absent, the first three lookups pass and the
    // fourth breaks. The message then ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
