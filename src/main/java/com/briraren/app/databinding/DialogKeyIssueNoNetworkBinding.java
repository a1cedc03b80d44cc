/*
 * Collects typed references to the seven ID'd child views of the dialog_key_issue_no_network
 * layout, plus its ConstraintLayout root. Both inflate overloads build the view tree and pass its
 * root to bind, which looks up each child by ID and hands the results to the private constructor.
 * Every instance therefore comes from a complete, successful lookup, and the final fields keep
 * pointing at the same views.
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

import com.briraren.app.R;
import com.briraren.app.ui.view.DataConnectivityRadar;
import com.briraren.app.ui.view.PhoenixBottomCTA;

public final class DialogKeyIssueNoNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixBottomCTA continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline end;

  @NonNull
  public final DataConnectivityRadar radar;

  @NonNull
  public final View separator;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView title;

  /**
   * Private so only bind creates instances; the argument order must match the call in bind, since
   * two TextViews and two Guidelines share a type and a swap would still compile.
   */
  private DialogKeyIssueNoNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixBottomCTA continueButton, @NonNull TextView description,
      @NonNull Guideline end, @NonNull DataConnectivityRadar radar, @NonNull View separator,
      @NonNull Guideline start, @NonNull TextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.description = description;
    this.end = end;
    this.radar = radar;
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
  public static DialogKeyIssueNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeyIssueNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here because with true, inflate returns the parent instead of the
    // inflated root, and bind would then search and cast the wrong view; the parent, when given,
    // only supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_key_issue_no_network, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; the one-argument overload passes null
      // with false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeyIssueNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the lookup, so a break leaves id holding the first
    // missing view's ID; if continue_button is found but description is not, control skips the
    // return with id equal to R.id.description.
    missingId: {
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

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.radar;
      DataConnectivityRadar radar = ViewBindings.findChildViewById(rootView, id);
      if (radar == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the layout's root element
      // to be a ConstraintLayout, otherwise ClassCastException is thrown.
      return new DialogKeyIssueNoNetworkBinding((ConstraintLayout) rootView, continueButton,
          description, end, radar, separator, start, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
