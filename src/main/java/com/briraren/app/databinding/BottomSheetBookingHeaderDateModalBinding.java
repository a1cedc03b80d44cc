/*
 * Inflates the bottom_sheet_booking_header_date_modal layout and holds its nineteen required child
 * views in public final fields, with getRoot giving the top ConstraintLayout. Both inflate
 * overloads end in bind. bind searches under the root for each id in alphabetical order, not
 * layout order, and builds the object only when every lookup succeeds. Otherwise it throws a
 * NullPointerException that names the first id it could not find. Besides the visible controls,
 * the two nested ConstraintLayouts, the Guideline and the three plain separator views are all
 * required.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briraren.app.R;
import com.briraren.app.ui.view.InteractiveBookingHeader;
import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.PhoenixMessageBanner;
import com.briraren.app.ui.view.VirtuoCalendarView;
import com.briraren.app.ui.view.VirtuoHourSlider;

import pl.droidsonroids.gif.GifImageView;

public final class BottomSheetBookingHeaderDateModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, as middleSeparator and topSeparator are, so any kind of view under these
   * ids is accepted without a type check failing.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final VirtuoCalendarView calendar;

  @NonNull
  public final PhoenixFAB cta;

  /**
   * A nested ConstraintLayout found by its own id. It is distinct from rootView, which getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout ctaContainer;

  @NonNull
  public final ConstraintLayout dateAndTimeContainer;

  @NonNull
  public final TextView endLabel;

  @NonNull
  public final VirtuoHourSlider endTimeSlider;

  /**
   * Its type comes from the pl.droidsonroids gif library, and a missing gifImageView fails the
   * same way as the platform views.
   */
  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final InteractiveBookingHeader header;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final PhoenixMessageBanner messageBanner;

  @NonNull
  public final View middleSeparator;

  @NonNull
  public final TextView rentalDuration;

  @NonNull
  public final FloatingActionButton roundLoaderBackground;

  @NonNull
  public final TextView selectedHoursAndDates;

  /**
   * A Guideline is required even though it draws nothing, so a layout without sliderGuideline
   * cannot be bound.
   */
  @NonNull
  public final Guideline sliderGuideline;

  @NonNull
  public final TextView startLabel;

  @NonNull
  public final VirtuoHourSlider startTimeSlider;

  @NonNull
  public final View topSeparator;

  private BottomSheetBookingHeaderDateModalBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final View bottomSeparator, @NonNull final VirtuoCalendarView calendar,
      @NonNull final PhoenixFAB cta, @NonNull final ConstraintLayout ctaContainer,
      @NonNull final ConstraintLayout dateAndTimeContainer, @NonNull final TextView endLabel,
      @NonNull final VirtuoHourSlider endTimeSlider, @NonNull final GifImageView gifImageView,
      @NonNull final InteractiveBookingHeader header, @NonNull final FrameLayout loader,
      @NonNull final PhoenixMessageBanner messageBanner, @NonNull final View middleSeparator,
      @NonNull final TextView rentalDuration,
      @NonNull final FloatingActionButton roundLoaderBackground,
      @NonNull final TextView selectedHoursAndDates, @NonNull final Guideline sliderGuideline,
      @NonNull final TextView startLabel, @NonNull final VirtuoHourSlider startTimeSlider,
      @NonNull final View topSeparator) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.calendar = calendar;
    this.cta = cta;
    this.ctaContainer = ctaContainer;
    this.dateAndTimeContainer = dateAndTimeContainer;
    this.endLabel = endLabel;
    this.endTimeSlider = endTimeSlider;
    this.gifImageView = gifImageView;
    this.header = header;
    this.loader = loader;
    this.messageBanner = messageBanner;
    this.middleSeparator = middleSeparator;
    this.rentalDuration = rentalDuration;
    this.roundLoaderBackground = roundLoaderBackground;
    this.selectedHoursAndDates = selectedHoursAndDates;
    this.sliderGuideline = sliderGuideline;
    this.startLabel = startLabel;
    this.startTimeSlider = startTimeSlider;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBookingHeaderDateModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached until added
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBookingHeaderDateModalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false in every case, then adds the root only when attachToParent
    // is true. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_booking_header_date_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBookingHeaderDateModalBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      // First lookup in the alphabetical order. If bottomSeparator is missing, the error names it
      // even when other views are absent too.
      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.calendar;
      VirtuoCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.cta;
      // The typed assignment checks the found view's class, so a view of another type under cta
      // throws ClassCastException here instead of the missing-view error.
      PhoenixFAB cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.ctaContainer;
      // Any view under this id that is not a ConstraintLayout fails the assignment with
      // ClassCastException, although it would pass the null check.
      ConstraintLayout ctaContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaContainer == null) {
        break missingId;
      }

      id = R.id.dateAndTimeContainer;
      ConstraintLayout dateAndTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTimeContainer == null) {
        break missingId;
      }

      id = R.id.endLabel;
      TextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = R.id.endTimeSlider;
      VirtuoHourSlider endTimeSlider = ViewBindings.findChildViewById(rootView, id);
      if (endTimeSlider == null) {
        break missingId;
      }

      id = R.id.gifImageView;
      GifImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.header;
      InteractiveBookingHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loader;
      // loader must resolve to a FrameLayout. A different container type under this id throws
      // ClassCastException here.
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.messageBanner;
      PhoenixMessageBanner messageBanner = ViewBindings.findChildViewById(rootView, id);
      if (messageBanner == null) {
        break missingId;
      }

      id = R.id.middleSeparator;
      View middleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (middleSeparator == null) {
        break missingId;
      }

      id = R.id.rentalDuration;
      TextView rentalDuration = ViewBindings.findChildViewById(rootView, id);
      if (rentalDuration == null) {
        break missingId;
      }

      id = R.id.roundLoaderBackground;
      // Uses the material FloatingActionButton type, separate from cta's own type. Either one
      // missing stops the bind at its own step.
      FloatingActionButton roundLoaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (roundLoaderBackground == null) {
        break missingId;
      }

      id = R.id.selectedHoursAndDates;
      TextView selectedHoursAndDates = ViewBindings.findChildViewById(rootView, id);
      if (selectedHoursAndDates == null) {
        break missingId;
      }

      id = R.id.sliderGuideline;
      Guideline sliderGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sliderGuideline == null) {
        break missingId;
      }

      id = R.id.startLabel;
      TextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.startTimeSlider;
      VirtuoHourSlider startTimeSlider = ViewBindings.findChildViewById(rootView, id);
      if (startTimeSlider == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new BottomSheetBookingHeaderDateModalBinding((ConstraintLayout) rootView,
          bottomSeparator, calendar, cta, ctaContainer, dateAndTimeContainer, endLabel,
          endTimeSlider, gifImageView, header, loader, messageBanner, middleSeparator,
          rentalDuration, roundLoaderBackground, selectedHoursAndDates, sliderGuideline, startLabel,
          startTimeSlider, topSeparator);
    }
    // id holds the failing lookup. For example, if only topSeparator is missing, the eighteen
    // earlier lookups succeed and the message names topSeparator, the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
