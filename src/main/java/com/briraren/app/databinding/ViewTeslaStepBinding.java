package com.briraren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is typed as a plain View, so no particular layout type can be assumed. stepIcon is a
 * TextView, not an image.
 */
public final class ViewTeslaStepBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView stepText;

  public ViewTeslaStepBinding(@NonNull View rootView, @NonNull TextView stepIcon,
      @NonNull TextView stepText) {
    this.rootView = rootView;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
