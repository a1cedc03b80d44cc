/*
 * Binds a profile list row layout to eight typed child views, among them a badge, an icon, two
 * text views, a spacer, a separator and a FakeChip title. Both inflate overloads inflate the
 * layout and call bind. Bind looks up each id in turn and throws with the resource name of the
 * first one missing. Otherwise it passes the views with the ConstraintLayout root to the private
 * constructor.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.FakeChip;
import com.virtuo.customer.R;

public final class ItemProfileBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind casts its argument to ConstraintLayout, so a layout with a
   * different root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so a view of any class under this id satisfies bind.
   */
  @NonNull
  public final View badgeBackground;

  @NonNull
  public final TextView badgeText;

  /**
   * A Space draws nothing, yet bind requires it like the visible views.
   */
  @NonNull
  public final Space bottomMargin;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemSubtext;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final View separatorView;

  /**
   * The assignment in bind casts the found view to FakeChip, so a view of another class under the
   * titleChip id fails with ClassCastException.
   */
  @NonNull
  public final FakeChip titleChip;

  private ItemProfileBinding(@NonNull ConstraintLayout rootView, @NonNull View badgeBackground,
      @NonNull TextView badgeText, @NonNull Space bottomMargin, @NonNull ImageView itemIcon,
      @NonNull TextView itemSubtext, @NonNull TextView itemText, @NonNull View separatorView,
      @NonNull FakeChip titleChip) {
    this.rootView = rootView;
    this.badgeBackground = badgeBackground;
    this.badgeText = badgeText;
    this.bottomMargin = bottomMargin;
    this.itemIcon = itemIcon;
    this.itemSubtext = itemSubtext;
    this.itemText = itemText;
    this.separatorView = separatorView;
    this.titleChip = titleChip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off during inflation so root is the row view, not the parent;
    // attachToParent is applied by hand just below.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Checks run in this order: if badgeBackground and badgeText exist but bottomMargin is
      // missing, id stays R.id.bottomMargin and the exception reports it.
      id = R.id.badgeBackground;
      View badgeBackground = ViewBindings.findChildViewById(rootView, id);
      if (badgeBackground == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.bottomMargin;
      Space bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemSubtext;
      TextView itemSubtext = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtext == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.titleChip;
      FakeChip titleChip = ViewBindings.findChildViewById(rootView, id);
      if (titleChip == null) {
        break missingId;
      }

      return new ItemProfileBinding((ConstraintLayout) rootView, badgeBackground, badgeText,
          bottomMargin, itemIcon, itemSubtext, itemText, separatorView, titleChip);
    }
    // Uses the id left by the failed check to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
