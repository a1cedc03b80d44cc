/*
 * Gives typed access to the views of the fragment_key layout, the largest of these bindings.
 * inflate builds the tree and hands its root to bind. bind resolves each required child in
 * declaration order, wraps five included sub-layouts in their own binding classes, and passes
 * everything to the private constructor; if any id is absent it throws, naming that id. The
 * constructor also looks up two FrameLayouts itself with findViewById, outside bind's checks.
 * getRoot returns the outer ConstraintLayout, which is a different view from the field named
 * constraintlayout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.briraren.app.ui.view.KeyDashboardView;
import com.briraren.app.ui.view.KeyScrollTuto;
import com.briraren.app.ui.view.VerticalEdgeInsetsView;
import com.virtuo.customer.R;

public final class FragmentKeyBinding implements ViewBinding {
  /**
   * Assigned in the constructor by a plain findViewById on the root instead of being checked in
   * bind, so the absence of this id does not raise the missing-view exception.
   */
  @NonNull
  public final android.widget.FrameLayout keyAnimationsTuto;

  /**
   * Looked up the same way as keyAnimationsTuto, directly in the constructor.
   */
  @NonNull
  public final android.widget.FrameLayout keyScrollTutoHideAnimations;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final Space anchorBottom;

  @NonNull
  public final Space anchorHead;

  @NonNull
  public final Space anchorMiddle;

  @NonNull
  public final ImageView chevronImageview;

  /**
   * A ConstraintLayout found by id somewhere inside the tree. The top-level one is held separately
   * in rootView and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintlayout;

  @NonNull
  public final FrameLayout heroContainer;

  @NonNull
  public final VerticalEdgeInsetsView insetsHelper;

  /**
   * Holds a binding for an included layout rather than a View. The views inside that sub-layout
   * are reached through the fields of this nested binding, and its own getRoot gives the included
   * root.
   */
  @NonNull
  public final KeyConnectBinding keyConnectContent;

  @NonNull
  public final KeyConnectedButtonsBinding keyConnectedContent;

  @NonNull
  public final KeyTopDownloadedBinding keyDownloadedContent;

  /**
   * Stored as the custom view type itself, not wrapped in a binding class like the neighbouring
   * key_* fields.
   */
  @NonNull
  public final KeyDashboardView keyGaugesContent;

  @NonNull
  public final KeyMessageBinding keyMessage;

  @NonNull
  public final KeyMessageAvatarBinding keyMessageDriver;

  @NonNull
  public final ImageView keyScrollArrow;

  @NonNull
  public final FrameLayout keyScrollHintContent;

  @NonNull
  public final KeyScrollTuto keyScrollTuto;

  @NonNull
  public final Barrier mapMessageBarrier;

  @NonNull
  public final TextView scrollToAccessLabel;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final View separatorHeader;

  @NonNull
  public final Space spaceFiller;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull Space anchorBottom,
      @NonNull Space anchorHead, @NonNull Space anchorMiddle, @NonNull ImageView chevronImageview,
      @NonNull ConstraintLayout constraintlayout, @NonNull FrameLayout heroContainer,
      @NonNull VerticalEdgeInsetsView insetsHelper, @NonNull KeyConnectBinding keyConnectContent,
      @NonNull KeyConnectedButtonsBinding keyConnectedContent,
      @NonNull KeyTopDownloadedBinding keyDownloadedContent,
      @NonNull KeyDashboardView keyGaugesContent, @NonNull KeyMessageBinding keyMessage,
      @NonNull KeyMessageAvatarBinding keyMessageDriver, @NonNull ImageView keyScrollArrow,
      @NonNull FrameLayout keyScrollHintContent, @NonNull KeyScrollTuto keyScrollTuto,
      @NonNull Barrier mapMessageBarrier, @NonNull TextView scrollToAccessLabel,
      @NonNull ScrollView scrollview, @NonNull View separatorHeader, @NonNull Space spaceFiller,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewpager) {
    // View.findViewById also checks the root itself before searching its descendants. These two
    // lookups depend only on the rootView argument, so their place ahead of the other assignments
    // does not matter.
    this.keyAnimationsTuto = rootView.findViewById(R.id.keyAnimationsTuto);
    this.keyScrollTutoHideAnimations = rootView.findViewById(R.id.keyScrollTutoHideAnimations);
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.anchorBottom = anchorBottom;
    this.anchorHead = anchorHead;
    this.anchorMiddle = anchorMiddle;
    this.chevronImageview = chevronImageview;
    this.constraintlayout = constraintlayout;
    this.heroContainer = heroContainer;
    this.insetsHelper = insetsHelper;
    this.keyConnectContent = keyConnectContent;
    this.keyConnectedContent = keyConnectedContent;
    this.keyDownloadedContent = keyDownloadedContent;
    this.keyGaugesContent = keyGaugesContent;
    this.keyMessage = keyMessage;
    this.keyMessageDriver = keyMessageDriver;
    this.keyScrollArrow = keyScrollArrow;
    this.keyScrollHintContent = keyScrollHintContent;
    this.keyScrollTuto = keyScrollTuto;
    this.mapMessageBarrier = mapMessageBarrier;
    this.scrollToAccessLabel = scrollToAccessLabel;
    this.scrollview = scrollview;
    this.separatorHeader = separatorHeader;
    this.spaceFiller = spaceFiller;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only supplies layout params at this point; attaching
    // happens below, and attachToParent set to true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it holds the first missing view. For
      // example, if the four anchors and chevron resolve but constraintlayout does not, the
      // message names constraintlayout, and no later id is checked.
      id = R.id.actions_container;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.anchor_bottom;
      Space anchorBottom = ViewBindings.findChildViewById(rootView, id);
      if (anchorBottom == null) {
        break missingId;
      }

      id = R.id.anchor_head;
      Space anchorHead = ViewBindings.findChildViewById(rootView, id);
      if (anchorHead == null) {
        break missingId;
      }

      id = R.id.anchor_middle;
      Space anchorMiddle = ViewBindings.findChildViewById(rootView, id);
      if (anchorMiddle == null) {
        break missingId;
      }

      id = R.id.chevron_imageview;
      ImageView chevronImageview = ViewBindings.findChildViewById(rootView, id);
      if (chevronImageview == null) {
        break missingId;
      }

      id = R.id.constraintlayout;
      ConstraintLayout constraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayout == null) {
        break missingId;
      }

      id = R.id.hero_container;
      FrameLayout heroContainer = ViewBindings.findChildViewById(rootView, id);
      if (heroContainer == null) {
        break missingId;
      }

      id = R.id.insets_helper;
      VerticalEdgeInsetsView insetsHelper = ViewBindings.findChildViewById(rootView, id);
      if (insetsHelper == null) {
        break missingId;
      }

      id = R.id.key_connect_content;
      // Included layouts are fetched as a plain View, because only the include's root is checked
      // here. Resolving the views inside it is left to that layout's binding class.
      View keyConnectContent = ViewBindings.findChildViewById(rootView, id);
      if (keyConnectContent == null) {
        break missingId;
      }
      // The wrapping binding, not the raw View, is what the constructor receives and the field
      // keeps.
      KeyConnectBinding binding_keyConnectContent = KeyConnectBinding.bind(keyConnectContent);

      id = R.id.key_connected_content;
      View keyConnectedContent = ViewBindings.findChildViewById(rootView, id);
      if (keyConnectedContent == null) {
        break missingId;
      }
      KeyConnectedButtonsBinding binding_keyConnectedContent = KeyConnectedButtonsBinding.bind(keyConnectedContent);

      id = R.id.key_downloaded_content;
      View keyDownloadedContent = ViewBindings.findChildViewById(rootView, id);
      if (keyDownloadedContent == null) {
        break missingId;
      }
      KeyTopDownloadedBinding binding_keyDownloadedContent = KeyTopDownloadedBinding.bind(keyDownloadedContent);

      id = R.id.key_gauges_content;
      KeyDashboardView keyGaugesContent = ViewBindings.findChildViewById(rootView, id);
      if (keyGaugesContent == null) {
        break missingId;
      }

      id = R.id.key_message;
      View keyMessage = ViewBindings.findChildViewById(rootView, id);
      if (keyMessage == null) {
        break missingId;
      }
      KeyMessageBinding binding_keyMessage = KeyMessageBinding.bind(keyMessage);

      id = R.id.key_message_driver;
      View keyMessageDriver = ViewBindings.findChildViewById(rootView, id);
      if (keyMessageDriver == null) {
        break missingId;
      }
      // This is the last of the five included layouts; the remaining lookups return plain or
      // custom views.
      KeyMessageAvatarBinding binding_keyMessageDriver = KeyMessageAvatarBinding.bind(keyMessageDriver);

      id = R.id.key_scroll_arrow;
      ImageView keyScrollArrow = ViewBindings.findChildViewById(rootView, id);
      if (keyScrollArrow == null) {
        break missingId;
      }

      id = R.id.key_scroll_hint_content;
      FrameLayout keyScrollHintContent = ViewBindings.findChildViewById(rootView, id);
      if (keyScrollHintContent == null) {
        break missingId;
      }

      id = R.id.keyScrollTuto;
      KeyScrollTuto keyScrollTuto = ViewBindings.findChildViewById(rootView, id);
      if (keyScrollTuto == null) {
        break missingId;
      }

      id = R.id.map_message_barrier;
      // A Barrier is a ConstraintLayout helper with no drawn content, but it still needs its id in
      // the tree to pass this check.
      Barrier mapMessageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (mapMessageBarrier == null) {
        break missingId;
      }

      id = R.id.scroll_to_access_label;
      TextView scrollToAccessLabel = ViewBindings.findChildViewById(rootView, id);
      if (scrollToAccessLabel == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.separator_header;
      View separatorHeader = ViewBindings.findChildViewById(rootView, id);
      if (separatorHeader == null) {
        break missingId;
      }

      // Note that this id and keyScrollTuto, tabLayout and viewpager use camelCase, while most ids
      // here use snake_case. The R.id names must match the layout exactly.
      id = R.id.spaceFiller;
      Space spaceFiller = ViewBindings.findChildViewById(rootView, id);
      if (spaceFiller == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Several
      // parameters share a type: four Space views, two ImageViews and two FrameLayouts. A swap
      // among them would still compile but would store the wrong view in a field. The cast also
      // requires the root to be a ConstraintLayout.
      return new FragmentKeyBinding((ConstraintLayout) rootView, actionsContainer, anchorBottom,
          anchorHead, anchorMiddle, chevronImageview, constraintlayout, heroContainer, insetsHelper,
          binding_keyConnectContent, binding_keyConnectedContent, binding_keyDownloadedContent,
          keyGaugesContent, binding_keyMessage, binding_keyMessageDriver, keyScrollArrow,
          keyScrollHintContent, keyScrollTuto, mapMessageBarrier, scrollToAccessLabel, scrollview,
          separatorHeader, spaceFiller, tabLayout, viewpager);
    }
    // Converts the failing id into its resource name so the exception identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
