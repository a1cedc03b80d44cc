/*
 * Gives typed access to the views of the fragment_create_claim layout, rooted at a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind looks up
 * sixteen ids in a fixed order and throws on the first one that is absent; if all are present, it
 * hands them to the private constructor. The root is not exposed as its own named field and is
 * reached only through getRoot.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixFAB;
import com.virtuo.customer.R;

public final class FragmentCreateClaimBinding implements ViewBinding {
  @NonNull
  public final android.widget.ImageView pic;

  /**
   * Returned only by getRoot. bind fills it by casting the root view when it constructs the
   * binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so its lookup accepts a view of any class that carries this id.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final TextInputLayout claimLayout;

  @NonNull
  public final TextInputEditText claimText;

  @NonNull
  public final PhoenixFAB createClaim;

  /**
   * end and start are Guideline views found by id like every other field, so they must carry ids
   * in the layout to pass bind.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextInputEditText parkingAmount;

  @NonNull
  public final TextInputLayout parkingAmountLayout;

  @NonNull
  public final ShapeableImageView retry;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final View separator;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ShapeableImageView takeClaimPhoto;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only caller; the sixteen view arguments have all passed its null
   * checks before they are stored here.
   */
  private FragmentCreateClaimBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSeparator, @NonNull TextInputLayout claimLayout,
      @NonNull TextInputEditText claimText, @NonNull PhoenixFAB createClaim, @NonNull Guideline end,
      @NonNull ConstraintLayout footer, @NonNull MaterialToolbar matToolbar,
      @NonNull TextInputEditText parkingAmount, @NonNull TextInputLayout parkingAmountLayout,
      @NonNull ShapeableImageView retry, @NonNull ScrollView scrollview, @NonNull View separator,
      @NonNull Guideline start, @NonNull TextView subtitle,
      @NonNull ShapeableImageView takeClaimPhoto, @NonNull TextView title) {
    this.pic = rootView.findViewById(R.id.pic);
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.claimLayout = claimLayout;
    this.claimText = claimText;
    this.createClaim = createClaim;
    this.end = end;
    this.footer = footer;
    this.matToolbar = matToolbar;
    this.parkingAmount = parkingAmount;
    this.parkingAmountLayout = parkingAmountLayout;
    this.retry = retry;
    this.scrollview = scrollview;
    this.separator = separator;
    this.start = start;
    this.subtitle = subtitle;
    this.takeClaimPhoto = takeClaimPhoto;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateClaimBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root itself, not parent.
    View root = inflater.inflate(R.layout.fragment_create_claim, parent, false);
    // When attachToParent is true, a null parent makes addView throw NullPointerException. The
    // root is attached before bind checks ids, so a failed bind leaves it inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateClaimBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Assigning id first means that on a break it holds the id whose lookup returned null. For
      // example, a tree missing only claimText throws with the name of R.id.claimText.
      id = R.id.bottomSeparator;
      // Returns null when no descendant of rootView has the id. A view of the wrong class throws
      // ClassCastException at this assignment.
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.claimLayout;
      TextInputLayout claimLayout = ViewBindings.findChildViewById(rootView, id);
      if (claimLayout == null) {
        break missingId;
      }

      id = R.id.claimText;
      TextInputEditText claimText = ViewBindings.findChildViewById(rootView, id);
      if (claimText == null) {
        break missingId;
      }

      id = R.id.createClaim;
      PhoenixFAB createClaim = ViewBindings.findChildViewById(rootView, id);
      if (createClaim == null) {
        break missingId;
      }

      // Read from another package's R class; the lookup depends only on the int value of the
      // constant.
      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.parkingAmount;
      TextInputEditText parkingAmount = ViewBindings.findChildViewById(rootView, id);
      if (parkingAmount == null) {
        break missingId;
      }

      id = R.id.parkingAmountLayout;
      TextInputLayout parkingAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkingAmountLayout == null) {
        break missingId;
      }

      id = R.id.retry;
      ShapeableImageView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The id is scrollview in lower case, unlike the other camel-case ids in this layout; the
      // lookup matches the exact resource name.
      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Like end, this uses an id constant from another package's R class.
      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.takeClaimPhoto;
      ShapeableImageView takeClaimPhoto = ViewBindings.findChildViewById(rootView, id);
      if (takeClaimPhoto == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached after all sixteen lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view error.
      return new FragmentCreateClaimBinding((ConstraintLayout) rootView, bottomSeparator, claimLayout, claimText, createClaim, end, footer, matToolbar, parkingAmount, parkingAmountLayout, retry, scrollview, separator, start, subtitle, takeClaimPhoto, title);
    }
    // Resolves the failing int id to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with the name of the missing view rather than returning a binding whose required
    // fields could be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
