/*
 * Binds a perk row: bind finds the one required text view under R.id.perk inside a
 * LinearLayoutCompat root and stores both, or throws a NullPointerException naming that ID.
 */
package com.briraren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemVirtuoPlusPerkBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView perkText;

  public ItemVirtuoPlusPerkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView perkText) {
    this.rootView = rootView;
    this.perkText = perkText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtuoPlusPerkBinding bind(@NonNull View rootView) {
    // With one required child there is no labeled block; the failure message is built straight
    // from R.id.perk.
    TextView perkText = ViewBindings.findChildViewById(rootView, R.id.perk);
    if (perkText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.perk)));
    }

    // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
    return new ItemVirtuoPlusPerkBinding((LinearLayoutCompat) rootView, perkText);
  }
}
