/*
 * Binds the item_receipt_detail_travel_reason layout, a ConstraintLayout root with a separator
 * view and two TextViews, to public fields. Either inflate overload builds the tree and calls
 * bind, which resolves dottedSeparator, travelReasonDescription and travelReasonTitle in that
 * order. It creates the instance only if none is missing; on a miss it throws NullPointerException
 * naming the absent ID.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemReceiptDetailTravelReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View dottedSeparator;

  @NonNull
  public final TextView travelReasonDescription;

  @NonNull
  public final TextView travelReasonTitle;

  private ItemReceiptDetailTravelReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dottedSeparator, @NonNull TextView travelReasonDescription,
      @NonNull TextView travelReasonTitle) {
    this.rootView = rootView;
    this.dottedSeparator = dottedSeparator;
    this.travelReasonDescription = travelReasonDescription;
    this.travelReasonTitle = travelReasonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceiptDetailTravelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root without parent layout parameters; the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiptDetailTravelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only supplies layout parameters. The root is added below when
    // attachToParent is true, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.item_receipt_detail_travel_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiptDetailTravelReasonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dottedSeparator;
      View dottedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dottedSeparator == null) {
        break missingId;
      }

      id = R.id.travelReasonDescription;
      TextView travelReasonDescription = ViewBindings.findChildViewById(rootView, id);
      if (travelReasonDescription == null) {
        break missingId;
      }

      id = R.id.travelReasonTitle;
      TextView travelReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (travelReasonTitle == null) {
        break missingId;
      }

      return new ItemReceiptDetailTravelReasonBinding((ConstraintLayout) rootView, dottedSeparator,
          travelReasonDescription, travelReasonTitle);
    }
    // id still holds the ID whose lookup returned null, since every earlier lookup succeeded. For
    // example, it is R.id.travelReasonTitle if only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
