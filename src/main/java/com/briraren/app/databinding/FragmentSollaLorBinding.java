/*
 * Binds an inflated R.layout.fragment_carbon_offset, whose root is a MotionLayout, to fifteen
 * non-null child views, including text views for a CO2 figure, a RecyclerView, a NestedScrollView
 * and two Guidelines. Inflation and binding follow one path: inflate unattached, optionally
 * addView, then bind, which either returns a complete holder or throws NullPointerException naming
 * the first missing id.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixHeaderCTA;
import com.briraren.app.ui.view.RoundedFrameLayout;
import com.virtuo.customer.R;

/**
 * All view fields are final and filled only through bind, so none is ever null once an instance
 * exists.
 */
public final class FragmentSollaLorBinding implements ViewBinding {
    /**
     * MotionLayout root; getRoot narrows the ViewBinding return type to it, so callers can drive
     * the motion scene without casting.
     */
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final View backgroundGradient;

    @NonNull
    public final PhoenixHeaderCTA sollaLorExplanation;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView clouds;

    @NonNull
    public final TextView co2Amount;

    @NonNull
    public final TextView co2Symbol;

    @NonNull
    public final TextView co2description;

    @NonNull
    public final Guideline end;

    @NonNull
    public final RoundedFrameLayout fakeCardContainer;

    @NonNull
    public final TextView howToHelpUs;

    @NonNull
    public final Space overlapSpace;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Guideline start;

    @NonNull
    public final TextView titleHeader;

    /**
     * No validation happens here; bind supplies its non-null lookup results in this exact order,
     * so the parameter list and the call in bind must change together.
     */
    private FragmentSollaLorBinding(@NonNull MotionLayout rootView,
            @NonNull View backgroundGradient,
            @NonNull PhoenixHeaderCTA sollaLorExplanation, @NonNull ImageView close,
            @NonNull ImageView clouds, @NonNull TextView co2Amount, @NonNull TextView co2Symbol,
            @NonNull TextView co2description, @NonNull Guideline end,
            @NonNull RoundedFrameLayout fakeCardContainer, @NonNull TextView howToHelpUs,
            @NonNull Space overlapSpace, @NonNull RecyclerView recyclerView,
            @NonNull NestedScrollView scrollView, @NonNull Guideline start,
            @NonNull TextView titleHeader) {
        this.rootView = rootView;
        this.backgroundGradient = backgroundGradient;
        this.sollaLorExplanation = sollaLorExplanation;
        this.close = close;
        this.clouds = clouds;
        this.co2Amount = co2Amount;
        this.co2Symbol = co2Symbol;
        this.co2description = co2description;
        this.end = end;
        this.fakeCardContainer = fakeCardContainer;
        this.howToHelpUs = howToHelpUs;
        this.overlapSpace = overlapSpace;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.start = start;
        this.titleHeader = titleHeader;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root element's layout_ attributes are not turned into
     * LayoutParams and the caller must attach the root itself.
     */
    @NonNull
    public static FragmentSollaLorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflated resource is R.layout.fragment_carbon_offset rather than a layout named after
     * this class, and bind expects that layout's ids. attachToParent set to true needs a non-null
     * parent, since addView is called on it directly.
     */
    @NonNull
    public static FragmentSollaLorBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_carbon_offset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fifteen lookups run in declaration order from backgroundGradient to titleHeader. For
     * example, if backgroundGradient through co2description resolve but end does not, id holds the
     * end constant at the break and only end is reported.
     */
    @NonNull
    public static FragmentSollaLorBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its id can be reported.
        int id;
        missingId: {
            id = R.id.backgroundGradient;
            // findChildViewById searches the descendants of rootView, not rootView itself.
            View backgroundGradient = ViewBindings.findChildViewById(rootView, id);
            if (backgroundGradient == null) {
                break missingId;
            }

            id = R.id.sollaLorExplanation;
            PhoenixHeaderCTA sollaLorExplanation = ViewBindings.findChildViewById(rootView, id);
            if (sollaLorExplanation == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.clouds;
            ImageView clouds = ViewBindings.findChildViewById(rootView, id);
            if (clouds == null) {
                break missingId;
            }

            id = R.id.co2Amount;
            TextView co2Amount = ViewBindings.findChildViewById(rootView, id);
            if (co2Amount == null) {
                break missingId;
            }

            id = R.id.co2Symbol;
            TextView co2Symbol = ViewBindings.findChildViewById(rootView, id);
            if (co2Symbol == null) {
                break missingId;
            }

            id = R.id.co2description;
            TextView co2description = ViewBindings.findChildViewById(rootView, id);
            if (co2description == null) {
                break missingId;
            }

            // This id, like scrollView and start further down, is taken from another library's R
            // class rather than this app's R; the lookup and the failure message both use that
            // constant's value.
            id = com.appsflyer.R.id.end;
            Guideline end = ViewBindings.findChildViewById(rootView, id);
            if (end == null) {
                break missingId;
            }

            id = R.id.fakeCardContainer;
            RoundedFrameLayout fakeCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (fakeCardContainer == null) {
                break missingId;
            }

            id = R.id.howToHelpUs;
            TextView howToHelpUs = ViewBindings.findChildViewById(rootView, id);
            if (howToHelpUs == null) {
                break missingId;
            }

            id = R.id.overlapSpace;
            Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
            if (overlapSpace == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The scroll view id also comes from the other library's R class, as end does.
            id = com.appsflyer.R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The start guideline id is read from the same other R class as end.
            id = com.appsflyer.R.id.start;
            Guideline start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            id = R.id.titleHeader;
            TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
            if (titleHeader == null) {
                break missingId;
            }

            // The root passed to bind must itself be a MotionLayout, or this cast throws
            // ClassCastException even after every child lookup has succeeded.
            return new FragmentSollaLorBinding((MotionLayout) rootView, backgroundGradient,
                    sollaLorExplanation, close, clouds, co2Amount, co2Symbol, co2description,
                    end, fakeCardContainer, howToHelpUs, overlapSpace, recyclerView, scrollView,
                    start, titleHeader);
        }
        // Only reachable by a break; getResourceName turns the numeric id kept in id into its
        // package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
