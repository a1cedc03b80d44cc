/*
 * Binds the item_how_to_return_my_car_warning_note layout, a MaterialCardView holding a single
 * required PhoenixInformativeMessage named warningText. inflate builds the layout and bind fetches
 * that one child, throwing when it is absent.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixInformativeMessage;
import com.virtuo.customer.R;

public final class ItemPriveVoWarningNoteBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The only child this binding exposes; any other views in the card are not reachable through it.
   */
  @NonNull
  public final PhoenixInformativeMessage warningText;

  private ItemPriveVoWarningNoteBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixInformativeMessage warningText) {
    this.rootView = rootView;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriveVoWarningNoteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriveVoWarningNoteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The card itself is returned because attachToRoot is false; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_how_to_return_my_car_warning_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With just one lookup, the exception can only name warningText.
   */
  @NonNull
  public static ItemPriveVoWarningNoteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.warningText;
      PhoenixInformativeMessage warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after warningText is found, so a wrong root type
      // throws ClassCastException here.
      return new ItemPriveVoWarningNoteBinding((MaterialCardView) rootView, warningText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
