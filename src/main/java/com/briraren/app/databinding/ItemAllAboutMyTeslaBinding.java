/*
 * Binds an info card item, a MaterialCardView with a title, a subtitle, an image and three
 * Guideline views. Either inflate overload inflates the card and passes its root to bind. bind
 * resolves all six ids and builds the binding only when every one is found. If a view is missing,
 * it throws naming the first missing id in lookup order. The guidelines are held as fields like
 * the visible views.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemAllAboutMyTeslaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Guidelines only position other views and are not drawn, yet bind still requires each one, so
   * removing a guideline from the layout makes bind throw.
   */
  @NonNull
  public final Guideline bottom;

  @NonNull
  public final Guideline end;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemAllAboutMyTeslaBinding(@NonNull MaterialCardView rootView, @NonNull Guideline bottom,
      @NonNull Guideline end, @NonNull ImageView imageview, @NonNull Guideline start,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.end = end;
    this.imageview = imageview;
    this.start = start;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllAboutMyTeslaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllAboutMyTeslaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the card root rather than parent is returned for bind;
    // attaching afterwards requires a non-null parent.
    View root = inflater.inflate(com.virtuo.customer.R.layout.item_all_about_my_tesla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllAboutMyTeslaBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Children are checked in this fixed order: bottom, end, imageview, start, subtitle, title.
      // The first one missing decides the id named in the error.
      id = R.id.bottom;
      Guideline bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // With all six children found, the card root must be a MaterialCardView or the cast throws.
      return new ItemAllAboutMyTeslaBinding((MaterialCardView) rootView, bottom, end, imageview,
          start, subtitle, title);
    }
    // The id is turned into its resource name so the message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
