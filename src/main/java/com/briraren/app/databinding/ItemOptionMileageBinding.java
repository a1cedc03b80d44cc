/*
 * Binds a mileage option card layout to typed fields, including a SeekBar, a Chip and four
 * ConstraintLayout guidelines. Each inflate overload inflates the item and hands the root to bind.
 * Bind looks up thirteen child views in a fixed sequence and throws, naming the first one that is
 * absent. Otherwise it passes all of them with the MaterialCardView root to the private
 * constructor.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.virtuo.customer.R;

public final class ItemOptionMileageBinding implements ViewBinding {
  /**
   * getRoot returns this card; bind casts to MaterialCardView, so a different layout root type
   * fails with ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView detailTextview;

  /**
   * endMargin, seekEnd, seekStart and startMargin are Guideline helpers of the constraint layout;
   * bind requires each one just as it requires the visible views, so removing one from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline endMargin;

  /**
   * Bound from the view whose id is help_mileage_chip, so the field name and the layout id differ,
   * and a search of the layout for this field name finds nothing.
   */
  @NonNull
  public final Chip bralaLinChip;

  @NonNull
  public final TextView maxMileageTextview;

  @NonNull
  public final TextView mileagePrice;

  @NonNull
  public final TextView mileageTextview;

  @NonNull
  public final TextView minMileageTextview;

  /**
   * Typed as SeekBar, so progress and change listeners come from the SeekBar API.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final Guideline seekEnd;

  @NonNull
  public final Guideline seekStart;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final TextView titleTextview;

  /**
   * A nested ConstraintLayout found below the card root, separate from the root itself.
   */
  @NonNull
  public final ConstraintLayout topContainer;

  private ItemOptionMileageBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView detailTextview, @NonNull Guideline endMargin,
      @NonNull Chip bralaLinChip, @NonNull TextView maxMileageTextview,
      @NonNull TextView mileagePrice, @NonNull TextView mileageTextview,
      @NonNull TextView minMileageTextview, @NonNull SeekBar progressBar,
      @NonNull Guideline seekEnd, @NonNull Guideline seekStart, @NonNull Guideline startMargin,
      @NonNull TextView titleTextview, @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.detailTextview = detailTextview;
    this.endMargin = endMargin;
    this.bralaLinChip = bralaLinChip;
    this.maxMileageTextview = maxMileageTextview;
    this.mileagePrice = mileagePrice;
    this.mileageTextview = mileageTextview;
    this.minMileageTextview = minMileageTextview;
    this.progressBar = progressBar;
    this.seekEnd = seekEnd;
    this.seekStart = seekStart;
    this.startMargin = startMargin;
    this.titleTextview = titleTextview;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionMileageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionMileageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater, so root is always the item view; the optional
    // attachment happens just below.
    View root = inflater.inflate(R.layout.item_option_mileage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs on the fresh root whether or not it was attached, so a missing id fails here
    // exactly as it would for an existing view.
    return bind(root);
  }

  @NonNull
  public static ItemOptionMileageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Thirteen checks follow in this order: if the first six resolve but min_mileage_textview
      // does not, id holds R.id.min_mileage_textview when control leaves the block.
      id = R.id.detail_textview;
      TextView detailTextview = ViewBindings.findChildViewById(rootView, id);
      if (detailTextview == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.help_mileage_chip;
      Chip bralaLinChip = ViewBindings.findChildViewById(rootView, id);
      if (bralaLinChip == null) {
        break missingId;
      }

      id = R.id.max_mileage_textview;
      TextView maxMileageTextview = ViewBindings.findChildViewById(rootView, id);
      if (maxMileageTextview == null) {
        break missingId;
      }

      id = R.id.mileagePrice;
      TextView mileagePrice = ViewBindings.findChildViewById(rootView, id);
      if (mileagePrice == null) {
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

      id = R.id.progress_bar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekEnd;
      Guideline seekEnd = ViewBindings.findChildViewById(rootView, id);
      if (seekEnd == null) {
        break missingId;
      }

      id = R.id.seekStart;
      Guideline seekStart = ViewBindings.findChildViewById(rootView, id);
      if (seekStart == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only with all thirteen lookups non-null, matching the NonNull marks on the public
      // fields.
      return new ItemOptionMileageBinding((MaterialCardView) rootView, detailTextview, endMargin,
          bralaLinChip, maxMileageTextview, mileagePrice, mileageTextview, minMileageTextview,
          progressBar, seekEnd, seekStart, startMargin, titleTextview, topContainer);
    }
    // Converts the last id tried into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
