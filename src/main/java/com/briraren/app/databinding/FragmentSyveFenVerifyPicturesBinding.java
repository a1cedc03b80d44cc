/*
 * Binds a review layout with four ShapeableImageView pictures (front, left, rear, right), four
 * more ImageView children, a header image, a background view, title and subtitle text, a custom
 * continue button and two guidelines. inflate builds the tree from the layout resource and passes
 * it to bind. bind resolves fifteen children in alphabetical order of their ids and throws on the
 * first absent one, so a layout missing several views reports only the earliest in that order.
 * Every field is final and set once, so a binding never picks up views swapped into the tree
 * later.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class FragmentSyveFenVerifyPicturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id satisfies bind; only its absence fails.
   */
  @NonNull
  public final View background;

  @NonNull
  public final PhoenixFAB continueButton;

  @NonNull
  public final Guideline endGuideline;

  /**
   * The four picture fields require ShapeableImageView, so a plain ImageView under these ids
   * passes the null check but fails the implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView frontPicture;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ShapeableImageView leftPicture;

  @NonNull
  public final ShapeableImageView rearPicture;

  /**
   * The four retry fields need only ImageView, so any subclass, including ShapeableImageView, is
   * accepted under these ids.
   */
  @NonNull
  public final ImageView retryFront;

  @NonNull
  public final ImageView retryLeft;

  @NonNull
  public final ImageView retryRear;

  @NonNull
  public final ImageView retryRight;

  @NonNull
  public final ShapeableImageView rightPicture;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private; its sixteen arguments come only from bind, the root plus fifteen children that have
   * each passed a null check.
   */
  private FragmentSyveFenVerifyPicturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull PhoenixFAB continueButton, @NonNull Guideline endGuideline,
      @NonNull ShapeableImageView frontPicture, @NonNull ImageView imageHeader,
      @NonNull ShapeableImageView leftPicture, @NonNull ShapeableImageView rearPicture,
      @NonNull ImageView retryFront, @NonNull ImageView retryLeft, @NonNull ImageView retryRear,
      @NonNull ImageView retryRight, @NonNull ShapeableImageView rightPicture,
      @NonNull Guideline startGuideline, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.continueButton = continueButton;
    this.endGuideline = endGuideline;
    this.frontPicture = frontPicture;
    this.imageHeader = imageHeader;
    this.leftPicture = leftPicture;
    this.rearPicture = rearPicture;
    this.retryFront = retryFront;
    this.retryLeft = retryLeft;
    this.retryRear = retryRear;
    this.retryRight = retryRight;
    this.rightPicture = rightPicture;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyveFenVerifyPicturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into layout params, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyveFenVerifyPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by the branch below.
    View root = inflater.inflate(R.layout.fragment_end_rental_verify_pictures, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyveFenVerifyPicturesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.continue_button;
      PhoenixFAB continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.frontPicture;
      // The generic lookup takes its type from this assignment, so a view of another class under
      // this id fails with ClassCastException rather than the missing-view message.
      ShapeableImageView frontPicture = ViewBindings.findChildViewById(rootView, id);
      if (frontPicture == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.leftPicture;
      ShapeableImageView leftPicture = ViewBindings.findChildViewById(rootView, id);
      if (leftPicture == null) {
        break missingId;
      }

      id = R.id.rearPicture;
      ShapeableImageView rearPicture = ViewBindings.findChildViewById(rootView, id);
      if (rearPicture == null) {
        break missingId;
      }

      id = R.id.retryFront;
      ImageView retryFront = ViewBindings.findChildViewById(rootView, id);
      if (retryFront == null) {
        break missingId;
      }

      id = R.id.retryLeft;
      ImageView retryLeft = ViewBindings.findChildViewById(rootView, id);
      if (retryLeft == null) {
        break missingId;
      }

      id = R.id.retryRear;
      ImageView retryRear = ViewBindings.findChildViewById(rootView, id);
      if (retryRear == null) {
        break missingId;
      }

      id = R.id.retryRight;
      ImageView retryRight = ViewBindings.findChildViewById(rootView, id);
      if (retryRight == null) {
        break missingId;
      }

      id = R.id.rightPicture;
      ShapeableImageView rightPicture = ViewBindings.findChildViewById(rootView, id);
      if (rightPicture == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      // The last of the fifteen checks; only when it passes is the binding built.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout fails here
      // even when every child exists.
      return new FragmentSyveFenVerifyPicturesBinding((ConstraintLayout) rootView, background,
          continueButton, endGuideline, frontPicture, imageHeader, leftPicture, rearPicture,
          retryFront, retryLeft, retryRear, retryRight, rightPicture, startGuideline, subtitle,
          title);
    }
    // Reached only by a break: if every view through retryRear is found but retryRight is absent,
    // id holds R.id.retryRight when the block is left, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
