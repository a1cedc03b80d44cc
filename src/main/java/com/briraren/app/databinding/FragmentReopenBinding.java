/*
 * Holds typed references to every view of the fragment_reopen layout needed by its screen: a
 * toolbar, a scroll view, header image, title, two header-and-body text pairs, a background view,
 * a separator and two guidelines, all under a ConstraintLayout root. Both inflate overloads
 * inflate the layout and route it through bind. bind resolves the twelve children one by one and
 * returns an instance only when all are present. Otherwise it reports the first missing id by
 * throwing NullPointerException. Fields are final and set once, so the binding reflects the views
 * as found at bind time.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentReopenBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as plain View, so any view class carrying this id passes the lookup. The same holds for
   * separator.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView contactTextviewBody;

  @NonNull
  public final TextView contactTextviewHeader;

  /**
   * A Guideline draws nothing, yet bind still requires it, so removing it from the layout makes
   * binding throw. The same holds for startGuideline.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView openTextviewBody;

  @NonNull
  public final TextView openTextviewHeader;

  /**
   * Must be an android.widget.ScrollView or subclass; another scrolling container with this id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Plain View like background, so only its presence, not its class, is checked.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  private FragmentReopenBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull TextView contactTextviewBody, @NonNull TextView contactTextviewHeader,
      @NonNull Guideline endGuideline, @NonNull ImageView imageHeader,
      @NonNull MaterialToolbar matToolbar, @NonNull TextView openTextviewBody,
      @NonNull TextView openTextviewHeader, @NonNull ScrollView scrollView,
      @NonNull View separator, @NonNull Guideline startGuideline, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.contactTextviewBody = contactTextviewBody;
    this.contactTextviewHeader = contactTextviewHeader;
    this.endGuideline = endGuideline;
    this.imageHeader = imageHeader;
    this.matToolbar = matToolbar;
    this.openTextviewBody = openTextviewBody;
    this.openTextviewHeader = openTextviewHeader;
    this.scrollView = scrollView;
    this.separator = separator;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReopenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped when it is inflated. The caller
    // supplies params when attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReopenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attach is false so the return value is the root,
    // and addView attaches it afterwards when asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_reopen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReopenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one records its id in id first. If, say,
    // open_textview_header and title are both absent, the break happens at open_textview_header
    // and the later lookups never run.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.contact_textview_body;
      TextView contactTextviewBody = ViewBindings.findChildViewById(rootView, id);
      if (contactTextviewBody == null) {
        break missingId;
      }

      id = R.id.contact_textview_header;
      TextView contactTextviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactTextviewHeader == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.open_textview_body;
      TextView openTextviewBody = ViewBindings.findChildViewById(rootView, id);
      if (openTextviewBody == null) {
        break missingId;
      }

      id = R.id.open_textview_header;
      TextView openTextviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (openTextviewHeader == null) {
        break missingId;
      }

      // scrollView and title take their id constants from com.appsflyer.R, unlike the others.
      // Matching still compares only the integer id.
      id = com.appsflyer.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast requires a ConstraintLayout root,
      // or it throws ClassCastException.
      return new FragmentReopenBinding((ConstraintLayout) rootView, background, contactTextviewBody,
          contactTextviewHeader, endGuideline, imageHeader, matToolbar, openTextviewBody,
          openTextviewHeader, scrollView, separator, startGuideline, title);
    }
    // Converts the recorded id to its resource name, so the exception text identifies the absent
    // view. getResourceName throws Resources.NotFoundException for an id these resources do not
    // contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
