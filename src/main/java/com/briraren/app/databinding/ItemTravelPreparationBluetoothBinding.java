/*
 * Holds typed references to the views of the item_travel_preparation_bluetooth layout. That layout
 * is a MaterialCardView with eighteen bound children: title and error text views, numbered
 * description text views, the circle text views and three separators. The inflate overloads build
 * the view tree from the layout and pass it to bind. bind looks up every child by id, then either
 * returns a binding with all fields set or throws, naming the first id it could not find. All
 * fields are final and assigned once in the private constructor, so a binding stays tied to the
 * tree it was bound from.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

/**
 * Implements ViewBinding so generic code can reach the card through getRoot without knowing the
 * concrete child fields.
 */
public final class ItemTravelPreparationBluetoothBinding implements ViewBinding {
  /**
   * The view handed to bind, after the cast to MaterialCardView; it is exposed only through
   * getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView circle1ErrorImageview;

  @NonNull
  public final TextView circle1Imageview;

  @NonNull
  public final TextView circle2ErrorImageview;

  @NonNull
  public final TextView circle2Imageview;

  @NonNull
  public final TextView circle3Imageview;

  @NonNull
  public final TextView circle4Imageview;

  @NonNull
  public final TextView description1ErrorTextview;

  @NonNull
  public final TextView description2ErrorTextview;

  @NonNull
  public final TextView description2Textview;

  @NonNull
  public final TextView description3ErrorTextview;

  @NonNull
  public final TextView description3Textview;

  @NonNull
  public final TextView description4Textview;

  @NonNull
  public final TextView description5Textview;

  /**
   * The three separators are bound as plain View, so only base View members such as visibility can
   * be used without a cast.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final TextView titleErrorTextview;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before calling it.
   */
  private ItemTravelPreparationBluetoothBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView circle1ErrorImageview, @NonNull TextView circle1Imageview,
      @NonNull TextView circle2ErrorImageview, @NonNull TextView circle2Imageview,
      @NonNull TextView circle3Imageview, @NonNull TextView circle4Imageview,
      @NonNull TextView description1ErrorTextview, @NonNull TextView description2ErrorTextview,
      @NonNull TextView description2Textview, @NonNull TextView description3ErrorTextview,
      @NonNull TextView description3Textview, @NonNull TextView description4Textview,
      @NonNull TextView description5Textview, @NonNull View separator1, @NonNull View separator2,
      @NonNull View separator3, @NonNull TextView titleErrorTextview,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.circle1ErrorImageview = circle1ErrorImageview;
    this.circle1Imageview = circle1Imageview;
    this.circle2ErrorImageview = circle2ErrorImageview;
    this.circle2Imageview = circle2Imageview;
    this.circle3Imageview = circle3Imageview;
    this.circle4Imageview = circle4Imageview;
    this.description1ErrorTextview = description1ErrorTextview;
    this.description2ErrorTextview = description2ErrorTextview;
    this.description2Textview = description2Textview;
    this.description3ErrorTextview = description3ErrorTextview;
    this.description3Textview = description3Textview;
    this.description4Textview = description4Textview;
    this.description5Textview = description5Textview;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.titleErrorTextview = titleErrorTextview;
    this.titleTextview = titleTextview;
  }

  /**
   * Narrows the View return type of ViewBinding to MaterialCardView; it is the same object bind
   * received.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument overload when the card goes into a ViewGroup.
   */
  @NonNull
  public static ItemTravelPreparationBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static ItemTravelPreparationBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for root from it, while false keeps
    // root unattached so the add below is the only attach step.
    View root = inflater.inflate(R.layout.item_travel_preparation_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eighteen children in a fixed order; each step assigns id before searching, so a
   * break leaves id holding the view that was not found.
   */
  @NonNull
  public static ItemTravelPreparationBluetoothBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.circle1_error_imageview;
      TextView circle1ErrorImageview = ViewBindings.findChildViewById(rootView, id);
      if (circle1ErrorImageview == null) {
        break missingId;
      }

      // Example: if circle1_error_imageview is present but circle1_imageview is absent, this check
      // breaks with id equal to R.id.circle1_imageview, and the exception names that resource.
      id = R.id.circle1_imageview;
      TextView circle1Imageview = ViewBindings.findChildViewById(rootView, id);
      if (circle1Imageview == null) {
        break missingId;
      }

      id = R.id.circle2_error_imageview;
      TextView circle2ErrorImageview = ViewBindings.findChildViewById(rootView, id);
      if (circle2ErrorImageview == null) {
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

      id = R.id.description1_error_textview;
      TextView description1ErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (description1ErrorTextview == null) {
        break missingId;
      }

      id = R.id.description2_error_textview;
      TextView description2ErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (description2ErrorTextview == null) {
        break missingId;
      }

      id = R.id.description2_textview;
      TextView description2Textview = ViewBindings.findChildViewById(rootView, id);
      if (description2Textview == null) {
        break missingId;
      }

      id = R.id.description3_error_textview;
      TextView description3ErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (description3ErrorTextview == null) {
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

      id = R.id.title_error_textview;
      TextView titleErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleErrorTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a MaterialCardView.
      return new ItemTravelPreparationBluetoothBinding((MaterialCardView) rootView,
          circle1ErrorImageview, circle1Imageview, circle2ErrorImageview, circle2Imageview,
          circle3Imageview, circle4Imageview, description1ErrorTextview, description2ErrorTextview,
          description2Textview, description3ErrorTextview, description3Textview,
          description4Textview, description5Textview, separator1, separator2, separator3,
          titleErrorTextview, titleTextview);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so the layout's ids and this lookup list
    // must be kept in step.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
