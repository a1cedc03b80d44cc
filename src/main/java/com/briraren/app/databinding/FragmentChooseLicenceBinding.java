/*
 * Holds typed references to the views of the fragment_choose_licence layout, so a screen can reach
 * its toolbar, cards, document buttons, progress views and bottom call-to-action buttons without
 * doing its own lookups. Callers get an instance from inflate, which inflates the layout and hands
 * the new tree to bind, or from bind directly on a tree that already exists. bind looks up every
 * required child by id and builds the object through the private constructor only when all of them
 * are found; otherwise it throws, naming the first id that is missing. Once an instance exists
 * every field is final and non-null, and getRoot returns the same ConstraintLayout that mainLayout
 * refers to.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixBottomTextCTA;
import com.virtuo.customer.R;

/**
 * Implements ViewBinding, whose getRoot lets fragment or activity code attach this tree without
 * knowing which fields the layout has.
 */
public final class FragmentChooseLicenceBinding implements ViewBinding {

    /**
     * Root of the inflated tree, kept private and exposed only through getRoot; it is the same
     * object as mainLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final ConstraintLayout bottomContent;

    /**
     * Its id constant comes from another package's R class; the lookup in bind uses only that int
     * value, so any view in this tree carrying that id satisfies it.
     */
    @NonNull
    public final PhoenixBottomCTA confirmButton;

    @NonNull
    public final MaterialButton documentCountryButton;

    @NonNull
    public final MaterialCardView documentTypeCard;

    @NonNull
    public final TextView documentTypeTitle;

    @NonNull
    public final LinearLayout internationalLicenseLayout;

    @NonNull
    public final TextView internationalLicenseNeededTextview;

    /**
     * Not found by lookup: bind fills it by casting the root view itself, so it always refers to
     * the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final MaterialToolbar matToolbar;

    @NonNull
    public final PhoenixBottomTextCTA noButton;

    @NonNull
    public final MaterialButton paperDocumentButton;

    @NonNull
    public final MaterialButton plasticDocumentButton;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView progressTextview;

    /**
     * Like confirmButton, its id constant is read from another package's R class rather than the
     * one used for the rest of the layout.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final View separator;

    @NonNull
    public final Space space;

    @NonNull
    public final MaterialCardView topCard;

    @NonNull
    public final PhoenixBottomCTA yesButton;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null; the constructor stores the references without checking them again.
     */
    private FragmentChooseLicenceBinding(
        @NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
        @NonNull ConstraintLayout bottomContent, @NonNull PhoenixBottomCTA confirmButton,
        @NonNull MaterialButton documentCountryButton, @NonNull MaterialCardView documentTypeCard,
        @NonNull TextView documentTypeTitle, @NonNull LinearLayout internationalLicenseLayout,
        @NonNull TextView internationalLicenseNeededTextview,
        @NonNull ConstraintLayout mainLayout, @NonNull MaterialToolbar matToolbar,
        @NonNull PhoenixBottomTextCTA noButton, @NonNull MaterialButton paperDocumentButton,
        @NonNull MaterialButton plasticDocumentButton, @NonNull ProgressBar progress,
        @NonNull TextView progressTextview, @NonNull NestedScrollView scrollView,
        @NonNull View separator, @NonNull Space space, @NonNull MaterialCardView topCard,
        @NonNull PhoenixBottomCTA yesButton) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.bottomContent = bottomContent;
        this.confirmButton = confirmButton;
        this.documentCountryButton = documentCountryButton;
        this.documentTypeCard = documentTypeCard;
        this.documentTypeTitle = documentTypeTitle;
        this.internationalLicenseLayout = internationalLicenseLayout;
        this.internationalLicenseNeededTextview = internationalLicenseNeededTextview;
        this.mainLayout = mainLayout;
        this.matToolbar = matToolbar;
        this.noButton = noButton;
        this.paperDocumentButton = paperDocumentButton;
        this.plasticDocumentButton = plasticDocumentButton;
        this.progress = progress;
        this.progressTextview = progressTextview;
        this.scrollView = scrollView;
        this.separator = separator;
        this.space = space;
        this.topCard = topCard;
        this.yesButton = yesButton;
    }

    /**
     * Returns the root that bind received, which the caller places in its view hierarchy, for
     * example as a fragment's content view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * parent until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentChooseLicenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because the root is then added with
     * parent.addView rather than by the inflater.
     */
    @NonNull
    public static FragmentChooseLicenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; a non-null parent still supplies layout
        // parameters for the root, and attaching happens below, so both cases end in the same call
        // to bind.
        View root = inflater.inflate(R.layout.fragment_choose_licence, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind checks the new tree, so a layout that lacks a required id fails right here,
        // immediately after inflation.
        return bind(root);
    }

    /**
     * Accepts any view, but the root must be a ConstraintLayout: the casts for mainLayout and for
     * the constructor throw ClassCastException otherwise.
     */
    @NonNull
    public static FragmentChooseLicenceBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing is reported below.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id just
        // tried; when every view is found, the method returns from inside the block instead.
        // Example: if appbar and bottom_content are found but confirm_button is not, id holds the
        // confirm_button constant when the block is left, and the later lookups never run.
        missingId: {
            id = R.id.appbar;
            // ViewBindings.findChildViewById searches the root's descendants, not the root itself,
            // and returns null when no such view carries the id.
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.bottom_content;
            ConstraintLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
            if (bottomContent == null) {
                break missingId;
            }

            id = com.leanplum.fcm.R.id.confirm_button;
            PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.document_country_button;
            MaterialButton documentCountryButton = ViewBindings.findChildViewById(rootView, id);
            if (documentCountryButton == null) {
                break missingId;
            }

            id = R.id.documentTypeCard;
            MaterialCardView documentTypeCard = ViewBindings.findChildViewById(rootView, id);
            if (documentTypeCard == null) {
                break missingId;
            }

            id = R.id.document_type_title;
            TextView documentTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (documentTypeTitle == null) {
                break missingId;
            }

            id = R.id.international_license_layout;
            LinearLayout internationalLicenseLayout = ViewBindings.findChildViewById(rootView, id);
            if (internationalLicenseLayout == null) {
                break missingId;
            }

            id = R.id.international_license_needed_textview;
            TextView internationalLicenseNeededTextview = ViewBindings.findChildViewById(rootView, id);
            if (internationalLicenseNeededTextview == null) {
                break missingId;
            }

            // The root is cast instead of looked up because mainLayout is the layout's top view;
            // this step uses no id and cannot reach the missing-view branch.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.mat_toolbar;
            MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
            if (matToolbar == null) {
                break missingId;
            }

            id = R.id.no_button;
            PhoenixBottomTextCTA noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

            id = R.id.paper_document_button;
            MaterialButton paperDocumentButton = ViewBindings.findChildViewById(rootView, id);
            if (paperDocumentButton == null) {
                break missingId;
            }

            id = R.id.plastic_document_button;
            MaterialButton plasticDocumentButton = ViewBindings.findChildViewById(rootView, id);
            if (plasticDocumentButton == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress_textview;
            TextView progressTextview = ViewBindings.findChildViewById(rootView, id);
            if (progressTextview == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.top_card;
            MaterialCardView topCard = ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = R.id.yes_button;
            PhoenixBottomCTA yesButton = ViewBindings.findChildViewById(rootView, id);
            if (yesButton == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded; the root is cast again for the
            // private rootView field.
            return new FragmentChooseLicenceBinding((ConstraintLayout) rootView, appbar,
                bottomContent, confirmButton, documentCountryButton, documentTypeCard,
                documentTypeTitle, internationalLicenseLayout, internationalLicenseNeededTextview,
                mainLayout, matToolbar, noButton, paperDocumentButton, plasticDocumentButton,
                progress, progressTextview, scrollView, separator, space, topCard, yesButton);
        }
        // getResourceName turns the int id into its full name in package:type/entry form, so the
        // message names the view instead of a raw number; it throws Resources.NotFoundException if
        // these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A required view was absent, so no binding is returned at all; callers never see a partly
        // filled instance or a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
