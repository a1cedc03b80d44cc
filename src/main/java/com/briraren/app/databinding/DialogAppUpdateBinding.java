/*
 * Binds the dialog_app_update layout: a ConstraintLayout root holding a nested content view, two
 * call-to-action views, two text views, a separator and two guidelines. inflate builds the tree
 * and passes its root to bind. bind looks up each child by id and throws at the first one that is
 * absent, so a constructed instance holds all eight views. Callers reach the root through getRoot.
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
import com.briraren.app.ui.view.PhoenixBottomTextCTA;
import com.virtuo.customer.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found below the root, not the root itself, which is held in
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final PhoenixBottomCTA continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline end;

  @NonNull
  public final PhoenixBottomTextCTA notNowButton;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView title;

  private DialogAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull PhoenixBottomCTA continueButton,
      @NonNull TextView description, @NonNull Guideline end, @NonNull PhoenixBottomTextCTA notNowButton,
      @NonNull View separator, @NonNull Guideline start, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.continueButton = continueButton;
    this.description = description;
    this.end = end;
    this.notNowButton = notNowButton;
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
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout root rather than parent.
    // Attaching is done afterwards only when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The first lookup that returns null breaks out of this block with its id still in id. The
    // return is reached only when all eight lookups succeed.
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

      // end, start and title take their ids from a different R class than the app's own. The
      // guidelines and the title in the layout must use the ids those constants resolve to, or
      // bind throws.
      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.not_now_button;
      PhoenixBottomTextCTA notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new DialogAppUpdateBinding((ConstraintLayout) rootView, contentView, continueButton,
          description, end, notNowButton, separator, start, title);
    }
    // For example, if the layout lacks not_now_button, the earlier lookups pass, id holds that
    // constant here, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
