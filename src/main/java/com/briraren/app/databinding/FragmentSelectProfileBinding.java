package com.briraren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * profileList is a plain LinearLayout, not a RecyclerView. Entries therefore go into it as child
 * views rather than through an adapter.
 */
public final class FragmentSelectProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout profileList;

  public FragmentSelectProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextview, @NonNull LinearLayout profileList) {
    this.rootView = rootView;
    this.profileList = profileList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
