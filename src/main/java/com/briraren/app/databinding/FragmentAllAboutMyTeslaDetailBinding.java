/*
 * Holds typed references to one inflated layout whose root is a ScrollView: an app bar, a linear
 * container, a header image, a toolbar and a title text. inflate builds the tree and passes it to
 * bind. bind looks up these five children by id in order and constructs the object only after all
 * five are found, so a returned instance never has a null field.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentAllAboutMyTeslaDetailBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ScrollView, and getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances can only come from bind, after every lookup has
   * succeeded.
   */
  private FragmentAllAboutMyTeslaDetailBinding(@NonNull ScrollView rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout container,
      @NonNull ImageView imageHeader, @NonNull MaterialToolbar matToolbar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.container = container;
    this.imageHeader = imageHeader;
    this.matToolbar = matToolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The view is inflated without a parent and left detached, so the caller must attach getRoot()
   * itself.
   */
  @NonNull
  public static FragmentAllAboutMyTeslaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllAboutMyTeslaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, parent only shapes layout params and the returned view is the layout root.
    View root = inflater.inflate(R.layout.fragment_all_about_my_tesla_detail, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllAboutMyTeslaDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block and falls through to the exception. For example, if
    // the header image is missing, id still holds its id when the message is built.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = com.leanplum.fcm.R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ScrollView.
      return new FragmentAllAboutMyTeslaDetailBinding((ScrollView) rootView, appbar, container,
          imageHeader, matToolbar, title);
    }
    // The numeric id is turned into its resource name so that the exception message identifies the
    // first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
