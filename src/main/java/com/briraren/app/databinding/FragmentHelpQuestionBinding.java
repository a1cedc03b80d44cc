/*
 * Binds the fragment_help_question layout's views to typed fields. inflate builds the tree,
 * optionally attaches it to a parent and hands it to bind. bind looks up fifteen child views by id
 * in declaration order and passes them with the root to the private constructor. The lookups
 * include layout helpers such as guidelines, a group and a space, which must exist in the tree
 * like any visible view. The first missing view makes bind throw, so a binding always has every
 * field set.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.briraren.app.ui.view.PhoenixContentCTA;
import com.briraren.app.ui.view.VirtuoAppBar;
import com.virtuo.customer.R;

public final class FragmentHelpQuestionBinding implements ViewBinding {
  /**
   * bind casts the view it receives to CoordinatorLayout, so the layout's root has to be of that
   * type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final VirtuoAppBar appBarLayout;

  /**
   * Typed as plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final Space bottomSpace;

  /**
   * Guideline is a ConstraintLayout helper but still a View, so it is found by id and required
   * like the other fields.
   */
  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final TextView otherResponsesTextview;

  @NonNull
  public final PhoenixContentCTA problemNotSolved;

  @NonNull
  public final TextView questionBody;

  /**
   * Group is a View subclass too, so it is looked up and required like the rest.
   */
  @NonNull
  public final Group questionFeedbackGroup;

  @NonNull
  public final TextView questionFeedbackTitle;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final MaterialButton usefulButton;

  @NonNull
  public final MaterialButton uselessButton;

  /**
   * Private, so only bind creates instances, after all fifteen lookups have passed; the arguments
   * are stored unchanged.
   */
  private FragmentHelpQuestionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull VirtuoAppBar appBarLayout, @NonNull View backgroundView,
      @NonNull Space bottomSpace, @NonNull Guideline endMargin,
      @NonNull TextView otherResponsesTextview, @NonNull PhoenixContentCTA problemNotSolved,
      @NonNull TextView questionBody, @NonNull Group questionFeedbackGroup,
      @NonNull TextView questionFeedbackTitle, @NonNull TextView questionTitle,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView,
      @NonNull Guideline startMargin, @NonNull MaterialButton usefulButton,
      @NonNull MaterialButton uselessButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backgroundView = backgroundView;
    this.bottomSpace = bottomSpace;
    this.endMargin = endMargin;
    this.otherResponsesTextview = otherResponsesTextview;
    this.problemNotSolved = problemNotSolved;
    this.questionBody = questionBody;
    this.questionFeedbackGroup = questionFeedbackGroup;
    this.questionFeedbackTitle = questionFeedbackTitle;
    this.questionTitle = questionTitle;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.startMargin = startMargin;
    this.usefulButton = usefulButton;
    this.uselessButton = uselessButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and the tree is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build matching layout params. attachToRoot is false so
    // inflate returns the layout's own root, which bind needs; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_help_question, parent, false);
    // When attachToParent is true, parent must not be null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below names the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it, and a full set
    // returns from inside, so that code runs only for a missing view. With several views missing,
    // only the first in this order is reported.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches below rootView and returns null when no view has this id. The
      // result is cast to the declared type on assignment, so a mismatched class throws
      // ClassCastException.
      VirtuoAppBar appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.other_responses_textview;
      TextView otherResponsesTextview = ViewBindings.findChildViewById(rootView, id);
      if (otherResponsesTextview == null) {
        break missingId;
      }

      id = R.id.problemNotSolved;
      PhoenixContentCTA problemNotSolved = ViewBindings.findChildViewById(rootView, id);
      if (problemNotSolved == null) {
        break missingId;
      }

      id = R.id.questionBody;
      TextView questionBody = ViewBindings.findChildViewById(rootView, id);
      if (questionBody == null) {
        break missingId;
      }

      id = R.id.questionFeedbackGroup;
      Group questionFeedbackGroup = ViewBindings.findChildViewById(rootView, id);
      if (questionFeedbackGroup == null) {
        break missingId;
      }

      id = R.id.questionFeedbackTitle;
      TextView questionFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The id constant comes from the com.appsflyer R class; matching is on its integer value, as
      // with the others.
      id = com.appsflyer.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.usefulButton;
      MaterialButton usefulButton = ViewBindings.findChildViewById(rootView, id);
      if (usefulButton == null) {
        break missingId;
      }

      id = R.id.uselessButton;
      MaterialButton uselessButton = ViewBindings.findChildViewById(rootView, id);
      if (uselessButton == null) {
        break missingId;
      }

      return new FragmentHelpQuestionBinding((CoordinatorLayout) rootView, appBarLayout,
          backgroundView, bottomSpace, endMargin, otherResponsesTextview, problemNotSolved,
          questionBody, questionFeedbackGroup, questionFeedbackTitle, questionTitle, recyclerView,
          scrollView, startMargin, usefulButton, uselessButton);
    }
    // id holds the constant of the failed lookup, and getResourceName turns it into the
    // package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
