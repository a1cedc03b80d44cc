package com.briraren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The root is a LinearLayoutCompat that wraps a RecyclerView for the support entries.
 */
public final class HomeBeforeRentalSupportBlockBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public HomeBeforeRentalSupportBlockBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat supportBlock, @NonNull MaterialCardView card,
      @NonNull RecyclerView supportBlock1, @NonNull TextView title) {
    this.rootView = rootView;
    // recyclerView holds the supportBlock1 argument. supportBlock is a different argument, a
    // LinearLayoutCompat like rootView.
    this.recyclerView = supportBlock1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
