/*
 * Binds a cancelled-perk row the same way as ItemVirtuoPlusPerkBinding: bind finds the text view
 * under R.id.perk inside a LinearLayoutCompat root and stores both, or throws a
 * NullPointerException naming that ID.
 */
package com.briraren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemVirtuoPlusPerkCanceledBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView perkText;

  public ItemVirtuoPlusPerkCanceledBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ItemVirtuoPlusPerkCanceledBinding bind(@NonNull View rootView) {
    // Only a single child is required, so the check and its error message use R.id.perk directly
    // with no id variable.
    TextView perkText = ViewBindings.findChildViewById(rootView, R.id.perk);
    if (perkText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.perk)));
    }

    // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
    return new ItemVirtuoPlusPerkCanceledBinding((LinearLayoutCompat) rootView, perkText);
  }
}
