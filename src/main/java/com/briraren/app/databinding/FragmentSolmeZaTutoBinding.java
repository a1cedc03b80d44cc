/*
 * Holds typed references to a paged screen rooted in a ConstraintLayout, with an app bar, a
 * toolbar, a title and a ViewPager. bind looks up five children in order, throws
 * NullPointerException naming the first absent one, and otherwise constructs the binding. The
 * constructor stores the supplied toolbar and viewPager, and also resolves viewpager and
 * matToolbar from the root using the viewPager and toolbar ids.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSolmeZaTutoBinding implements ViewBinding {
  /**
   * Differs from viewPager only in letter case. Both come from the viewPager id: this one through
   * findViewById in the constructor, the other from bind.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager viewpager;

  /**
   * Resolved from the toolbar id, the same id bind uses to find toolbar.
   */
  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar matToolbar;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  public FragmentSolmeZaTutoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView title, @NonNull ViewPager viewPager) {
    // These lookups reuse ids that bind has already confirmed; findViewById returns null for an id
    // that is absent.
    this.viewpager = rootView.findViewById(R.id.viewPager);
    this.matToolbar = rootView.findViewById(R.id.toolbar);
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolmeZaTutoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // rootLayout is a separate ConstraintLayout found below the root, not the root itself, since
      // findChildViewById never matches rootView.
      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new FragmentSolmeZaTutoBinding((ConstraintLayout) rootView, appBarLayout, rootLayout, toolbar, title, viewPager);
    }
    // Converts the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
