/*
 * Binds the fragment_rating_issue_details layout to four typed view fields plus its
 * ConstraintLayout root. Both inflate overloads inflate that layout and delegate to bind. bind
 * looks up the app bar, toolbar, recycler view and illustration image in that order and throws on
 * the first one absent. The constructor is private, so instances come only from these static
 * factories, and their fields never change afterwards.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentRatingIssueDetailsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain ImageView, so any ImageView subclass carrying this id satisfies the cast in
   * bind.
   */
  @NonNull
  public final ImageView topicIllustrationImageview;

  private FragmentRatingIssueDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialToolbar matToolbar,
      @NonNull RecyclerView recyclerView, @NonNull ImageView topicIllustrationImageview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
    this.topicIllustrationImageview = topicIllustrationImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatingIssueDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a container, the root's layout_ attributes are not resolved into LayoutParams. Use
    // the three-argument form when the view is destined for a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatingIssueDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rating_issue_details, parent, false);
    if (attachToParent) {
      // Adding the view here, instead of letting inflate attach it, keeps the returned view the
      // layout root that bind expects.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatingIssueDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break carries the id of the view that failed to
    // resolve out of the block.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topic_illustration_imageview;
      ImageView topicIllustrationImageview = ViewBindings.findChildViewById(rootView, id);
      if (topicIllustrationImageview == null) {
        break missingId;
      }

      // The cast relies on the layout's top-level element being a ConstraintLayout; any other type
      // throws ClassCastException here.
      return new FragmentRatingIssueDetailsBinding((ConstraintLayout) rootView, appbar, matToolbar,
          recyclerView, topicIllustrationImageview);
    }
    // Builds the message from the id left by the last assignment. For example, if appbar exists
    // but mat_toolbar does not, the exception names mat_toolbar and recycler_view is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
