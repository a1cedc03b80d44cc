/*
 * Gives typed access to the sixteen required child views of a layout whose root is a
 * ConstraintLayout, covering text, buttons, separators, a scroll container and a footer. Callers
 * obtain it through either inflate overload, which builds the tree, optionally adds it to a parent
 * and delegates to bind, or by calling bind on an existing root. bind resolves each view by id in
 * declaration order and either returns a complete instance or throws naming the first absent id.
 * Every field is final and set once, so later changes to the tree are not reflected.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.SearchEditText;
import com.virtuo.customer.R;

public final class FragmentTalviZaCenterAnswerBinding implements ViewBinding {
  /**
   * This is the bound layout's root and is distinct from stickyFooter, which is also a
   * ConstraintLayout but is found as a descendant.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerContent;

  @NonNull
  public final TextView answerTitle;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Declared as plain View, so any view type with this id satisfies the lookup; topSeparator works
   * the same way.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final PhoenixBottomCTA contactCustomerService;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView poweredBy;

  /**
   * A scrolling child inside the ConstraintLayout root, unlike the other binding in this package,
   * which uses a NestedScrollView as the root itself.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SearchEditText searchEditText;

  @NonNull
  public final ConstraintLayout stickyFooter;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final TextView usefulAnswerTitle;

  @NonNull
  public final MaterialButton usefulButton;

  @NonNull
  public final MaterialButton uselessButton;

  /**
   * Private: bind is the only caller, and it passes each view only after checking that it is
   * non-null.
   */
  private FragmentTalviZaCenterAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerContent, @NonNull TextView answerTitle,
      @NonNull AppBarLayout appBar, @NonNull View bottomSeparator,
      @NonNull PhoenixBottomCTA contactCustomerService, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull MaterialToolbar matToolbar,
      @NonNull TextView poweredBy, @NonNull NestedScrollView scrollView,
      @NonNull SearchEditText searchEditText, @NonNull ConstraintLayout stickyFooter,
      @NonNull View topSeparator, @NonNull TextView usefulAnswerTitle,
      @NonNull MaterialButton usefulButton, @NonNull MaterialButton uselessButton) {
    this.rootView = rootView;
    this.answerContent = answerContent;
    this.answerTitle = answerTitle;
    this.appBar = appBar;
    this.bottomSeparator = bottomSeparator;
    this.contactCustomerService = contactCustomerService;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.matToolbar = matToolbar;
    this.poweredBy = poweredBy;
    this.scrollView = scrollView;
    this.searchEditText = searchEditText;
    this.stickyFooter = stickyFooter;
    this.topSeparator = topSeparator;
    this.usefulAnswerTitle = usefulAnswerTitle;
    this.usefulButton = usefulButton;
    this.uselessButton = uselessButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalviZaCenterAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the root's XML layout params then have no parent
    // to be generated for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalviZaCenterAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the returned value the inflated root;
    // with true, LayoutInflater would return the parent, and bind would then search the wrong
    // tree.
    View root = inflater.inflate(R.layout.fragment_smart_help_center_answer, parent, false);
    // Requires a non-null parent; attachToParent true with parent null throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalviZaCenterAnswerBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one ends the lookup.
    int id;
    // The block exits early on the first null lookup, leaving id set to that view's id. With three
    // views missing, only the earliest in this sequence appears in the exception.
    missingId: {
      id = R.id.answerContent;
      // findChildViewById searches beneath the root, never the root itself, so the root cannot
      // satisfy any of these ids.
      TextView answerContent = ViewBindings.findChildViewById(rootView, id);
      if (answerContent == null) {
        break missingId;
      }

      id = R.id.answerTitle;
      TextView answerTitle = ViewBindings.findChildViewById(rootView, id);
      if (answerTitle == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.contactCustomerService;
      PhoenixBottomCTA contactCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (contactCustomerService == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.poweredBy;
      TextView poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }

      // Unlike the other ids in this method, this id comes from a different package's R class; the
      // lookup finds the view only if that value matches the id the layout assigns to the scroll
      // view.
      id = com.appsflyer.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      SearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // Must be a descendant of the root: because the root itself is never matched, giving the
      // root this id would still report it as missing.
      id = R.id.stickyFooter;
      ConstraintLayout stickyFooter = ViewBindings.findChildViewById(rootView, id);
      if (stickyFooter == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.usefulAnswerTitle;
      TextView usefulAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (usefulAnswerTitle == null) {
        break missingId;
      }

      id = R.id.usefulButton;
      MaterialButton usefulButton = ViewBindings.findChildViewById(rootView, id);
      if (usefulButton == null) {
        break missingId;
      }

      id = R.id.uselessButton;
      MaterialButton uselessButton = ViewBindings.findChildViewById(rootView, id);
      if (uselessButton == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if bind
      // was given a root that is not a ConstraintLayout.
      return new FragmentTalviZaCenterAnswerBinding((ConstraintLayout) rootView, answerContent,
          answerTitle, appBar, bottomSeparator, contactCustomerService, guidelineEnd, guidelineStart,
          matToolbar, poweredBy, scrollView, searchEditText, stickyFooter, topSeparator,
          usefulAnswerTitle, usefulButton, uselessButton);
    }
    // Converts the failed numeric id into a readable package:type/entry name for the message; an
    // id unknown to the resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so code catching that type handles every
    // absent id the same way.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
