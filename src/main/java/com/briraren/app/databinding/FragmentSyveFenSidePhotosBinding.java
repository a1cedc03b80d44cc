/*
 * Wraps a layout with title and subtitle text views, a custom bottom call-to-action view and start
 * and end guidelines, exposing each as a non-null field. Creation follows one path: inflate builds
 * the tree and calls bind, which looks up five children in a fixed order and throws on the first
 * that is missing. The root must be a ConstraintLayout, because bind casts it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentSyveFenSidePhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final PhoenixBottomCTA takePictures;

  @NonNull
  public final TextView title;

  /**
   * Private; instances come only from bind, once all five lookups have succeeded.
   */
  private FragmentSyveFenSidePhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull TextView subtitle, @NonNull PhoenixBottomCTA takePictures, @NonNull TextView title) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.takePictures = takePictures;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyveFenSidePhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes get no container to build layout params from,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyveFenSidePhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; adding the root is left to the
    // attachToParent branch.
    View root = inflater.inflate(R.layout.fragment_end_rental_side_photos, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyveFenSidePhotosBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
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

      id = R.id.takePictures;
      // The generic lookup takes its type from this assignment, so a view of another class under
      // this id raises ClassCastException instead of the missing-view message.
      PhoenixBottomCTA takePictures = ViewBindings.findChildViewById(rootView, id);
      if (takePictures == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast here, after all five lookups have succeeded, so a root that is not a
      // ConstraintLayout fails only at this point.
      return new FragmentSyveFenSidePhotosBinding((ConstraintLayout) rootView, endGuideline,
          startGuideline, subtitle, takePictures, title);
    }
    // id still holds the lookup that broke out; for example, with both guidelines and the subtitle
    // present but takePictures absent, the message names R.id.takePictures.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
