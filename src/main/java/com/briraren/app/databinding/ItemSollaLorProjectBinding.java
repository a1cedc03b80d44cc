/*
 * Wraps the item_carbon_offset_project card, exposing a footer CTA, two Guideline views and a
 * title. inflate passes the inflated root to bind. bind finds the four children in a fixed order
 * and throws a NullPointerException naming the first missing id. Otherwise it casts the root to
 * MaterialCardView and stores everything in final fields.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixCardFooterCTA;
import com.virtuo.customer.R;

public final class ItemSollaLorProjectBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixCardFooterCTA cta;

  /**
   * Guidelines are exposed like any other child, so code holding the binding can reach them.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView title;

  private ItemSollaLorProjectBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixCardFooterCTA cta, @NonNull Guideline end, @NonNull Guideline start,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cta = cta;
    this.end = end;
    this.start = start;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSollaLorProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSollaLorProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; if attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_carbon_offset_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSollaLorProjectBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Order is cta, end, start, title, and only the first absent id is reported.
    missingId: {
      id = R.id.cta;
      PhoenixCardFooterCTA cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four children were found; a non-MaterialCardView root throws
      // ClassCastException.
      return new ItemSollaLorProjectBinding((MaterialCardView) rootView, cta, end, start,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
