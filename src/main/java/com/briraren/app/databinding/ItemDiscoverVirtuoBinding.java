/*
 * Binds the item_discover_virtuo layout, a ConstraintLayout holding an image, title and subtitle
 * texts, a login text, a signup button and a floating next button. inflate builds the tree and
 * calls bind. bind checks the six children in a fixed order and either throws a
 * NullPointerException naming the first id it cannot find, or passes all six to the private
 * constructor. Resource ids come from two R classes: the imported one and a fully qualified one.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.leanplum.fcm.R;

public final class ItemDiscoverVirtuoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView loginTextview;

  @NonNull
  public final FloatingActionButton next;

  @NonNull
  public final MaterialButton signupButton;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final TextView titleTextview;

  private ItemDiscoverVirtuoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView loginTextview,
      @NonNull FloatingActionButton next, @NonNull MaterialButton signupButton,
      @NonNull TextView subtitleTextview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.loginTextview = loginTextview;
    this.next = next;
    this.signupButton = signupButton;
    this.subtitleTextview = subtitleTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverVirtuoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverVirtuoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is taken from the fully qualified R class, not from the imported one. The same
    // split holds for the child ids in bind.
    View root = inflater.inflate(com.virtuo.customer.R.layout.item_discover_virtuo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverVirtuoBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id looked up last.
    int id;
    // Each lookup writes id before it runs, so a break leaves id holding the failing lookup. For
    // example, a layout missing signup_button exits at the fourth check and reports that id.
    missingId: {
      // Only this lookup uses the imported R class. Every id after it is taken from the fully
      // qualified class, so changing the import changes which id this line resolves.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.login_textview;
      TextView loginTextview = ViewBindings.findChildViewById(rootView, id);
      if (loginTextview == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.next;
      FloatingActionButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.signup_button;
      MaterialButton signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.subtitle_textview;
      TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when all six lookups return non-null, so every field of the binding is set.
      return new ItemDiscoverVirtuoBinding((ConstraintLayout) rootView, imageView, loginTextview,
          next, signupButton, subtitleTextview, titleTextview);
    }
    // The numeric id from the failed lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
