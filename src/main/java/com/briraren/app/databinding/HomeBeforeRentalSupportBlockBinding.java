/*
 * Holds typed references to a block rooted in a LinearLayoutCompat, which
 * FragmentHomeBeforeRentalBinding uses as its supportBlock. bind checks four children in order and
 * keeps the root plus the RecyclerView found under the supportBlock1 id.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class HomeBeforeRentalSupportBlockBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Comes from the supportBlock1 id; no id named recyclerView is looked up.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public HomeBeforeRentalSupportBlockBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat supportBlock, @NonNull MaterialCardView card,
      @NonNull RecyclerView supportBlock1, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = supportBlock1;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The parent passes the view it found under its supportBlock id, yet this bind also looks for a
   * supportBlock id below that view. Because findChildViewById never matches the root, that id
   * must appear again on a descendant.
   */
  @NonNull
  public static HomeBeforeRentalSupportBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.supportBlock;
      LinearLayoutCompat supportBlock = ViewBindings.findChildViewById(rootView, id);
      if (supportBlock == null) {
        break missingId;
      }
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.supportBlock1;
      RecyclerView supportBlock1 = ViewBindings.findChildViewById(rootView, id);
      if (supportBlock1 == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The cast requires the block root to be a LinearLayoutCompat.
      return new HomeBeforeRentalSupportBlockBinding((LinearLayoutCompat) rootView, supportBlock, card, supportBlock1, title);
    }
    // Names the first missing id within this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
