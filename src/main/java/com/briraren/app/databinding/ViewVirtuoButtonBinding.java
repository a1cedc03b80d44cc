package com.briraren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a custom button built from an icon and a label inside a ConstraintLayout. Both are
 * stored so they can be set directly.
 */
public final class ViewVirtuoButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonLabel;

  public ViewVirtuoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonIcon, @NonNull TextView buttonLabel) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonLabel = buttonLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
