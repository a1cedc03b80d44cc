/*
 * Binds the views of the R.layout.item_booking_details_carbon_offset layout, which has a
 * MaterialCardView root, to typed final fields. inflate builds that layout, attaches it to the
 * parent only when asked, and hands the root to bind. bind looks up seven child ids in a fixed
 * order. It sets every field when all are present and otherwise throws with the name of the first
 * missing id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixDottedLine;

public final class ItemBookingDetailsSollaLorBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Holds the view with id carbon_offset_image; the field name and the id differ, so search by the
   * id when changing the layout.
   */
  @NonNull
  public final ImageView sollaLorImage;

  @NonNull
  public final TextView co2Amount;

  @NonNull
  public final TextView cost;

  @NonNull
  public final PhoenixDottedLine dottedSeparator;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final TextView title;

  private ItemBookingDetailsSollaLorBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrier, @NonNull ImageView sollaLorImage, @NonNull TextView co2Amount,
      @NonNull TextView cost, @NonNull PhoenixDottedLine dottedSeparator,
      @NonNull TextView projectName, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.sollaLorImage = sollaLorImage;
    this.co2Amount = co2Amount;
    this.cost = cost;
    this.dottedSeparator = dottedSeparator;
    this.projectName = projectName;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card passed to bind; no lookup is repeated.
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsSollaLorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsSollaLorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here since false is passed; attaching is done by the
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_booking_details_carbon_offset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsSollaLorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookup order is barrier, carbon_offset_image, co2_amount, cost, dotted_separator,
    // project_name, title; id is set before each one so the first null lookup leaves its own id
    // for the message.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.carbon_offset_image;
      ImageView sollaLorImage = ViewBindings.findChildViewById(rootView, id);
      if (sollaLorImage == null) {
        break missingId;
      }

      id = R.id.co2_amount;
      TextView co2Amount = ViewBindings.findChildViewById(rootView, id);
      if (co2Amount == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.dotted_separator;
      PhoenixDottedLine dottedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dottedSeparator == null) {
        break missingId;
      }

      id = R.id.project_name;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The MaterialCardView cast runs only after all seven children were found, so a wrong root
      // class surfaces as ClassCastException, not as a missing view.
      return new ItemBookingDetailsSollaLorBinding((MaterialCardView) rootView, barrier,
          sollaLorImage, co2Amount, cost, dottedSeparator, projectName, title);
    }
    // Example: if cost is absent, the first three lookups pass, the fourth breaks out with id
    // equal to R.id.cost, and the message ends in :id/cost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
