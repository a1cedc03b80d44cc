/*
 * Binds one list-item layout. inflate builds the item tree, and bind resolves nine child views by
 * ID: two Chips, two ImageButtons, two Guidelines, two TextViews and an avatar image. A returned
 * instance always has every field set. A missing view raises an exception naming its ID instead.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.briraren.app.ui.view.RoundImageView;
import com.virtuo.customer.R;

public final class ItemBottomKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip actionChip;

  @NonNull
  public final RoundImageView avatarImageview;

  /**
   * Guidelines fix layout positions and draw nothing, yet bind requires both of them.
   */
  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final TextView fullTextview;

  @NonNull
  public final ImageButton lockButton;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final TextView startTextview;

  @NonNull
  public final Chip statusChip;

  @NonNull
  public final ImageButton unlockButton;

  /**
   * Only bind calls this, once all nine lookups have passed; each argument is stored unchanged.
   */
  private ItemBottomKeyBinding(@NonNull ConstraintLayout rootView, @NonNull Chip actionChip,
      @NonNull RoundImageView avatarImageview, @NonNull Guideline endMargin,
      @NonNull TextView fullTextview, @NonNull ImageButton lockButton,
      @NonNull Guideline startMargin, @NonNull TextView startTextview, @NonNull Chip statusChip,
      @NonNull ImageButton unlockButton) {
    this.rootView = rootView;
    this.actionChip = actionChip;
    this.avatarImageview = avatarImageview;
    this.endMargin = endMargin;
    this.fullTextview = fullTextview;
    this.lockButton = lockButton;
    this.startMargin = startMargin;
    this.startTextview = startTextview;
    this.statusChip = statusChip;
    this.unlockButton = unlockButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and false: no parent layout params, and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it to build layout params for the root, while
    // attachment is decided separately.
    View root = inflater.inflate(R.layout.item_bottom_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomKeyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and the first that returns null breaks out with id still on that
    // view's ID. For example, if only the lock button is missing, four lookups pass, the fifth
    // breaks, and the message names the lock button's ID.
    missingId: {
      id = R.id.action_chip;
      Chip actionChip = ViewBindings.findChildViewById(rootView, id);
      if (actionChip == null) {
        break missingId;
      }

      id = R.id.avatar_imageview;
      RoundImageView avatarImageview = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageview == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.full_textview;
      TextView fullTextview = ViewBindings.findChildViewById(rootView, id);
      if (fullTextview == null) {
        break missingId;
      }

      id = R.id.lock_button;
      ImageButton lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.start_textview;
      TextView startTextview = ViewBindings.findChildViewById(rootView, id);
      if (startTextview == null) {
        break missingId;
      }

      id = R.id.status_chip;
      Chip statusChip = ViewBindings.findChildViewById(rootView, id);
      if (statusChip == null) {
        break missingId;
      }

      id = R.id.unlock_button;
      ImageButton unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      // The cast assumes the item root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemBottomKeyBinding((ConstraintLayout) rootView, actionChip, avatarImageview,
          endMargin, fullTextview, lockButton, startMargin, startTextview, statusChip,
          unlockButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning a partial binding, since every field is declared
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
