/*
 * Binds the popin_fiscal_code layout to typed fields: a confirm button, a chip, an edit field,
 * help, title and subtitle texts, a toolbar and two guidelines. Callers either inflate the layout
 * here or pass an existing root to bind. bind resolves each child by id in declaration order and
 * stops at the first absent one. It then throws a NullPointerException carrying that id's resource
 * name. A binding therefore exists only when all nine children were found, and the root is kept
 * privately for getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.PopinEditText;
import com.leanplum.fcm.R;

public final class PopinFiscalCodeBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; unlike the other fields, it is not found by id but is
   * the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final Chip declareToNotHaveFiscalCode;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final PopinEditText fiscalCode;

  @NonNull
  public final TextView helpToFill;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind once every lookup has succeeded, so each field is set to a found view.
   */
  private PopinFiscalCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixFAB confirmButton, @NonNull Chip declareToNotHaveFiscalCode,
      @NonNull Guideline endGuideline, @NonNull PopinEditText fiscalCode,
      @NonNull TextView helpToFill, @NonNull MaterialToolbar matToolbar,
      @NonNull Guideline startGuideline, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.declareToNotHaveFiscalCode = declareToNotHaveFiscalCode;
    this.endGuideline = endGuideline;
    this.fiscalCode = fiscalCode;
    this.helpToFill = helpToFill;
    this.matToolbar = matToolbar;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopinFiscalCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopinFiscalCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root itself. The parent, when
    // given, only shapes the layout params.
    View root = inflater.inflate(com.virtuo.customer.R.layout.popin_fiscal_code, parent, false);
    // Attaching manually needs a non-null parent; true with null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopinFiscalCodeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the failure path can name exactly which child was absent.
    int id;
    // Leaving this labeled block by break skips the return and goes straight to the error path
    // below it.
    missingId: {
      id = R.id.confirm_button;
      // Each lookup searches the root's descendants. The order is fixed, so with several children
      // missing, the one checked first, such as confirm_button before fiscalCode, is the one
      // reported.
      @NonNull PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.declareToNotHaveFiscalCode;
      @NonNull Chip declareToNotHaveFiscalCode = ViewBindings.findChildViewById(rootView, id);
      if (declareToNotHaveFiscalCode == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.endGuideline;
      @NonNull Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.fiscalCode;
      @NonNull PopinEditText fiscalCode = ViewBindings.findChildViewById(rootView, id);
      if (fiscalCode == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.helpToFill;
      @NonNull TextView helpToFill = ViewBindings.findChildViewById(rootView, id);
      if (helpToFill == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.mat_toolbar;
      @NonNull MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.startGuideline;
      @NonNull Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.subtitle;
      @NonNull TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      @NonNull TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast here, at the end, so a view that is not a ConstraintLayout fails with
      // ClassCastException only after every child was found.
      return new PopinFiscalCodeBinding((ConstraintLayout) rootView, confirmButton,
          declareToNotHaveFiscalCode, endGuideline, fiscalCode, helpToFill, matToolbar,
          startGuideline, subtitle, title);
    }
    // Resolves the failed id to its resource name for the message, rather than reporting a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
