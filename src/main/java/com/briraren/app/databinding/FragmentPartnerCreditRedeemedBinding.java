/*
 * Holds typed references to six views of a layout whose root is a ConstraintLayout. Either inflate
 * overload builds the tree from R.layout.fragment_partner_credit_redeemed and hands it to bind.
 * bind resolves the ids in the fixed order body, cardview, confirm, header, imageHeader, title and
 * throws naming the first one absent. A successful bind yields fields that stay final and non-null
 * for the life of the holder.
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
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class FragmentPartnerCreditRedeemedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final PhoenixFAB confirm;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final TextView title;

  private FragmentPartnerCreditRedeemedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull MaterialCardView cardview, @NonNull PhoenixFAB confirm,
      @NonNull TextView header, @NonNull ImageView imageHeader, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.cardview = cardview;
    this.confirm = confirm;
    this.header = header;
    this.imageHeader = imageHeader;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerCreditRedeemedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerCreditRedeemedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag. parent only supplies LayoutParams, and the
    // returned view is the new root.
    View root = inflater.inflate(R.layout.fragment_partner_credit_redeemed, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException
      // here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerCreditRedeemedBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one leaves the block.
    int id;
    // For example, if both body and title lack a view, id holds R.id.body at the break and only
    // body is named in the message.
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

      id = R.id.confirm;
      PhoenixFAB confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException even
      // when every child was found.
      return new FragmentPartnerCreditRedeemedBinding((ConstraintLayout) rootView, body, cardview,
          confirm, header, imageHeader, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from the line above, not the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
