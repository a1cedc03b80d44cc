/*
 * Holds typed references to the views of the fragment_accident_router layout: two card groups,
 * assistance and thirdparty, each with a title, a subtitle and a yes/no button pair, plus a
 * collapsing toolbar, a toolbar and a bottom continue control. The inflate methods build the view
 * tree and pass its root to bind. bind finds every required child by id and hands them all to the
 * private constructor. Since bind is the only path to the constructor, any instance a caller holds
 * has all thirteen child fields set. A layout lacking any of them makes bind throw instead of
 * returning a partial binding.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentAccidentRouterBinding implements ViewBinding {
    /**
     * The inflated root that getRoot returns; typed CoordinatorLayout because bind casts the view
     * it receives to that type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * First of the five assistance views; each one is found by its own id in bind and is required
     * there.
     */
    @NonNull
    public final MaterialCardView assistanceCardview;

    @NonNull
    public final MaterialButton assistanceNoButton;

    @NonNull
    public final TextView assistanceSubtitle;

    @NonNull
    public final TextView assistanceTitle;

    @NonNull
    public final MaterialButton assistanceYesButton;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final PhoenixBottomCTA continueButton;

    @NonNull
    public final MaterialToolbar matToolbar;

    /**
     * First of the five thirdparty views; they mirror the assistance group one for one, so both
     * groups need the same set of ids in the layout.
     */
    @NonNull
    public final MaterialCardView thirdpartyCardview;

    @NonNull
    public final MaterialButton thirdpartyNoButton;

    @NonNull
    public final TextView thirdpartySubtitle;

    @NonNull
    public final TextView thirdpartyTitle;

    @NonNull
    public final MaterialButton thirdpartyYesButton;

    /**
     * Private, so only bind creates a binding, and only after every lookup has succeeded; the
     * constructor does no checking of its own and just stores each reference.
     */
    private FragmentAccidentRouterBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialCardView assistanceCardview, @NonNull MaterialButton assistanceNoButton,
            @NonNull TextView assistanceSubtitle, @NonNull TextView assistanceTitle,
            @NonNull MaterialButton assistanceYesButton, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull PhoenixBottomCTA continueButton, @NonNull MaterialToolbar matToolbar,
            @NonNull MaterialCardView thirdpartyCardview, @NonNull MaterialButton thirdpartyNoButton,
            @NonNull TextView thirdpartySubtitle, @NonNull TextView thirdpartyTitle,
            @NonNull MaterialButton thirdpartyYesButton) {
        this.rootView = rootView;
        this.assistanceCardview = assistanceCardview;
        this.assistanceNoButton = assistanceNoButton;
        this.assistanceSubtitle = assistanceSubtitle;
        this.assistanceTitle = assistanceTitle;
        this.assistanceYesButton = assistanceYesButton;
        this.collapsingToolbar = collapsingToolbar;
        this.continueButton = continueButton;
        this.matToolbar = matToolbar;
        this.thirdpartyCardview = thirdpartyCardview;
        this.thirdpartyNoButton = thirdpartyNoButton;
        this.thirdpartySubtitle = thirdpartySubtitle;
        this.thirdpartyTitle = thirdpartyTitle;
        this.thirdpartyYesButton = thirdpartyYesButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the same root object bind received, so callers add or remove exactly the tree
        // that the public fields point into.
        return rootView;
    }

    @NonNull
    public static FragmentAccidentRouterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays detached for
        // the caller to attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccidentRouterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the parent only supplies layout
        // params; if it were true, inflate would return the parent rather than the layout's root,
        // and bind would search the wrong view.
        View root = inflater.inflate(R.layout.fragment_accident_router, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a required view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentAccidentRouterBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing breaks out to the error below.
        int id;
        // The labeled block lets any failed lookup jump past the return to the shared error code
        // below, with id still holding the id that was not found.
        missingId: {
            id = R.id.assistance_cardview;
            MaterialCardView assistanceCardview = ViewBindings.findChildViewById(rootView, id);
            if (assistanceCardview == null) {
                break missingId;
            }

            // Each lookup writes id before searching. Example: if assistance_cardview is found but
            // assistance_no_button is not, the block is left with id equal to
            // R.id.assistance_no_button, and the message names that entry.
            id = R.id.assistance_no_button;
            MaterialButton assistanceNoButton = ViewBindings.findChildViewById(rootView, id);
            if (assistanceNoButton == null) {
                break missingId;
            }

            id = R.id.assistance_subtitle;
            TextView assistanceSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (assistanceSubtitle == null) {
                break missingId;
            }

            id = R.id.assistance_title;
            TextView assistanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (assistanceTitle == null) {
                break missingId;
            }

            id = R.id.assistance_yes_button;
            MaterialButton assistanceYesButton = ViewBindings.findChildViewById(rootView, id);
            if (assistanceYesButton == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.continue_button;
            // findChildViewById's result is cast to the declared variable type, so a view that
            // carries this id but has a different class fails with ClassCastException here instead
            // of reaching the missing-view error.
            PhoenixBottomCTA continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.mat_toolbar;
            MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
            if (matToolbar == null) {
                break missingId;
            }

            id = R.id.thirdparty_cardview;
            MaterialCardView thirdpartyCardview = ViewBindings.findChildViewById(rootView, id);
            if (thirdpartyCardview == null) {
                break missingId;
            }

            id = R.id.thirdparty_no_button;
            MaterialButton thirdpartyNoButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdpartyNoButton == null) {
                break missingId;
            }

            id = R.id.thirdparty_subtitle;
            TextView thirdpartySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (thirdpartySubtitle == null) {
                break missingId;
            }

            id = R.id.thirdparty_title;
            TextView thirdpartyTitle = ViewBindings.findChildViewById(rootView, id);
            if (thirdpartyTitle == null) {
                break missingId;
            }

            id = R.id.thirdparty_yes_button;
            MaterialButton thirdpartyYesButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdpartyYesButton == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed; the root cast comes last, so a root
            // that is not a CoordinatorLayout fails with ClassCastException only after every child
            // was found.
            return new FragmentAccidentRouterBinding((CoordinatorLayout) rootView, assistanceCardview,
                    assistanceNoButton, assistanceSubtitle, assistanceTitle, assistanceYesButton,
                    collapsingToolbar, continueButton, matToolbar, thirdpartyCardview, thirdpartyNoButton,
                    thirdpartySubtitle, thirdpartyTitle, thirdpartyYesButton);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException, so the screen fails at bind time
        // rather than handing out a binding with an empty field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
