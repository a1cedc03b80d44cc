/*
 * Wraps the fragment_confirm_other_choice layout, whose name differs from this class's, so that is
 * the layout its seven ids must match. inflate builds the tree and passes its root to bind. bind
 * looks up each id in a fixed order and throws, naming the first one absent. The private
 * constructor runs only after all seven lookups succeed, so every public field is non-null.
 * getRoot returns the ConstraintLayout root.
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
import com.briraren.app.ui.view.PhoenixPopInSecondaryCTA;
import com.virtuo.customer.R;

public final class FragmentLorriViaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cancel and confirm are two different view types, so the ids must be bound to those exact
   * classes in the layout.
   */
  @NonNull
  public final PhoenixPopInSecondaryCTA cancel;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixBottomCTA confirm;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final TextView newChoiceDescription;

  @NonNull
  public final TextView newChoiceSelected;

  @NonNull
  public final TextView title;

  /**
   * Stores the references unchecked; bind has already guaranteed none of them is null.
   */
  private FragmentLorriViaBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixPopInSecondaryCTA cancel, @NonNull MaterialCardView cardview,
      @NonNull PhoenixBottomCTA confirm, @NonNull ImageView imageHeader,
      @NonNull TextView newChoiceDescription, @NonNull TextView newChoiceSelected,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cardview = cardview;
    this.confirm = confirm;
    this.imageHeader = imageHeader;
    this.newChoiceDescription = newChoiceDescription;
    this.newChoiceSelected = newChoiceSelected;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLorriViaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root, and the returned view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLorriViaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout root rather than parent, and parent
    // only supplies layout params. Attaching happens below, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_confirm_other_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLorriViaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the written order, and the first null breaks out with id still naming that
    // view. For example, if cancel is found but cardview is not, the message names cardview and
    // confirm is never looked up.
    missingId: {
      id = R.id.cancel;
      // The generic lookup casts on assignment, so a view of another type under this id throws
      // ClassCastException rather than the missing-view exception.
      PhoenixPopInSecondaryCTA cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The id is cardview in lower case, and the field keeps the same spelling.
      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.confirm;
      PhoenixBottomCTA confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.newChoiceDescription;
      TextView newChoiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (newChoiceDescription == null) {
        break missingId;
      }

      id = R.id.newChoiceSelected;
      TextView newChoiceSelected = ViewBindings.findChildViewById(rootView, id);
      if (newChoiceSelected == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or this cast throws ClassCastException after
      // all seven lookups have passed.
      return new FragmentLorriViaBinding((ConstraintLayout) rootView, cancel, cardview,
          confirm, imageHeader, newChoiceDescription, newChoiceSelected, title);
    }
    // Converts the numeric id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
