/*
 * Binds the bottom_sheet_continue_damage_report_later layout to final public fields. Its
 * ConstraintLayout root holds three text views, an icon, a separator, a PhoenixBottomTextCTA and a
 * PhoenixBottomCTA. inflate creates the tree and hands it to bind. bind resolves the seven
 * children by ID in a fixed order and constructs the binding only when all of them are found, so
 * no partly bound instance is ever returned.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixBottomTextCTA;

public final class BottomSheetContinueDamageReportLaterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body1;

  @NonNull
  public final TextView body2;

  @NonNull
  public final PhoenixBottomTextCTA cancel;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final PhoenixBottomCTA continueLater;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  private BottomSheetContinueDamageReportLaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body1, @NonNull TextView body2, @NonNull PhoenixBottomTextCTA cancel,
      @NonNull ImageView clockIcon, @NonNull PhoenixBottomCTA continueLater,
      @NonNull View separator, @NonNull TextView title) {
    this.rootView = rootView;
    this.body1 = body1;
    this.body2 = body2;
    this.cancel = cancel;
    this.clockIcon = clockIcon;
    this.continueLater = continueLater;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetContinueDamageReportLaterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so layout_* attributes
    // on the layout's root element are dropped. The view is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetContinueDamageReportLaterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_continue_damage_report_later, parent, false);
    if (attachToParent) {
      // This is only reached when attachToParent is true, which needs a non-null parent; with a
      // null parent this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetContinueDamageReportLaterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body1;
      TextView body1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body1 == null) {
        break missingId;
      }

      id = R.id.body2;
      TextView body2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body2 == null) {
        break missingId;
      }

      id = R.id.cancel;
      // The cast needs the view under R.id.cancel to be a PhoenixBottomTextCTA or a subclass of
      // it. Any other class throws ClassCastException here rather than the missing-view error.
      PhoenixBottomTextCTA cancel = (PhoenixBottomTextCTA) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clockIcon;
      ImageView clockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.continueLater;
      PhoenixBottomCTA continueLater = (PhoenixBottomCTA) ViewBindings.findChildViewById(rootView, id);
      if (continueLater == null) {
        break missingId;
      }

      id = R.id.separator;
      // Read as a plain View, so any view class under this ID is accepted.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BottomSheetContinueDamageReportLaterBinding((ConstraintLayout) rootView, body1,
          body2, cancel, clockIcon, continueLater, separator, title);
    }
    // Reached only through a break, with id still set to the failed lookup. If the first six views
    // exist and only R.id.title does not, the message names the title ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
