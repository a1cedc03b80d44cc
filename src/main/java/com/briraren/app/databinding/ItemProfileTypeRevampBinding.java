/*
 * Binds a profile type row layout: a ConstraintLayout root with an image, a title and a subtitle.
 * bind finds the three children by their underscore-named ids and stores them in camel-case
 * fields, throwing with the resource name of the first one missing; the inflate overloads create
 * the row and hand it to bind.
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

import com.virtuo.customer.R;

public final class ItemProfileTypeRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are camel-case forms of the layout ids, e.g. profile_imageview becomes
   * profileImageview.
   */
  @NonNull
  public final ImageView profileImageview;

  @NonNull
  public final TextView profileSubtitleTextview;

  @NonNull
  public final TextView profileTitleTextview;

  private ItemProfileTypeRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView profileImageview, @NonNull TextView profileSubtitleTextview,
      @NonNull TextView profileTitleTextview) {
    this.rootView = rootView;
    this.profileImageview = profileImageview;
    this.profileSubtitleTextview = profileSubtitleTextview;
    this.profileTitleTextview = profileTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileTypeRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileTypeRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the row root rather than parent,
    // which bind requires since it casts the root to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_profile_type_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileTypeRevampBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is image, subtitle, then title; if several are missing, only the first in that
    // order is reported.
    missingId: {
      id = R.id.profile_imageview;
      ImageView profileImageview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImageview == null) {
        break missingId;
      }

      id = R.id.profile_subtitle_textview;
      TextView profileSubtitleTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.profile_title_textview;
      TextView profileTitleTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileTitleTextview == null) {
        break missingId;
      }

      // Only reached once all three children were found.
      return new ItemProfileTypeRevampBinding((ConstraintLayout) rootView, profileImageview,
          profileSubtitleTextview, profileTitleTextview);
    }
    // getResourceName yields a name like package:id/profile_title_textview, which becomes the end
    // of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
