/*
 * Gives typed access to the views of the dialog_confirmation layout: a card, a close icon, an
 * image, title and body texts, and yes and no call-to-action views. Instances come only from bind,
 * called directly or through the inflate overloads, so a binding exists only if all seven children
 * were found. getRoot returns the ConstraintLayout at the top of the tree, which is what a dialog
 * or container should show or attach.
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

public final class DialogConfirmationBinding implements ViewBinding {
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

  /**
   * The constructor is private so every instance goes through bind's checks. It stores each
   * reference once in a final field.
   */
  private DialogConfirmationBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // This is for standalone content that will be placed later, and it is the same as passing a
    // null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the root's layout attributes are resolved
    // against it. Attaching with a null parent would throw, so attachToParent true requires a
    // parent.
    View root = inflater.inflate(R.layout.dialog_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. A null result exits the block with id naming the
    // failing view and skips the lookups after it.
    missingId: {
      id = R.id.cardview;
      // findChildViewById searches below rootView, so the root's own id is not matched.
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

      // This is reached only when all seven lookups succeed. The cast requires the layout's top
      // element to be a ConstraintLayout.
      return new DialogConfirmationBinding((ConstraintLayout) rootView, cardview, closeImageview,
          imageview, noTextview, textview, titleTextview, yesTextview);
    }
    // Converts the numeric id to its resource name, so the exception shows something like
    // package:id/no_textview instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
