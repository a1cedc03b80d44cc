/*
 * Binds the views of the assistance contact item layout, whose top view is a MaterialCardView, to
 * typed final fields. inflate builds R.layout.item_assistance_contact and passes its root to bind.
 * bind looks up three child ids and throws, naming the first one missing. The root card is exposed
 * both through getRoot and through the public field root.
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
import com.briraren.app.R;

public final class ItemAssistanceContactBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView hourTextview;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final TextView typeTextview;

  private ItemAssistanceContactBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView hourTextview, @NonNull ImageView imageview, @NonNull MaterialCardView root,
      @NonNull TextView typeTextview) {
    this.rootView = rootView;
    this.hourTextview = hourTextview;
    this.imageview = imageview;
    this.root = root;
    this.typeTextview = typeTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssistanceContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssistanceContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent, if any, only shapes the layout params,
    // and the addView below attaches when asked, needing a non-null parent.
    View root = inflater.inflate(R.layout.item_assistance_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssistanceContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run hour_textview, imageview, type_textview, with id set before each so a break
    // reports the right one.
    missingId: {
      id = R.id.hour_textview;
      TextView hourTextview = ViewBindings.findChildViewById(rootView, id);
      if (hourTextview == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // No lookup is needed because root is the top view itself; this cast throws
      // ClassCastException for a non-MaterialCardView root before type_textview is even checked.
      MaterialCardView root = (MaterialCardView) rootView;

      id = R.id.type_textview;
      TextView typeTextview = ViewBindings.findChildViewById(rootView, id);
      if (typeTextview == null) {
        break missingId;
      }

      return new ItemAssistanceContactBinding((MaterialCardView) rootView, hourTextview, imageview,
          root, typeTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
