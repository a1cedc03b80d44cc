/*
 * Binds the profile header layout, a ConstraintLayout holding the user's picture, name and an edit
 * profile text. bind looks up those three children by id and builds the binding only if all exist,
 * otherwise it throws with the name of the first missing one; inflate just creates the view tree
 * and forwards it to bind.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.RoundImageView;
import com.virtuo.customer.R;

public final class ItemProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editProfile;

  @NonNull
  public final TextView userName;

  /**
   * A custom image view type from the app's ui.view package; bind casts the found child to it, so
   * the layout must declare that class or a subclass.
   */
  @NonNull
  public final RoundImageView userPicture;

  private ItemProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editProfile, @NonNull TextView userName,
      @NonNull RoundImageView userPicture) {
    this.rootView = rootView;
    this.editProfile = editProfile;
    this.userName = userName;
    this.userPicture = userPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves it holding the id that failed.
    missingId: {
      id = R.id.editProfile;
      TextView editProfile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPicture;
      RoundImageView userPicture = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      return new ItemProfileHeaderBinding((ConstraintLayout) rootView, editProfile, userName,
          userPicture);
    }
    // For example, a layout lacking userName breaks out at the second lookup and the message ends
    // with id/userName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
