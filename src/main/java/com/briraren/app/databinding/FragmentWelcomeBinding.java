/*
 * Holds typed references to fourteen child views of one screen layout plus its ConstraintLayout
 * root. inflate produces the view tree and hands it to bind. bind finds each child by ID in a
 * fixed order and stops at the first absent one with an exception. Only when all fourteen are
 * present does it call the private constructor. The instance does not change once built, and its
 * fields include ConstraintLayout positioning helpers as well as visible widgets.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.CustomGoogleSSOButton;
import com.briraren.app.ui.view.PhoenixHeaderCTA;
import com.briraren.app.ui.view.PhoenixVoucherCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addAVoucher;

  @NonNull
  public final PhoenixVoucherCTA addVoucherChipFullScreen;

  /**
   * A Barrier is a ConstraintLayout positioning helper, but it is bound like a widget and must
   * exist in the layout for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final RoundedFrameLayout cardLayout;

  @NonNull
  public final ImageView closeImagebutton;

  /**
   * Guideline, like start below, is a positioning helper that draws nothing, yet bind still
   * requires it.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final CustomGoogleSSOButton googleSignIn;

  @NonNull
  public final TextView login;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final PhoenixHeaderCTA signUp;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topView;

  /**
   * Only bind calls this, after every lookup has returned non-null. Argument order must match the
   * field list, because many parameters share types such as TextView and Guideline, so a swap
   * would still compile.
   */
  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addAVoucher,
      @NonNull PhoenixVoucherCTA addVoucherChipFullScreen, @NonNull Barrier barrier,
      @NonNull ConstraintLayout cardContainer, @NonNull RoundedFrameLayout cardLayout,
      @NonNull ImageView closeImagebutton, @NonNull Guideline end,
      @NonNull CustomGoogleSSOButton googleSignIn, @NonNull TextView login, @NonNull ImageView logo,
      @NonNull PhoenixHeaderCTA signUp, @NonNull Guideline start, @NonNull TextView title,
      @NonNull View topView) {
    this.rootView = rootView;
    this.addAVoucher = addAVoucher;
    this.addVoucherChipFullScreen = addVoucherChipFullScreen;
    this.barrier = barrier;
    this.cardContainer = cardContainer;
    this.cardLayout = cardLayout;
    this.closeImagebutton = closeImagebutton;
    this.end = end;
    this.googleSignIn = googleSignIn;
    this.login = login;
    this.logo = logo;
    this.signUp = signUp;
    this.start = start;
    this.title = title;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the call reaches parent.addView and throws
    // NullPointerException. The one-argument inflate avoids this by passing false.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in sequence, and each writes id first so a break carries the failing ID
    // out. For example, with addAVoucher present but addVoucherChipFullScreen absent, the second
    // step breaks, the error names that second ID, and the remaining twelve go unchecked.
    missingId: {
      id = R.id.addAVoucher;
      TextView addAVoucher = ViewBindings.findChildViewById(rootView, id);
      if (addAVoucher == null) {
        break missingId;
      }

      id = R.id.addVoucherChipFullScreen;
      PhoenixVoucherCTA addVoucherChipFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (addVoucherChipFullScreen == null) {
        break missingId;
      }

      // Some IDs here come from other R classes. The lookup uses whatever integer they hold, so
      // that value must equal the ID on the matching view in the inflated layout.
      id = com.leanplum.fcm.R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      RoundedFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.close_imagebutton;
      ImageView closeImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (closeImagebutton == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.googleSignIn;
      CustomGoogleSSOButton googleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (googleSignIn == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.signUp;
      PhoenixHeaderCTA signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a ConstraintLayout. Otherwise it throws
      // ClassCastException even after every child lookup has passed.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, addAVoucher,
          addVoucherChipFullScreen, barrier, cardContainer, cardLayout, closeImagebutton, end,
          googleSignIn, login, logo, signUp, start, title, topView);
    }
    // getResourceName throws Resources.NotFoundException when the ID is unknown to these
    // resources, and that exception then replaces the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
