/*
 * Wraps the views of one layout in typed fields: an app bar, toolbar, PhoenixBottomCTA button, two
 * images and a title. Callers get an instance from inflate, which builds the tree and calls bind,
 * or from bind on an already inflated root. bind finds all six child ids or throws a
 * NullPointerException naming the first one it lacks. The root must be a ConstraintLayout and also
 * fills mainLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

/**
 * Only bind creates instances, through the private constructor.
 */
public final class FragmentSolmeZaInversActivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PhoenixBottomCTA button;

  @NonNull
  public final ImageView cardImageview;

  /**
   * Same object as the root view; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ImageView readerImageview;

  @NonNull
  public final TextView titleTextview;

  private FragmentSolmeZaInversActivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PhoenixBottomCTA button,
      @NonNull ImageView cardImageview, @NonNull ConstraintLayout mainLayout,
      @NonNull MaterialToolbar matToolbar, @NonNull ImageView readerImageview,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.button = button;
    this.cardImageview = cardImageview;
    this.mainLayout = mainLayout;
    this.matToolbar = matToolbar;
    this.readerImageview = readerImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolmeZaInversActivateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolmeZaInversActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root for bind; attaching happens
    // below instead.
    View root = inflater.inflate(R.layout.fragment_transfer_badge_invers_activate, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolmeZaInversActivateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, with its id.
    int id;
    // Each failed lookup leaves id at that view's id; for example, a missing reader_imageview
    // stops here after appbar, button, card_imageview and mat_toolbar were found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button;
      PhoenixBottomCTA button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card_imageview;
      ImageView cardImageview = ViewBindings.findChildViewById(rootView, id);
      if (cardImageview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.reader_imageview;
      ImageView readerImageview = ViewBindings.findChildViewById(rootView, id);
      if (readerImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // All six children were found, so the @NonNull contract of each field holds.
      return new FragmentSolmeZaInversActivateBinding((ConstraintLayout) rootView, appbar,
          button, cardImageview, mainLayout, matToolbar, readerImageview, titleTextview);
    }
    // getResourceName gives the readable name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
