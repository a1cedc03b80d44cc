/*
 * Binds the views of the fragment_help layout to typed fields. inflate builds the tree, optionally
 * attaches it to a parent and passes it to bind. bind looks up six child views in a fixed order
 * and hands them with the root to the private constructor. A missing view makes bind throw a
 * NullPointerException naming its resource, so no partly filled binding is returned.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.VirtuoAppBar;
import com.virtuo.customer.R;

public final class FragmentHelpBinding implements ViewBinding {
  /**
   * bind casts the received view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VirtuoAppBar appBarLayout;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final PhoenixBottomCTA contactSupport;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout stickyFooter;

  /**
   * Only bind calls this, and only once every lookup has succeeded.
   */
  private FragmentHelpBinding(@NonNull LinearLayout rootView,
      @NonNull VirtuoAppBar appBarLayout, @NonNull View bottomSeparator,
      @NonNull PhoenixBottomCTA contactSupport, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout stickyFooter) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomSeparator = bottomSeparator;
    this.contactSupport = contactSupport;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.stickyFooter = stickyFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than parent, so bind gets
    // the right tree; parent only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below names the missing view.
    int id;
    // A null from any lookup breaks to the code after this block, and a full set returns inside,
    // so that code runs only for a missing view.
    missingId: {
      id = R.id.appBarLayout;
      VirtuoAppBar appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomSeparator;
      // Declared as plain View, so whatever view carries this id passes the type check.
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.contactSupport;
      PhoenixBottomCTA contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stickyFooter;
      ConstraintLayout stickyFooter = ViewBindings.findChildViewById(rootView, id);
      if (stickyFooter == null) {
        break missingId;
      }

      return new FragmentHelpBinding((LinearLayout) rootView, appBarLayout, bottomSeparator,
          contactSupport, coordinatorLayout, recyclerView, stickyFooter);
    }
    // id still holds the failed lookup's constant, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
