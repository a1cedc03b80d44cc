/*
 * Binds the views of the fragment_usb_feedback layout to typed final fields, so callers reach its
 * sixteen child views without looking them up themselves. Either inflate overload inflates the
 * layout and hands the root view to bind. bind fetches each child by id in a fixed order and stops
 * at the first one that is absent. Only when all are found does it call the private constructor,
 * and getRoot then returns the ConstraintLayout root for the caller to display or attach.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixBottomTextCTA;
import com.virtuo.customer.R;

/**
 * Instances are immutable holders: every field is assigned once in the private constructor. None
 * is ever null, because bind creates an instance only after every lookup has succeeded.
 */
public final class FragmentSolriNixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip androidautoItem;

  @NonNull
  public final Chip chargeItem;

  @NonNull
  public final Flow chipsContainer;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final Chip helpChip;

  @NonNull
  public final MaterialButton issueButton;

  @NonNull
  public final ImageView issueButtonIcon;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final MaterialButton noIssueButton;

  @NonNull
  public final ImageView noIssueButtonIcon;

  @NonNull
  public final Chip notFoundItem;

  @NonNull
  public final Chip otherItem;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final PhoenixBottomTextCTA skipButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance. The argument order must match the call in
   * bind, since several parameters share a type (five Chips, two MaterialButtons, two ImageViews,
   * two TextViews) and a swapped pair would still compile.
   */
  private FragmentSolriNixBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip androidautoItem, @NonNull Chip chargeItem, @NonNull Flow chipsContainer,
      @NonNull PhoenixBottomCTA confirmButton, @NonNull Chip helpChip,
      @NonNull MaterialButton issueButton, @NonNull ImageView issueButtonIcon,
      @NonNull MaterialToolbar matToolbar, @NonNull MaterialButton noIssueButton,
      @NonNull ImageView noIssueButtonIcon, @NonNull Chip notFoundItem, @NonNull Chip otherItem,
      @NonNull ScrollView scrollview, @NonNull PhoenixBottomTextCTA skipButton,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.androidautoItem = androidautoItem;
    this.chargeItem = chargeItem;
    this.chipsContainer = chipsContainer;
    this.confirmButton = confirmButton;
    this.helpChip = helpChip;
    this.issueButton = issueButton;
    this.issueButtonIcon = issueButtonIcon;
    this.matToolbar = matToolbar;
    this.noIssueButton = noIssueButton;
    this.noIssueButtonIcon = noIssueButtonIcon;
    this.notFoundItem = notFoundItem;
    this.otherItem = otherItem;
    this.scrollview = scrollview;
    this.skipButton = skipButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolriNixBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root's XML layout params are not applied and nothing is attached,
    // so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolriNixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so parent only supplies layout params and the
    // returned view is the layout's own root rather than parent. bind depends on that, since it
    // casts this view to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_usb_feedback, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException,
      // so callers passing true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolriNixBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a failed lookup it still names the view
    // that was missing, which the message below reports.
    int id;
    // Labelled block: any break jumps past the return to the throw, so the first absent view stops
    // all later lookups.
    missingId: {
      id = R.id.androidauto_item;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view carries the id.
      Chip androidautoItem = ViewBindings.findChildViewById(rootView, id);
      if (androidautoItem == null) {
        break missingId;
      }

      id = R.id.charge_item;
      Chip chargeItem = ViewBindings.findChildViewById(rootView, id);
      if (chargeItem == null) {
        break missingId;
      }

      id = R.id.chips_container;
      Flow chipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipsContainer == null) {
        break missingId;
      }

      id = com.leanplum.fcm.R.id.confirm_button;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.help_chip;
      Chip helpChip = ViewBindings.findChildViewById(rootView, id);
      if (helpChip == null) {
        break missingId;
      }

      id = R.id.issue_button;
      MaterialButton issueButton = ViewBindings.findChildViewById(rootView, id);
      if (issueButton == null) {
        break missingId;
      }

      id = R.id.issue_button_icon;
      ImageView issueButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (issueButtonIcon == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.no_issue_button;
      MaterialButton noIssueButton = ViewBindings.findChildViewById(rootView, id);
      if (noIssueButton == null) {
        break missingId;
      }

      id = R.id.no_issue_button_icon;
      ImageView noIssueButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (noIssueButtonIcon == null) {
        break missingId;
      }

      id = R.id.not_found_item;
      Chip notFoundItem = ViewBindings.findChildViewById(rootView, id);
      if (notFoundItem == null) {
        break missingId;
      }

      id = R.id.other_item;
      Chip otherItem = ViewBindings.findChildViewById(rootView, id);
      if (otherItem == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.skip_button;
      PhoenixBottomTextCTA skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new FragmentSolriNixBinding((ConstraintLayout) rootView, androidautoItem, chargeItem,
          chipsContainer, confirmButton, helpChip, issueButton, issueButtonIcon, matToolbar,
          noIssueButton, noIssueButtonIcon, notFoundItem, otherItem, scrollview, skipButton,
          subtitle, title);
    }
    // Example: if only chargeItem is absent, the androidautoItem lookup succeeds and id stays at
    // R.id.charge_item. getResourceName then returns a name in package:id/charge_item form, and
    // the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
