/*
 * Binds the dialog_localisation_more_info layout and exposes an inner content container, a
 * floating continue button, title and description texts, a separator and two guidelines. The
 * inflate overloads inflate the layout and pass the root to bind. bind resolves the seven children
 * in order and throws for the first one that is missing. The ids end, start and title are taken
 * from com.appsflyer.R, and the rest come from the app's R class.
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

import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class DialogLocalisationMoreInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final PhoenixFAB continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline end;

  @NonNull
  public final View separator;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView title;

  /**
   * Parameter order must stay in step with the positional call in bind. The constructor only
   * assigns the fields.
   */
  private DialogLocalisationMoreInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull PhoenixFAB continueButton,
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
  public static DialogLocalisationMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with null and false, so the root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocalisationMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent without attaching gives the root proper layout params. The explicit add
    // below needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_localisation_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocalisationMoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so leaving this labeled block early lets the error code
    // report which view was missing.
    missingId: {
      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.continue_button;
      PhoenixFAB continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The Guideline lookups also go through findChildViewById, so the guidelines must sit inside
      // the root, not be the root itself.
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

      // This is reached only when all seven views are present. A root of another class fails here
      // with ClassCastException.
      return new DialogLocalisationMoreInfoBinding((ConstraintLayout) rootView, contentView,
          continueButton, description, end, separator, start, title);
    }
    // For example, a missing content_view leads to "Missing required view with ID: " followed by
    // its package:id/content_view resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
