/*
 * Binds the fragment_help_booking_detail layout's views to typed fields. inflate builds and
 * optionally attaches the tree, then bind finds three child views by id and passes them with the
 * root to the private constructor. If any view is missing, bind throws instead of returning a
 * binding.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.VirtuoAppBar;
import com.virtuo.customer.R;

public final class FragmentHelpBookingDetailBinding implements ViewBinding {
  /**
   * bind casts the received view to CoordinatorLayout, so the layout's root must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final VirtuoAppBar appBarLayout;

  @NonNull
  public final PhoenixBottomCTA contactButton;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHelpBookingDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull VirtuoAppBar appBarLayout, @NonNull PhoenixBottomCTA contactButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contactButton = contactButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBookingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not taken from any container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root, not parent, reaches bind; attaching happens
    // explicitly below.
    View root = inflater.inflate(R.layout.fragment_help_booking_detail, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBookingDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below names the missing view.
    int id;
    // Lookups run in the order appBarLayout, contactButton, recyclerView. The first null breaks
    // out to the throw, so only that view is named.
    missingId: {
      id = R.id.appBarLayout;
      VirtuoAppBar appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.contactButton;
      PhoenixBottomCTA contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentHelpBookingDetailBinding((CoordinatorLayout) rootView, appBarLayout,
          contactButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
