package com.briraren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemVirtuoPlusInvoiceHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView headerTitle;

  /**
   * Only the title is stored. The amount view passed in is not held and must be found from the
   * root.
   */
  public ItemVirtuoPlusInvoiceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerTitle, @NonNull TextView headerAmount) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
