/*
 * Wraps the fragment_accident_finished layout: a ConstraintLayout root with an ImageView, a
 * MaterialCardView, two TextViews and a PhoenixBottomCTA. The inflate overloads create the tree
 * and pass it to bind, which finds the five children by id, one after another, and keeps them in
 * public final fields. A missing id stops binding at once with a NullPointerException that names
 * that resource, so no binding exists with a null view.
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

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentAccidentFinishedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final TextView title;

  @NonNull
  public final PhoenixBottomCTA yesButton;

  private FragmentAccidentFinishedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull MaterialCardView cardview, @NonNull ImageView imageHeader,
      @NonNull TextView title, @NonNull PhoenixBottomCTA yesButton) {
    this.rootView = rootView;
    this.body = body;
    this.cardview = cardview;
    this.imageHeader = imageHeader;
    this.title = title;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccidentFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccidentFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflated root, not parent, is returned. Attachment is left to the
    // lines below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_accident_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccidentFinishedBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The order is body, cardview, imageHeader, title, yes_button; with both title and yes_button
    // absent, the error names title.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes_button;
      PhoenixBottomCTA yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires a ConstraintLayout root.
      return new FragmentAccidentFinishedBinding((ConstraintLayout) rootView, body, cardview,
          imageHeader, title, yesButton);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
