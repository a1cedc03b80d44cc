/*
 * Holds typed references to a list screen rooted in a ConstraintLayout with an app bar, a toolbar,
 * a RecyclerView and a text view. bind looks up these four children in order and throws
 * NullPointerException naming the first absent one. Only when all four are found does it build the
 * binding, whose fields keep the root, the RecyclerView and the toolbar.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentKeydriversBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentKeydriversBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView emptyTextview) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be this layout's root and a ConstraintLayout, or the cast in the return throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentKeydriversBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the failing id. For example, if
    // emptyTextview is missing, the first three lookups succeed and the message names
    // emptyTextview.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.emptyTextview;
      TextView emptyTextview = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextview == null) {
        break missingId;
      }
      return new FragmentKeydriversBinding((ConstraintLayout) rootView, appBarLayout, recyclerView, toolbar, emptyTextview);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
