/*
 * Wraps an inflated R.layout.fragment_calendar_revamp, whose root is a ConstraintLayout, and
 * exposes sixteen of its child views as non-null public fields. Both inflate overloads take one
 * path: inflate the layout unattached, optionally add it to the parent, then pass the root to
 * bind. bind looks up every required id in a fixed order. It either builds the holder through the
 * private constructor or throws on the first id that is absent, so no instance ever holds a null
 * view.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briraren.app.ui.view.PhoenixFAB;
import com.briraren.app.ui.view.VirtuoCalendarView;
import com.briraren.app.ui.view.VirtuoHourSlider;
import com.virtuo.customer.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls, and only
 * after all its lookups succeed.
 */
public final class FragmentCalendarRevampBinding implements ViewBinding {
    /**
     * Root of the inflated layout, reached through getRoot, which narrows the ViewBinding return
     * type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final View bottomSeparator;

    @NonNull
    public final VirtuoCalendarView calendar;

    @NonNull
    public final PhoenixFAB cta;

    @NonNull
    public final ConstraintLayout ctaContainer;

    @NonNull
    public final ConstraintLayout dateAndTimeContainer;

    @NonNull
    public final TextView endLabel;

    @NonNull
    public final VirtuoHourSlider endTimeSlider;

    @NonNull
    public final MaterialToolbar matToolbar;

    @NonNull
    public final View middleSeparator;

    @NonNull
    public final TextView rentalDuration;

    @NonNull
    public final TextView selectedHoursAndDates;

    @NonNull
    public final Guideline sliderGuideline;

    @NonNull
    public final TextView startLabel;

    @NonNull
    public final VirtuoHourSlider startTimeSlider;

    @NonNull
    public final View topSeparator;

    /**
     * Stores the views without checking them; bind passes its non-null lookup results in exactly
     * this parameter order, so adding a view means changing both places together.
     */
    private FragmentCalendarRevampBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull View bottomSeparator,
            @NonNull VirtuoCalendarView calendar, @NonNull PhoenixFAB cta,
            @NonNull ConstraintLayout ctaContainer,
            @NonNull ConstraintLayout dateAndTimeContainer, @NonNull TextView endLabel,
            @NonNull VirtuoHourSlider endTimeSlider, @NonNull MaterialToolbar matToolbar,
            @NonNull View middleSeparator, @NonNull TextView rentalDuration,
            @NonNull TextView selectedHoursAndDates, @NonNull Guideline sliderGuideline,
            @NonNull TextView startLabel, @NonNull VirtuoHourSlider startTimeSlider,
            @NonNull View topSeparator) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.bottomSeparator = bottomSeparator;
        this.calendar = calendar;
        this.cta = cta;
        this.ctaContainer = ctaContainer;
        this.dateAndTimeContainer = dateAndTimeContainer;
        this.endLabel = endLabel;
        this.endTimeSlider = endTimeSlider;
        this.matToolbar = matToolbar;
        this.middleSeparator = middleSeparator;
        this.rentalDuration = rentalDuration;
        this.selectedHoursAndDates = selectedHoursAndDates;
        this.sliderGuideline = sliderGuideline;
        this.startLabel = startLabel;
        this.startTimeSlider = startTimeSlider;
        this.topSeparator = topSeparator;
    }

    /**
     * Returns the same root view instance that bind received, not a copy or a new lookup.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root element's layout_ attributes have no container to build
     * LayoutParams from, and the caller must add the root to a hierarchy itself.
     */
    @NonNull
    public static FragmentCalendarRevampBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only to supply LayoutParams for the root; attachToRoot
     * is always false, and any attachment is done by addView before bind runs. parent must be
     * non-null when attachToParent is true, or addView is called on null.
     */
    @NonNull
    public static FragmentCalendarRevampBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_calendar_revamp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are checked in declaration order, appbar first and topSeparator last. For example, if
     * appbar and bottomSeparator are found but calendar is not, id still holds R.id.calendar at
     * the break, so the exception names calendar even when later views are missing too.
     */
    @NonNull
    public static FragmentCalendarRevampBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its id can be reported.
        int id;
        missingId: {
            id = R.id.appbar;
            // findChildViewById searches the descendants of rootView rather than rootView itself,
            // and yields null if rootView is not a ViewGroup.
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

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
            PhoenixFAB cta = ViewBindings.findChildViewById(rootView, id);
            if (cta == null) {
                break missingId;
            }

            id = R.id.ctaContainer;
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

            // The field matToolbar maps to the underscored id mat_toolbar, so a rename on either
            // side has to keep this pairing.
            id = R.id.mat_toolbar;
            MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
            if (matToolbar == null) {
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

            // The cast requires the root to be a ConstraintLayout itself; any other root type
            // fails here with ClassCastException after all lookups have passed.
            return new FragmentCalendarRevampBinding((ConstraintLayout) rootView, appbar,
                    bottomSeparator, calendar, cta, ctaContainer, dateAndTimeContainer, endLabel,
                    endTimeSlider, matToolbar, middleSeparator, rentalDuration, selectedHoursAndDates,
                    sliderGuideline, startLabel, startTimeSlider, topSeparator);
        }
        // Reached only through a break, since the block otherwise returns; getResourceName turns
        // the numeric id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
