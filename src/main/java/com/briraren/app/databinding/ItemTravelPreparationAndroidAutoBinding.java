/*
 * Binds a card layout with a MaterialCardView root and fifteen required children: a title, four
 * circleNImageview text views, six numbered description text views, one image button and three
 * plain separator views. Either inflate overload builds the tree and hands the root to bind. bind
 * resolves the children in declaration order, each by its id, and constructs the binding only
 * after every lookup succeeds. The public fields are final, so callers read and change the views
 * through this object without repeating any lookups. A missing child makes bind throw a
 * NullPointerException carrying the resource name of the first absent id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemTravelPreparationAndroidAutoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Declared as TextView, so the layout element with this id must be a TextView or subclass; any
   * other element type fails with ClassCastException inside bind.
   */
  @NonNull
  public final TextView circle1Imageview;

  @NonNull
  public final TextView circle2Imageview;

  @NonNull
  public final TextView circle3Imageview;

  @NonNull
  public final TextView circle4Imageview;

  @NonNull
  public final TextView description1Textview;

  @NonNull
  public final TextView description2Textview;

  @NonNull
  public final TextView description3Textview;

  @NonNull
  public final TextView description4Textview;

  @NonNull
  public final TextView description5Textview;

  @NonNull
  public final TextView description6Textview;

  /**
   * The only child typed as ImageButton; the layout element must be an ImageButton or subclass for
   * bind to succeed.
   */
  @NonNull
  public final ImageButton googleplayImageview;

  /**
   * Held as plain View, so any element type with this id passes the lookup; the same holds for
   * separator2 and separator3.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private, so each instance comes from bind after all fifteen arguments have passed their null
   * checks.
   */
  private ItemTravelPreparationAndroidAutoBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView circle1Imageview, @NonNull TextView circle2Imageview,
      @NonNull TextView circle3Imageview, @NonNull TextView circle4Imageview,
      @NonNull TextView description1Textview, @NonNull TextView description2Textview,
      @NonNull TextView description3Textview, @NonNull TextView description4Textview,
      @NonNull TextView description5Textview, @NonNull TextView description6Textview,
      @NonNull ImageButton googleplayImageview, @NonNull View separator1,
      @NonNull View separator2, @NonNull View separator3, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.circle1Imageview = circle1Imageview;
    this.circle2Imageview = circle2Imageview;
    this.circle3Imageview = circle3Imageview;
    this.circle4Imageview = circle4Imageview;
    this.description1Textview = description1Textview;
    this.description2Textview = description2Textview;
    this.description3Textview = description3Textview;
    this.description4Textview = description4Textview;
    this.description5Textview = description5Textview;
    this.description6Textview = description6Textview;
    this.googleplayImageview = googleplayImageview;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelPreparationAndroidAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTravelPreparationAndroidAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the card rather than parent, which bind needs for its
    // root cast, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_travel_preparation_android_auto, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelPreparationAndroidAutoBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first, so after a break it names the child that was missing.
    int id;
    // A break leaves this labelled block before the return and runs the error path below. Example:
    // if description3_textview is absent, the four circle lookups and the first two description
    // lookups succeed, the seventh lookup breaks and the last eight are skipped.
    missingId: {
      id = R.id.circle1_imageview;
      // findChildViewById searches only the children of rootView and returns null when none has
      // this id.
      TextView circle1Imageview = ViewBindings.findChildViewById(rootView, id);
      if (circle1Imageview == null) {
        break missingId;
      }

      id = R.id.circle2_imageview;
      TextView circle2Imageview = ViewBindings.findChildViewById(rootView, id);
      if (circle2Imageview == null) {
        break missingId;
      }

      id = R.id.circle3_imageview;
      TextView circle3Imageview = ViewBindings.findChildViewById(rootView, id);
      if (circle3Imageview == null) {
        break missingId;
      }

      id = R.id.circle4_imageview;
      TextView circle4Imageview = ViewBindings.findChildViewById(rootView, id);
      if (circle4Imageview == null) {
        break missingId;
      }

      id = R.id.description1_textview;
      TextView description1Textview = ViewBindings.findChildViewById(rootView, id);
      if (description1Textview == null) {
        break missingId;
      }

      id = R.id.description2_textview;
      TextView description2Textview = ViewBindings.findChildViewById(rootView, id);
      if (description2Textview == null) {
        break missingId;
      }

      id = R.id.description3_textview;
      TextView description3Textview = ViewBindings.findChildViewById(rootView, id);
      if (description3Textview == null) {
        break missingId;
      }

      id = R.id.description4_textview;
      TextView description4Textview = ViewBindings.findChildViewById(rootView, id);
      if (description4Textview == null) {
        break missingId;
      }

      id = R.id.description5_textview;
      TextView description5Textview = ViewBindings.findChildViewById(rootView, id);
      if (description5Textview == null) {
        break missingId;
      }

      id = R.id.description6_textview;
      TextView description6Textview = ViewBindings.findChildViewById(rootView, id);
      if (description6Textview == null) {
        break missingId;
      }

      id = R.id.googleplay_imageview;
      ImageButton googleplayImageview = ViewBindings.findChildViewById(rootView, id);
      if (googleplayImageview == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Cast requires the layout root to be a MaterialCardView; any other root throws
      // ClassCastException.
      return new ItemTravelPreparationAndroidAutoBinding((MaterialCardView) rootView,
          circle1Imageview, circle2Imageview, circle3Imageview, circle4Imageview,
          description1Textview, description2Textview, description3Textview, description4Textview,
          description5Textview, description6Textview, googleplayImageview, separator1, separator2,
          separator3, titleTextview);
    }
    // getResourceName turns the stored integer into a package:type/entry name, so in the example
    // above the message ends with :id/description3_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
