/*
 * Binds the fragment_profile_delete_confirm layout: a ConstraintLayout root holding a header
 * image, title and subtitle texts, two guidelines, a delete-account button and a cancel button.
 * inflate builds the tree and calls bind. bind looks up all seven children by id in order and
 * either constructs the binding from them or throws a NullPointerException naming the first id it
 * could not find. Callers then reach each view through the public final fields and the root
 * through getRoot.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixPopInSecondaryCTA;
import com.virtuo.customer.R;

public final class FragmentProfileDeleteConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixPopInSecondaryCTA cancel;

  @NonNull
  public final PhoenixBottomCTA deleteAccount;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentProfileDeleteConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixPopInSecondaryCTA cancel, @NonNull PhoenixBottomCTA deleteAccount,
      @NonNull Guideline endGuideline, @NonNull ImageView headerImage,
      @NonNull Guideline startGuideline, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.deleteAccount = deleteAccount;
    this.endGuideline = endGuideline;
    this.headerImage = headerImage;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree with no parent layout parameters; adding getRoot to a container is
   * left to the caller.
   */
  @NonNull
  public static FragmentProfileDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but attach set to false lets parent shape the root's layout parameters,
   * and addView attaches it only if asked. A null parent with attachToParent true throws.
   */
  @NonNull
  public static FragmentProfileDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDeleteConfirmBinding bind(@NonNull View rootView) {
    // id is updated before each search, so after a break out of the labeled block it names the
    // view that failed. If only subtitle is absent, the message is built from R.id.subtitle and
    // title is never searched.
    int id;
    missingId: {
      id = R.id.cancel;
      PhoenixPopInSecondaryCTA cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      PhoenixBottomCTA deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // title's id comes from com.appsflyer.R, not the app's R class, so the lookup uses that
      // constant's value.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentProfileDeleteConfirmBinding((ConstraintLayout) rootView, cancel,
          deleteAccount, endGuideline, headerImage, startGuideline, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
