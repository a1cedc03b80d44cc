/*
 * Binds the item_how_to_charge_car layout: a ConstraintLayout root with three TextViews for an
 * index, a section title and section content. inflate builds the layout detached, optionally
 * attaches it, and passes the root to bind. bind looks up index, sectionContent and sectionTitle
 * in that order and builds the binding only when all three are found; otherwise it throws naming
 * the first missing ID.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemHowToChargeCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView sectionContent;

  @NonNull
  public final TextView sectionTitle;

  private ItemHowToChargeCarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView index,
      @NonNull TextView sectionContent, @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.index = index;
    this.sectionContent = sectionContent;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHowToChargeCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHowToChargeCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attachment during inflation, so bind gets the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_how_to_charge_car, parent, false);
    if (attachToParent) {
      // parent may be null, so calling with true and no parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHowToChargeCarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID currently being searched for. For example, if sectionContent is absent, the
    // block is left while id equals sectionContent, and sectionTitle is never checked.
    missingId: {
      id = R.id.index;
      // A matching view of a type other than TextView throws ClassCastException here rather than
      // the missing-ID error.
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.sectionContent;
      TextView sectionContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionContent == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // All three children are non-null here; the root must be a ConstraintLayout for the cast.
      return new ItemHowToChargeCarBinding((ConstraintLayout) rootView, index, sectionContent,
          sectionTitle);
    }
    // Converts the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
