/*
 * Binds a card item that is a MaterialCardView holding a logo image, a model image and a model
 * text label. The static inflate overloads build the card from its layout and hand it to bind.
 * bind resolves the three children by id in field order and builds the binding only when all of
 * them are found; otherwise it throws with the resource name of the first missing id. The view
 * references are fixed for the life of the binding.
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

public final class ItemAboutCarOtherBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView otherCarLogoImageview;

  @NonNull
  public final ImageView otherCarModelImageview;

  @NonNull
  public final TextView otherCarModelTextview;

  private ItemAboutCarOtherBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView otherCarLogoImageview, @NonNull ImageView otherCarModelImageview,
      @NonNull TextView otherCarModelTextview) {
    this.rootView = rootView;
    this.otherCarLogoImageview = otherCarLogoImageview;
    this.otherCarModelImageview = otherCarModelImageview;
    this.otherCarModelTextview = otherCarModelTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutCarOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAboutCarOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the card root is returned for bind; when attachToParent is true it is
    // added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.item_about_car_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutCarOtherBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both images are absent the error names the logo id,
      // not the model image id.
      id = R.id.other_car_logo_imageview;
      ImageView otherCarLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (otherCarLogoImageview == null) {
        break missingId;
      }

      id = R.id.other_car_model_imageview;
      ImageView otherCarModelImageview = ViewBindings.findChildViewById(rootView, id);
      if (otherCarModelImageview == null) {
        break missingId;
      }

      id = R.id.other_car_model_textview;
      TextView otherCarModelTextview = ViewBindings.findChildViewById(rootView, id);
      if (otherCarModelTextview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; any other root type throws a
      // ClassCastException here.
      return new ItemAboutCarOtherBinding((MaterialCardView) rootView, otherCarLogoImageview,
          otherCarModelImageview, otherCarModelTextview);
    }
    // Reports the id as its resource name, so a missing view in the card layout is reported by
    // name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
