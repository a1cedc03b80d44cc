/*
 * Inflates the key-connectivity-timer layout, which has a CoordinatorLayout as its root, and binds
 * ten required children. One of them, bottom_sheet_content, is wrapped in a nested
 * DialogKeyIssueNoNetworkBinding instead of being stored as a plain view. Both inflate overloads
 * end in bind, which checks each id in a fixed order and throws naming the first id it cannot
 * find. Any failure inside the nested bind escapes partway through this sequence. An instance
 * exists only once every lookup and the nested bind have succeeded.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixTimerGauge;

public final class FragmentKeyConnectivityTimerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned unchanged by getRoot; bind casts it to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Wraps the included no-network layout; the views inside it are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final DialogKeyIssueNoNetworkBinding bottomSheetContent;

  @NonNull
  public final ImageView check;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final MaterialCardView noInternetBottomSheet;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final PhoenixTimerGauge timer;

  /**
   * Private, so the only way to get an instance is through bind, after all ten lookups and the
   * nested bind have succeeded.
   */
  private FragmentKeyConnectivityTimerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull DialogKeyIssueNoNetworkBinding bottomSheetContent,
      @NonNull ImageView check, @NonNull PhoenixBottomCTA confirmButton,
      @NonNull TextView description, @NonNull MaterialToolbar matToolbar,
      @NonNull MaterialCardView noInternetBottomSheet, @NonNull ScrollView scrollview,
      @NonNull TextView subtitle, @NonNull PhoenixTimerGauge timer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomSheetContent = bottomSheetContent;
    this.check = check;
    this.confirmButton = confirmButton;
    this.description = description;
    this.matToolbar = matToolbar;
    this.noInternetBottomSheet = noInternetBottomSheet;
    this.scrollview = scrollview;
    this.subtitle = subtitle;
    this.timer = timer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyConnectivityTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyConnectivityTimerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root afterwards. The parent is still
    // used to build the root's layout params. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_key_connectivity_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyConnectivityTimerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any null lookup breaks out of this labeled block with id naming that view, skipping the
    // return so the throw below reports it.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_content;
      // Looked up as a plain View first so that a missing include is reported as
      // bottom_sheet_content. The nested bind runs only after this check passes.
      View bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }
      // Runs before check, confirm_button and the later lookups. Any exception thrown by the
      // nested bind propagates straight out of this method, and the later ids are never checked.
      DialogKeyIssueNoNetworkBinding bottomSheetContent1 = DialogKeyIssueNoNetworkBinding.bind(bottomSheetContent);

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.no_internet_bottom_sheet;
      MaterialCardView noInternetBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (noInternetBottomSheet == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timer;
      PhoenixTimerGauge timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; otherwise ClassCastException
      // is thrown after every lookup has passed.
      return new FragmentKeyConnectivityTimerBinding((CoordinatorLayout) rootView, appBarLayout,
          bottomSheetContent1, check, confirmButton, description, matToolbar, noInternetBottomSheet,
          scrollview, subtitle, timer);
    }
    // Reached only through a break. getResourceName expands the int id to package:id/entry, so a
    // missing timer view is reported by a name ending in id/timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
