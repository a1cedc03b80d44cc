/*
 * Wraps the layout R.layout.include_feature_item, whose root is a ConstraintLayout, in a typed
 * holder of three Chip views and one label. inflate builds the tree and passes its root to bind.
 * bind finds the chips featureDefault, featureDisabled and featureEnabled and the label_textview
 * by id, then passes them to the private constructor as final public fields. If any of the four is
 * missing, bind throws instead of returning an instance.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.virtuo.customer.R;

public final class IncludeFeatureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip featureDefault;

  @NonNull
  public final Chip featureDisabled;

  @NonNull
  public final Chip featureEnabled;

  @NonNull
  public final TextView labelTextview;

  /**
   * Private, so bind is the only source of instances, and all four views it receives are non-null.
   */
  private IncludeFeatureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip featureDefault, @NonNull Chip featureDisabled, @NonNull Chip featureEnabled,
      @NonNull TextView labelTextview) {
    this.rootView = rootView;
    this.featureDefault = featureDefault;
    this.featureDisabled = featureDisabled;
    this.featureEnabled = featureEnabled;
    this.labelTextview = labelTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root. The parent, if one is
    // given, only provides layout parameters, and a true attachToParent adds the root below.
    View root = inflater.inflate(R.layout.include_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFeatureItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error below.
    int id;
    // The chip ids are looked up under the names featureDefault, featureDisabled and
    // featureEnabled, and the label under label_textview. A rename in the layout must match these
    // references.
    missingId: {
      id = R.id.featureDefault;
      Chip featureDefault = ViewBindings.findChildViewById(rootView, id);
      if (featureDefault == null) {
        break missingId;
      }

      id = R.id.featureDisabled;
      Chip featureDisabled = ViewBindings.findChildViewById(rootView, id);
      if (featureDisabled == null) {
        break missingId;
      }

      id = R.id.featureEnabled;
      Chip featureEnabled = ViewBindings.findChildViewById(rootView, id);
      if (featureEnabled == null) {
        break missingId;
      }

      id = R.id.label_textview;
      TextView labelTextview = ViewBindings.findChildViewById(rootView, id);
      if (labelTextview == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a ConstraintLayout then
      // fails the cast with ClassCastException.
      return new IncludeFeatureItemBinding((ConstraintLayout) rootView, featureDefault,
          featureDisabled, featureEnabled, labelTextview);
    }
    // Uses the id left by the failed lookup to put the missing view's resource name into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
