/*
 * Wraps the dialog_rating layout: a ConstraintLayout root holding a MaterialCardView, two
 * ImageViews, two TextViews, a PhoenixPopInSecondaryCTA and a PhoenixBottomCTA. The inflate
 * overloads build the view tree and hand it to bind, which resolves all seven children by id and
 * stores them in public final fields. Binding is all-or-nothing: the first id that cannot be found
 * aborts it with a NullPointerException naming that resource, so callers never receive a partly
 * filled binding.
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

public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final ImageView closeImageview;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final PhoenixPopInSecondaryCTA noTextview;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final PhoenixBottomCTA yesTextview;

  private DialogRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardview, @NonNull ImageView closeImageview,
      @NonNull ImageView imageview, @NonNull PhoenixPopInSecondaryCTA noTextview,
      @NonNull TextView textview, @NonNull TextView titleTextview,
      @NonNull PhoenixBottomCTA yesTextview) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.closeImageview = closeImageview;
    this.imageview = imageview;
    this.noTextview = noTextview;
    this.textview = textview;
    this.titleTextview = titleTextview;
    this.yesTextview = yesTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the returned view is the layout root itself. The optional attach
    // happens on the next lines, which need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The seven lookups run in alphabetical order of id, so when several views are missing the
    // message names the earliest, for instance cardview before imageview.
    missingId: {
      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.close_imageview;
      ImageView closeImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeImageview == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.no_textview;
      PhoenixPopInSecondaryCTA noTextview = ViewBindings.findChildViewById(rootView, id);
      if (noTextview == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.yes_textview;
      PhoenixBottomCTA yesTextview = ViewBindings.findChildViewById(rootView, id);
      if (yesTextview == null) {
        break missingId;
      }

      // Only reached after every lookup succeeded; the cast needs the inflated root to be a
      // ConstraintLayout, matching getRoot's return type.
      return new DialogRatingBinding((ConstraintLayout) rootView, cardview, closeImageview,
          imageview, noTextview, textview, titleTextview, yesTextview);
    }
    // Turns the numeric value left in id into its resource name in package:type/entry form, so the
    // message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
