/*
 * Gives typed, non-null access to fourteen views of the fragment_credit layout, whose root is a
 * MotionLayout. inflate builds the tree from the layout resource and passes its root to bind. bind
 * checks thirteen ids in order, takes the root itself as mainLayout, and throws on the first id it
 * cannot find. getRoot and mainLayout both return that single root MotionLayout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBadge;
import com.briraren.app.ui.view.PhoenixHeaderCTA;
import com.virtuo.customer.R;

public final class FragmentCreditBinding implements ViewBinding {
  /**
   * Private copy of the root, handed out through getRoot; bind passes the same object in for
   * mainLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialCardView balanceCardview;

  /**
   * Typed as PhoenixBadge, so bind's lookup needs the view with this id to be of that class.
   */
  @NonNull
  public final PhoenixBadge balanceTextView;

  @NonNull
  public final RecyclerView inboxRecyclerView;

  @NonNull
  public final LinearLayout inboxView;

  /**
   * Not looked up by id: bind assigns the root view itself to this field.
   */
  @NonNull
  public final MotionLayout mainLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PhoenixHeaderCTA referralCTA;

  @NonNull
  public final MaterialCardView referralCard;

  @NonNull
  public final ConstraintLayout referralContent;

  @NonNull
  public final TextView referralSubtitle;

  @NonNull
  public final TextView referralTitle;

  @NonNull
  public final Space space;

  /**
   * Private and called only from bind, once all thirteen looked-up views and the cast root are in
   * hand.
   */
  private FragmentCreditBinding(@NonNull MotionLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull MaterialCardView balanceCardview, @NonNull PhoenixBadge balanceTextView,
      @NonNull RecyclerView inboxRecyclerView, @NonNull LinearLayout inboxView,
      @NonNull MotionLayout mainLayout, @NonNull MaterialToolbar matToolbar,
      @NonNull RecyclerView recyclerView, @NonNull PhoenixHeaderCTA referralCTA,
      @NonNull MaterialCardView referralCard, @NonNull ConstraintLayout referralContent,
      @NonNull TextView referralSubtitle, @NonNull TextView referralTitle, @NonNull Space space) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.balanceCardview = balanceCardview;
    this.balanceTextView = balanceTextView;
    this.inboxRecyclerView = inboxRecyclerView;
    this.inboxView = inboxView;
    this.mainLayout = mainLayout;
    this.matToolbar = matToolbar;
    this.recyclerView = recyclerView;
    this.referralCTA = referralCTA;
    this.referralCard = referralCard;
    this.referralContent = referralContent;
    this.referralSubtitle = referralSubtitle;
    this.referralTitle = referralTitle;
    this.space = space;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the MotionLayout root, while parent still supplies
    // the LayoutParams type.
    View root = inflater.inflate(R.layout.fragment_credit, parent, false);
    // With attachToParent set, parent must be non-null. The view is attached before bind runs, so
    // if bind throws, the view stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break leaves id naming the missing view.
      // For example, if appbar and balance_cardview are found but balance_text_view is not, the
      // message names R.id.balance_text_view.
      id = R.id.appbar;
      // Returns null when no descendant has the id. A view of the wrong class fails the cast at
      // this assignment.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.balance_cardview;
      MaterialCardView balanceCardview = ViewBindings.findChildViewById(rootView, id);
      if (balanceCardview == null) {
        break missingId;
      }

      id = R.id.balance_text_view;
      PhoenixBadge balanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.inbox_recycler_view;
      RecyclerView inboxRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inboxRecyclerView == null) {
        break missingId;
      }

      id = R.id.inbox_view;
      LinearLayout inboxView = ViewBindings.findChildViewById(rootView, id);
      if (inboxView == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up, because the lookup only searches the
      // root's descendants.
      MotionLayout mainLayout = (MotionLayout) rootView;

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      // This is a second RecyclerView, separate from inboxRecyclerView; each is matched only by
      // its own id.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.referralCTA;
      PhoenixHeaderCTA referralCTA = ViewBindings.findChildViewById(rootView, id);
      if (referralCTA == null) {
        break missingId;
      }

      id = R.id.referralCard;
      MaterialCardView referralCard = ViewBindings.findChildViewById(rootView, id);
      if (referralCard == null) {
        break missingId;
      }

      // Typed as ConstraintLayout, so the view with this id must be one.
      id = R.id.referralContent;
      ConstraintLayout referralContent = ViewBindings.findChildViewById(rootView, id);
      if (referralContent == null) {
        break missingId;
      }

      id = R.id.referralSubtitle;
      TextView referralSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (referralSubtitle == null) {
        break missingId;
      }

      id = R.id.referralTitle;
      TextView referralTitle = ViewBindings.findChildViewById(rootView, id);
      if (referralTitle == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded, which makes each argument non-null as the fields
      // declare.
      return new FragmentCreditBinding((MotionLayout) rootView, appbar, balanceCardview,
          balanceTextView, inboxRecyclerView, inboxView, mainLayout, matToolbar, recyclerView,
          referralCTA, referralCard, referralContent, referralSubtitle, referralTitle, space);
    }
    // Turns the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with that name rather than returning a binding that has null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
