/*
 * Binds an item card, a MaterialCardView with a logo image and a name label. The inflate overloads
 * create the card and pass it to bind. bind finds the logo and then the name by id and returns the
 * binding only when both exist; otherwise it throws naming the first missing id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemApmBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView apmLogo;

  @NonNull
  public final TextView apmName;

  private ItemApmBinding(@NonNull MaterialCardView rootView, @NonNull ImageView apmLogo,
      @NonNull TextView apmName) {
    this.rootView = rootView;
    this.apmLogo = apmLogo;
    this.apmName = apmName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns the card for bind; when attachToParent is true,
    // parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.item_apm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApmBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The logo is looked up before the name, so if both are absent the error reports the logo
      // id.
      id = R.id.apmLogo;
      ImageView apmLogo = ViewBindings.findChildViewById(rootView, id);
      if (apmLogo == null) {
        break missingId;
      }

      id = R.id.apmName;
      TextView apmName = ViewBindings.findChildViewById(rootView, id);
      if (apmName == null) {
        break missingId;
      }

      // The cast requires the card layout's root to be a MaterialCardView.
      return new ItemApmBinding((MaterialCardView) rootView, apmLogo, apmName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
