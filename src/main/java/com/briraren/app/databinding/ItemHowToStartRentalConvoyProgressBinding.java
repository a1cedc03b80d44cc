/*
 * Binds the views of the how-to-start-rental convoy progress item to typed final fields under a
 * MaterialCardView root. inflate builds R.layout.item_how_to_start_rental_convoy_progress,
 * attaches it to the parent only when asked, and passes the root to bind. bind looks up six child
 * ids in a fixed order. It returns a binding only when all are found and otherwise throws, naming
 * the first missing id.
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
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixConvoyProgressBar;

public final class ItemHowToStartRentalConvoyProgressBinding implements ViewBinding {
  /**
   * The card at the top of the layout, returned by getRoot; bind casts to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PhoenixConvoyProgressBar convoyProgress;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView timeArrival;

  @NonNull
  public final TextView title;

  private ItemHowToStartRentalConvoyProgressBinding(@NonNull MaterialCardView rootView,
      @NonNull PhoenixConvoyProgressBar convoyProgress, @NonNull TextView description,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull TextView timeArrival, @NonNull TextView title) {
    this.rootView = rootView;
    this.convoyProgress = convoyProgress;
    this.description = description;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.timeArrival = timeArrival;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHowToStartRentalConvoyProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHowToStartRentalConvoyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the parent serves only for layout params;
    // attachToParent true with a null parent throws NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.item_how_to_start_rental_convoy_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHowToStartRentalConvoyProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup in the order convoyProgress, description, guideline_end,
    // guideline_start, time_arrival, title, so a break carries the id of the first view that was
    // not found.
    missingId: {
      id = R.id.convoyProgress;
      // The result is cast to PhoenixConvoyProgressBar at this call, so a different view class
      // under convoyProgress throws ClassCastException rather than being treated as missing.
      PhoenixConvoyProgressBar convoyProgress = ViewBindings.findChildViewById(rootView, id);
      if (convoyProgress == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.time_arrival;
      TextView timeArrival = ViewBindings.findChildViewById(rootView, id);
      if (timeArrival == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all six lookups passed, so a non-card root throws
      // ClassCastException, not the missing-view error.
      return new ItemHowToStartRentalConvoyProgressBinding((MaterialCardView) rootView,
          convoyProgress, description, guidelineEnd, guidelineStart, timeArrival, title);
    }
    // For example, with guideline_start absent, three lookups pass, the fourth breaks out, and the
    // message ends in :id/guideline_start.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
