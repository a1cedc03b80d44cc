/*
 * Gives typed access to the views of the fragment_key_contact layout: an app bar and toolbar, and
 * a scroll view holding an image, a subtitle and a contacts container. Both inflate overloads
 * build the tree and hand its root to bind. bind resolves eight required children in order and
 * either constructs the binding or throws an exception naming the first id it could not find.
 * getRoot exposes the top ConstraintLayout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentKeyContactBinding implements ViewBinding {
  /**
   * Private; callers get the top view only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout contactsContainer;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout scrollingContentContainer;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView subtitle;

  private FragmentKeyContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout contactsContainer,
      @NonNull ImageView imageview, @NonNull MaterialToolbar matToolbar,
      @NonNull ScrollView scrollView, @NonNull LinearLayout scrollingContentContainer,
      @NonNull Space space, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.contactsContainer = contactsContainer;
    this.imageview = imageview;
    this.matToolbar = matToolbar;
    this.scrollView = scrollView;
    this.scrollingContentContainer = scrollingContentContainer;
    this.space = space;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the new root; attaching is done below. attachToParent
    // set to true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_key_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the missing
      // view's id. For example, if appbar resolves but contacts_container does not, the message
      // names contacts_container.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // This layout uses the snake_case id contacts_container, while
      // FragmentKeyConnectionIssueBinding gets its field of the same name from the camelCase id
      // contactsContainer.
      id = R.id.contacts_container;
      LinearLayout contactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactsContainer == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrolling_content_container;
      LinearLayout scrollingContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollingContentContainer == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // contactsContainer and scrollingContentContainer are both LinearLayouts, so their positions
      // must follow the constructor; a swap would compile but store each view in the other's
      // field. The cast requires the root to be a ConstraintLayout.
      return new FragmentKeyContactBinding((ConstraintLayout) rootView, appbar, contactsContainer,
          imageview, matToolbar, scrollView, scrollingContentContainer, space, subtitle);
    }
    // Converts the failing id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
