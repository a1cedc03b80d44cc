/*
 * Binds the fragment_rating_comment layout: a ConstraintLayout root with a comment field, a hint
 * text, a title, a skip text, a confirm button and two guidelines. Either inflate method builds
 * the tree and calls bind, which finds the seven children by id in order. When one is absent, bind
 * throws a NullPointerException carrying that view's resource name instead of returning a partly
 * filled binding.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.VirtuoEditText;
import com.virtuo.customer.R;

public final class FragmentRatingCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VirtuoEditText commentText;

  @NonNull
  public final PhoenixFAB confirmButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView skip;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView title;

  private FragmentRatingCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull VirtuoEditText commentText, @NonNull PhoenixFAB confirmButton,
      @NonNull Guideline endGuideline, @NonNull TextView skip, @NonNull Guideline startGuideline,
      @NonNull TextView textHint, @NonNull TextView title) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.confirmButton = confirmButton;
    this.endGuideline = endGuideline;
    this.skip = skip;
    this.startGuideline = startGuideline;
    this.textHint = textHint;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The returned root is unattached and has no layout parameters from a parent; the caller places
   * getRoot into its own container.
   */
  @NonNull
  public static FragmentRatingCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatingCommentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rating_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets id before every lookup so the final error can report exactly which view was not found.
   * For instance, if skip is absent, the block exits with id equal to R.id.skip and the remaining
   * three lookups are skipped.
   */
  @NonNull
  public static FragmentRatingCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commentText;
      VirtuoEditText commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      // The confirm button id is taken from com.leanplum.fcm.R, while most other ids here come
      // from the app's R class.
      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixFAB confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.textHint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // title likewise comes from com.appsflyer.R, so its lookup uses that constant's value.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentRatingCommentBinding((ConstraintLayout) rootView, commentText,
          confirmButton, endGuideline, skip, startGuideline, textHint, title);
    }
    // Reached only after a break; getResourceName maps the numeric id to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
