/*
 * Holds the thirteen child views of the fragment_booking_quotation layout, plus its root, in typed
 * final fields. The two inflate overloads create the view tree, and both funnel into bind, which
 * can also wrap a tree built elsewhere. bind resolves each child by id in a fixed order and stops
 * at the first one that is absent. In that case it throws a NullPointerException that carries the
 * resource name instead of returning a partial holder. The private constructor only copies the
 * resolved views, so every field of a returned holder refers to a view in that same tree.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

/**
 * No public constructor exists, so each instance comes from bind with all of its fields set.
 */
public final class FragmentBookingQuotationBinding implements ViewBinding {
  /**
   * The layout's top-level ConstraintLayout, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView detailTextview;

  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final Chip bralaLinChip;

  @NonNull
  public final PhoenixBottomCTA loaderButton;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final TextView maxMileageTextview;

  @NonNull
  public final TextView mileageTextview;

  @NonNull
  public final TextView minMileageTextview;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleTextview;

  private FragmentBookingQuotationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView detailTextview,
      @NonNull Guideline endMargin, @NonNull Chip bralaLinChip,
      @NonNull PhoenixBottomCTA loaderButton, @NonNull MaterialToolbar matToolbar,
      @NonNull TextView maxMileageTextview, @NonNull TextView mileageTextview,
      @NonNull TextView minMileageTextview, @NonNull SeekBar progressBar,
      @NonNull Guideline startMargin, @NonNull TextView title, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.detailTextview = detailTextview;
    this.endMargin = endMargin;
    this.bralaLinChip = bralaLinChip;
    this.loaderButton = loaderButton;
    this.matToolbar = matToolbar;
    this.maxMileageTextview = maxMileageTextview;
    this.mileageTextview = mileageTextview;
    this.minMileageTextview = minMileageTextview;
    this.progressBar = progressBar;
    this.startMargin = startMargin;
    this.title = title;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent shortcut. The caller decides where to attach the returned root.
   */
  @NonNull
  public static FragmentBookingQuotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingQuotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only so it can compute layout params, and the actual attach
    // happens in the next step. That keeps root as the inflated layout rather than the parent.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_booking_quotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingQuotationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The checks follow this sequence. When several views are missing, the exception names the
      // earliest one here: a tree lacking both endMargin and progress_bar reports endMargin.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.detail_textview;
      TextView detailTextview = ViewBindings.findChildViewById(rootView, id);
      if (detailTextview == null) {
        break missingId;
      }

      // Guideline is a View, so it is resolved the same way as the visible widgets and is just as
      // required.
      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      // The field bralaLinChip is filled from the view with id help_mileage_chip. Because the
      // field name and the id name differ, searching the layout for the field name will not find
      // this view.
      id = R.id.help_mileage_chip;
      Chip bralaLinChip = ViewBindings.findChildViewById(rootView, id);
      if (bralaLinChip == null) {
        break missingId;
      }

      id = R.id.loader_button;
      PhoenixBottomCTA loaderButton = ViewBindings.findChildViewById(rootView, id);
      if (loaderButton == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.max_mileage_textview;
      TextView maxMileageTextview = ViewBindings.findChildViewById(rootView, id);
      if (maxMileageTextview == null) {
        break missingId;
      }

      id = R.id.mileage_textview;
      TextView mileageTextview = ViewBindings.findChildViewById(rootView, id);
      if (mileageTextview == null) {
        break missingId;
      }

      id = R.id.min_mileage_textview;
      TextView minMileageTextview = ViewBindings.findChildViewById(rootView, id);
      if (minMileageTextview == null) {
        break missingId;
      }

      // The view with id progress_bar is stored as a SeekBar. If that id belongs to some other
      // kind of view, the assignment throws ClassCastException and the missing-view path is not
      // taken.
      id = R.id.progress_bar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      // title is the only lookup whose id constant comes from a different package's R class rather
      // than this layout's own R.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return views. The cast throws if the root is not a
      // ConstraintLayout.
      return new FragmentBookingQuotationBinding((ConstraintLayout) rootView, appbar, detailTextview,
          endMargin, bralaLinChip, loaderButton, matToolbar, maxMileageTextview, mileageTextview,
          minMileageTextview, progressBar, startMargin, title, titleTextview);
    }
    // Runs only after a break, so id names the failed lookup. getResourceName gives its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
