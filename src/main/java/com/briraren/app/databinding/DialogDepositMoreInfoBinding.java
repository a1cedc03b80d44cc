/*
 * Holds typed references into the dialog_deposit_more_info layout: an inner content container, a
 * continue button, title and description texts, a separator and two guidelines. bind finds these
 * seven children in declaration order and builds the binding only if every one exists. The inflate
 * overloads inflate the layout and delegate to bind. Three of the ids are read from
 * com.appsflyer.R instead of the app's R class, so those lookups use whatever integers that class
 * holds.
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

import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class DialogDepositMoreInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final PhoenixBottomCTA continueButton;

  @NonNull
  public final TextView description;

  /**
   * A Guideline is a ConstraintLayout helper that is not drawn, yet bind still requires it to be
   * present.
   */
  @NonNull
  public final Guideline end;

  /**
   * This is typed as plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView title;

  private DialogDepositMoreInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull PhoenixBottomCTA continueButton,
      @NonNull TextView description, @NonNull Guideline end, @NonNull View separator,
      @NonNull Guideline start, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.continueButton = continueButton;
    this.description = description;
    this.end = end;
    this.separator = separator;
    this.start = start;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDepositMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, which is the same as passing null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDepositMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching it, and is added to parent only if the flag is set. A
    // true flag with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_deposit_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDepositMoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when the block is left early it names the view that was
    // missing.
    missingId: {
      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.continue_button;
      PhoenixBottomCTA continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // This id constant comes from com.appsflyer.R, and so do start and title below.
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

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when all seven views were found. A root that is not a
      // ConstraintLayout fails at this cast.
      return new DialogDepositMoreInfoBinding((ConstraintLayout) rootView, contentView,
          continueButton, description, end, separator, start, title);
    }
    // For example, a missing separator gives "Missing required view with ID: " followed by its
    // package:id/separator name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
