package com.briraren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for an add-driver row. Only the text view is stored, so the icon can be reached only by
 * searching from the root.
 */
public final class ItemKeyAddDriverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addDriverText;

  public ItemKeyAddDriverBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addDriverText, @NonNull ImageView addDriverIcon) {
    this.rootView = rootView;
    this.addDriverText = addDriverText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
