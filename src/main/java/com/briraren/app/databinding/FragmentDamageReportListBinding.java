/*
 * Gives typed access to fragment_damage_report_list: a ConstraintLayout root with an app bar, a
 * card, a toolbar and a RecyclerView. inflate creates the tree and passes its root to bind, which
 * checks the four children in order, throws on the first one missing, and otherwise builds the
 * binding. getRoot returns the root.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentDamageReportListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is private and called only from bind after all four lookups succeeded, so every field is
   * non-null.
   */
  private FragmentDamageReportListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView cardView,
      @NonNull MaterialToolbar matToolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardView = cardView;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDamageReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDamageReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, and it is added to parent only when attachToParent
    // is true. In that case a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_damage_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDamageReportListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar is looked up first. If it is missing, id stays R.id.appBar and the remaining
      // three lookups never run.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      // This uses R.id.recyclerView, not the recycler_view id used by the contact bindings, so
      // this layout's list must carry the camel-case id.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentDamageReportListBinding((ConstraintLayout) rootView, appBar, cardView,
          matToolbar, recyclerView);
    }
    // This line runs only after a break, and id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
