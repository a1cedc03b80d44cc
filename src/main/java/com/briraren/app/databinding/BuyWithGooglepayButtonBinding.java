/*
 * Wraps a RelativeLayout passed to the constructor and returns it from getRoot; it is built only
 * through that constructor.
 */
package com.briraren.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class BuyWithGooglepayButtonBinding implements ViewBinding {
  public final RelativeLayout rootLayout;

  public BuyWithGooglepayButtonBinding(RelativeLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
