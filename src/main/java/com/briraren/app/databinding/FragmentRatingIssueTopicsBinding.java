/*
 * Gives typed access to the fragment_rating_issue_topics layout, whose root is a
 * CoordinatorLayout, together with a nested ConstraintLayout container, a toolbar and a recycler
 * view. inflate inflates the layout and hands the root to bind. bind resolves the three children
 * in order and throws NullPointerException naming the first one missing.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.leanplum.fcm.R;

public final class FragmentRatingIssueTopicsBinding implements ViewBinding {

  /**
   * Unlike a ConstraintLayout root, this root is a CoordinatorLayout, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRatingIssueTopicsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MaterialToolbar matToolbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatingIssueTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatingIssueTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root rather than the parent because attach is false. addView then
    // attaches it only on request, and needs a non-null parent in that case.
    View root = inflater.inflate(com.virtuo.customer.R.layout.fragment_rating_issue_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatingIssueTopicsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container id comes from the R class imported at the top, while the layout and the
      // other ids use com.virtuo.customer.R. findChildViewById compares only the int value.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout. container is a child found
      // by id, not the root.
      return new FragmentRatingIssueTopicsBinding((CoordinatorLayout) rootView, container,
          matToolbar, recyclerView);
    }
    // id still holds the constant assigned just before the failing lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
