/*
 * Gives typed access to the views of the fragment_pro_profile_modification layout. Either inflate
 * method builds the view tree and passes its root to bind. bind finds each of thirteen child views
 * by id and throws a NullPointerException naming the first one it cannot find. The root is kept as
 * a MotionLayout and returned by getRoot, and every other view is exposed as a public final field
 * fixed at construction.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

public final class FragmentProProfileModificationBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to MotionLayout, so the layout's
   * top element has to be one.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextInputLayout companyName;

  @NonNull
  public final TextInputEditText companyNameEdittext;

  @NonNull
  public final TextInputLayout companyVAT;

  @NonNull
  public final TextInputEditText companyVATEdittext;

  @NonNull
  public final PhoenixBottomCTA cta;

  @NonNull
  public final ConstraintLayout ctaLayout;

  @NonNull
  public final RoundedFrameLayout fakeCardContainer;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View tapInterceptor;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentProProfileModificationBinding(@NonNull MotionLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextInputLayout companyName,
      @NonNull TextInputEditText companyNameEdittext, @NonNull TextInputLayout companyVAT,
      @NonNull TextInputEditText companyVATEdittext, @NonNull PhoenixBottomCTA cta,
      @NonNull ConstraintLayout ctaLayout, @NonNull RoundedFrameLayout fakeCardContainer,
      @NonNull View headerBackground, @NonNull MaterialToolbar matToolbar,
      @NonNull Space overlapSpace, @NonNull NestedScrollView scrollView,
      @NonNull View tapInterceptor) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.companyName = companyName;
    this.companyNameEdittext = companyNameEdittext;
    this.companyVAT = companyVAT;
    this.companyVATEdittext = companyVATEdittext;
    this.cta = cta;
    this.ctaLayout = ctaLayout;
    this.fakeCardContainer = fakeCardContainer;
    this.headerBackground = headerBackground;
    this.matToolbar = matToolbar;
    this.overlapSpace = overlapSpace;
    this.scrollView = scrollView;
    this.tapInterceptor = tapInterceptor;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentProProfileModificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach set to false, so parent only supplies layout
   * parameters for the root, and attaching, when asked, happens afterwards through addView. With
   * attachToParent true, parent must not be null or addView throws.
   */
  @NonNull
  public static FragmentProProfileModificationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pro_profile_modification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns a binding only when all are found.
   * Each step stores the id before searching, so when a lookup returns null the break leaves id
   * holding that view's id. For example, if overlapSpace is absent, id is R.id.overlapSpace and
   * the later lookups are skipped.
   */
  @NonNull
  public static FragmentProProfileModificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.companyName;
      TextInputLayout companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.companyNameEdittext;
      TextInputEditText companyNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (companyNameEdittext == null) {
        break missingId;
      }

      id = R.id.companyVAT;
      TextInputLayout companyVAT = ViewBindings.findChildViewById(rootView, id);
      if (companyVAT == null) {
        break missingId;
      }

      id = R.id.companyVATEdittext;
      TextInputEditText companyVATEdittext = ViewBindings.findChildViewById(rootView, id);
      if (companyVATEdittext == null) {
        break missingId;
      }

      id = R.id.cta;
      PhoenixBottomCTA cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      ConstraintLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.fakeCardContainer;
      RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardContainer == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.overlapSpace;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      // This id is read from com.appsflyer.R rather than the app's R class, so the lookup uses
      // whatever value that constant holds.
      id = com.appsflyer.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tapInterceptor;
      View tapInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (tapInterceptor == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a MotionLayout, even when all
      // children were found.
      return new FragmentProProfileModificationBinding((MotionLayout) rootView, appBarLayout,
          companyName, companyNameEdittext, companyVAT, companyVATEdittext, cta, ctaLayout,
          fakeCardContainer, headerBackground, matToolbar, overlapSpace, scrollView, tapInterceptor);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
