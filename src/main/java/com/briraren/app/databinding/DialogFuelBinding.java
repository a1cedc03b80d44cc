/*
 * Provides typed views for the dialog_fuel layout: a continue button, three icon-and-label pairs
 * named credit, debit and start, a title, a separator and two guidelines. Either inflate overload
 * inflates the layout and hands it to bind. bind looks up the eleven children in turn, stops at
 * the first missing one and throws with its name; otherwise it builds the binding around the root.
 * The object only caches references, so callers set text and icons through the public fields.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class DialogFuelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixFAB continueButton;

  @NonNull
  public final ImageView creditIcon;

  @NonNull
  public final TextView creditLabel;

  @NonNull
  public final ImageView debitIcon;

  @NonNull
  public final TextView debitLabel;

  @NonNull
  public final Guideline end;

  @NonNull
  public final View separator;

  @NonNull
  public final Guideline start;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView startLabel;

  @NonNull
  public final TextView title;

  /**
   * The parameter order matches the argument order of the call at the end of bind, which passes
   * them by position. Adding or reordering a view means changing both together.
   */
  private DialogFuelBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixFAB continueButton, @NonNull ImageView creditIcon,
      @NonNull TextView creditLabel, @NonNull ImageView debitIcon, @NonNull TextView debitLabel,
      @NonNull Guideline end, @NonNull View separator, @NonNull Guideline start,
      @NonNull ImageView startIcon, @NonNull TextView startLabel, @NonNull TextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.creditIcon = creditIcon;
    this.creditLabel = creditLabel;
    this.debitIcon = debitIcon;
    this.debitLabel = debitLabel;
    this.end = end;
    this.separator = separator;
    this.start = start;
    this.startIcon = startIcon;
    this.startLabel = startLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFuelBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. Adding to parent follows only when
    // asked, and a null parent then throws.
    View root = inflater.inflate(R.layout.dialog_fuel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFuelBinding bind(@NonNull View rootView) {
    int id;
    // After each assignment, id names the view being looked up. A null result jumps past the
    // return with that id kept for the error below.
    missingId: {
      id = R.id.continue_button;
      PhoenixFAB continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.credit_icon;
      ImageView creditIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditIcon == null) {
        break missingId;
      }

      id = R.id.credit_label;
      TextView creditLabel = ViewBindings.findChildViewById(rootView, id);
      if (creditLabel == null) {
        break missingId;
      }

      id = R.id.debit_icon;
      ImageView debitIcon = ViewBindings.findChildViewById(rootView, id);
      if (debitIcon == null) {
        break missingId;
      }

      id = R.id.debit_label;
      TextView debitLabel = ViewBindings.findChildViewById(rootView, id);
      if (debitLabel == null) {
        break missingId;
      }

      // This id constant is read from com.appsflyer.R, as are start and title further down, and
      // not from the app's R class.
      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The icon and label lookups for each pair are separate, so a layout with an icon but no
      // label still fails on the label.
      id = R.id.start_icon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.start_label;
      TextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups succeed. The cast requires a ConstraintLayout
      // root.
      return new DialogFuelBinding((ConstraintLayout) rootView, continueButton, creditIcon,
          creditLabel, debitIcon, debitLabel, end, separator, start, startIcon, startLabel, title);
    }
    // For example, if debit_label is missing, id equals R.id.debit_label here and the exception
    // message ends with its package:id/debit_label name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
