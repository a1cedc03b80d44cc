/*
 * Binds the dialog_blocked_user layout: a ConstraintLayout root holding a card, a close image, a
 * call-to-action view, a second image and two text views. inflate creates the view tree and passes
 * its root to bind. bind finds each of the six children by id and throws at the first one that is
 * absent. An instance therefore exists only when all six were found, and getRoot returns the root.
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

public final class DialogBlockedUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Lookups search everything below the root, so the other views may sit inside this card; the
   * binding holds each one as its own field either way.
   */
  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final ImageView closeImageview;

  @NonNull
  public final PhoenixBottomCTA ctaButton;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView titleTextview;

  /**
   * Called only from bind once every lookup has succeeded; it stores the references without
   * checking them.
   */
  private DialogBlockedUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardview, @NonNull ImageView closeImageview,
      @NonNull PhoenixBottomCTA ctaButton, @NonNull ImageView imageview, @NonNull TextView textview,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.closeImageview = closeImageview;
    this.ctaButton = ctaButton;
    this.imageview = imageview;
    this.textview = textview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlockedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root so bind can use it. Passing
    // attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_blocked_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockedUserBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each null result breaks out of this block with id naming the failed lookup. Falling through
    // to the return means all six views are non-null.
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

      id = R.id.cta_button;
      PhoenixBottomCTA ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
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

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root is of
      // another type.
      return new DialogBlockedUserBinding((ConstraintLayout) rootView, cardview, closeImageview,
          ctaButton, imageview, textview, titleTextview);
    }
    // getResourceName converts the numeric id into its package:type/name string. If the id is
    // unknown to these resources, it throws Resources.NotFoundException instead of reaching the
    // throw below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
