/*
 * Binds the accident-pictures layout to typed view references. inflate loads the layout and passes
 * its root to bind. bind finds eleven required child views by ID and hands them, with the root, to
 * the private constructor. Instances are created only through bind, so every public field is set
 * once and is non-null. Callers either inflate a fresh layout or call bind on a view already
 * inflated from it. If a required view is absent, bind throws rather than return a partial
 * binding.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.virtuo.customer.R;

public final class FragmentAccidentPicturesBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind casts it to this
   * type only after every child lookup has succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each of the four picture slots pairs a card with an image view. bind checks the slots in order
   * 1 to 4, card first, then image.
   */
  @NonNull
  public final MaterialCardView picture1Cardview;

  @NonNull
  public final ImageView picture1Imageview;

  @NonNull
  public final MaterialCardView picture2Cardview;

  @NonNull
  public final ImageView picture2Imageview;

  @NonNull
  public final MaterialCardView picture3Cardview;

  @NonNull
  public final ImageView picture3Imageview;

  @NonNull
  public final MaterialCardView picture4Cardview;

  @NonNull
  public final ImageView picture4Imageview;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Chip takePictureChip;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build an instance. It only stores the references and does
   * no checking of its own.
   */
  private FragmentAccidentPicturesBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView picture1Cardview, @NonNull ImageView picture1Imageview,
      @NonNull MaterialCardView picture2Cardview, @NonNull ImageView picture2Imageview,
      @NonNull MaterialCardView picture3Cardview, @NonNull ImageView picture3Imageview,
      @NonNull MaterialCardView picture4Cardview, @NonNull ImageView picture4Imageview,
      @NonNull TextView subtitle, @NonNull Chip takePictureChip, @NonNull TextView title) {
    this.rootView = rootView;
    this.picture1Cardview = picture1Cardview;
    this.picture1Imageview = picture1Imageview;
    this.picture2Cardview = picture2Cardview;
    this.picture2Imageview = picture2Imageview;
    this.picture3Cardview = picture3Cardview;
    this.picture3Imageview = picture3Imageview;
    this.picture4Cardview = picture4Cardview;
    this.picture4Imageview = picture4Imageview;
    this.subtitle = subtitle;
    this.takePictureChip = takePictureChip;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to resolve the root's layout_ attributes against,
   * so the root carries no layout params until a caller adds it to a parent.
   */
  @NonNull
  public static FragmentAccidentPicturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccidentPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root itself rather than the
    // parent. The parent still supplies layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_accident_pictures, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccidentPicturesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor call. At that
    // point id still holds the ID that was being searched for.
    missingId: {
      id = R.id.picture1_cardview;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the ID.
      MaterialCardView picture1Cardview = ViewBindings.findChildViewById(rootView, id);
      if (picture1Cardview == null) {
        break missingId;
      }

      id = R.id.picture1_imageview;
      ImageView picture1Imageview = ViewBindings.findChildViewById(rootView, id);
      if (picture1Imageview == null) {
        break missingId;
      }

      id = R.id.picture2_cardview;
      MaterialCardView picture2Cardview = ViewBindings.findChildViewById(rootView, id);
      if (picture2Cardview == null) {
        break missingId;
      }

      id = R.id.picture2_imageview;
      ImageView picture2Imageview = ViewBindings.findChildViewById(rootView, id);
      if (picture2Imageview == null) {
        break missingId;
      }

      id = R.id.picture3_cardview;
      MaterialCardView picture3Cardview = ViewBindings.findChildViewById(rootView, id);
      if (picture3Cardview == null) {
        break missingId;
      }

      id = R.id.picture3_imageview;
      ImageView picture3Imageview = ViewBindings.findChildViewById(rootView, id);
      if (picture3Imageview == null) {
        break missingId;
      }

      id = R.id.picture4_cardview;
      MaterialCardView picture4Cardview = ViewBindings.findChildViewById(rootView, id);
      if (picture4Cardview == null) {
        break missingId;
      }

      id = R.id.picture4_imageview;
      ImageView picture4Imageview = ViewBindings.findChildViewById(rootView, id);
      if (picture4Imageview == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.take_picture_chip;
      Chip takePictureChip = ViewBindings.findChildViewById(rootView, id);
      if (takePictureChip == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView. Any other root type raises
      // ClassCastException here, even though every lookup has passed.
      return new FragmentAccidentPicturesBinding((NestedScrollView) rootView, picture1Cardview,
          picture1Imageview, picture2Cardview, picture2Imageview, picture3Cardview,
          picture3Imageview, picture4Cardview, picture4Imageview, subtitle, takePictureChip, title);
    }
    // Example: if picture2_imageview is absent, the lookups for the picture1 pair and
    // picture2_cardview succeed and the search stops there. id keeps picture2_imageview's value,
    // and getResourceName turns it into a package:id/picture2_imageview style name that ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
