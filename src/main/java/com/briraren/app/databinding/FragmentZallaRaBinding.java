/*
 * Holds typed references to the views of the fragment_choose_identity layout: toolbar, top, bottom
 * and single-choice cards, the country, id, passport and residence-permit buttons, a document
 * image and text, progress views and a PhoenixBottomCTA confirm button. inflate builds that layout
 * and passes the tree to bind, which looks up each required child by id, casts the root for
 * mainLayout and builds the object through the private constructor. If any lookup fails, bind
 * throws and names the first missing id. Every exposed field is final and non-null once an
 * instance exists.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.virtuo.customer.R;

/**
 * Implements ViewBinding; getRoot gives callers the tree to attach.
 */
public final class FragmentZallaRaBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot; it is the same object as mainLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final MaterialCardView bottomCard;

    @NonNull
    public final ConstraintLayout bottomContent;

    /**
     * Its id constant comes from another package's R class; only the int value matters for the
     * lookup.
     */
    @NonNull
    public final PhoenixBottomCTA confirmButton;

    @NonNull
    public final MaterialButton documentCountryButton;

    @NonNull
    public final ImageView documentImageview;

    @NonNull
    public final TextView documentTextview;

    @NonNull
    public final TextView documentTypeTitle;

    @NonNull
    public final MaterialButton idButton;

    /**
     * Filled by casting the root in bind, not by lookup, so it always equals rootView.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final MaterialToolbar matToolbar;

    @NonNull
    public final MaterialButton passportButton;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout progressBarContent;

    @NonNull
    public final TextView progressTextview;

    @NonNull
    public final MaterialButton residencePermitButton;

    /**
     * Its id constant, like confirmButton's, comes from another package's R class.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final View separator;

    @NonNull
    public final MaterialCardView singleChoiceCard;

    @NonNull
    public final Space space;

    @NonNull
    public final MaterialCardView topCard;

    /**
     * Private, so only bind creates instances, after every argument has been found non-null.
     */
    private FragmentZallaRaBinding(
        @NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
        @NonNull MaterialCardView bottomCard, @NonNull ConstraintLayout bottomContent,
        @NonNull PhoenixBottomCTA confirmButton, @NonNull MaterialButton documentCountryButton,
        @NonNull ImageView documentImageview, @NonNull TextView documentTextview,
        @NonNull TextView documentTypeTitle, @NonNull MaterialButton idButton,
        @NonNull ConstraintLayout mainLayout, @NonNull MaterialToolbar matToolbar,
        @NonNull MaterialButton passportButton, @NonNull ProgressBar progress,
        @NonNull LinearLayout progressBarContent, @NonNull TextView progressTextview,
        @NonNull MaterialButton residencePermitButton, @NonNull NestedScrollView scrollView,
        @NonNull View separator, @NonNull MaterialCardView singleChoiceCard,
        @NonNull Space space, @NonNull MaterialCardView topCard) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.bottomCard = bottomCard;
        this.bottomContent = bottomContent;
        this.confirmButton = confirmButton;
        this.documentCountryButton = documentCountryButton;
        this.documentImageview = documentImageview;
        this.documentTextview = documentTextview;
        this.documentTypeTitle = documentTypeTitle;
        this.idButton = idButton;
        this.mainLayout = mainLayout;
        this.matToolbar = matToolbar;
        this.passportButton = passportButton;
        this.progress = progress;
        this.progressBarContent = progressBarContent;
        this.progressTextview = progressTextview;
        this.residencePermitButton = residencePermitButton;
        this.scrollView = scrollView;
        this.separator = separator;
        this.singleChoiceCard = singleChoiceCard;
        this.space = space;
        this.topCard = topCard;
    }

    /**
     * Returns the root given to bind, which the caller places in its view hierarchy.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the root has no layout parameters from a parent until the
     * caller adds it.
     */
    @NonNull
    public static FragmentZallaRaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it.
     */
    @NonNull
    public static FragmentZallaRaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This is the fragment_choose_identity layout; false keeps the inflater from attaching,
        // while a non-null parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_choose_identity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The new tree goes straight to bind, so a layout without a required id fails right after
        // inflation.
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout: the casts for mainLayout and for the constructor throw
     * ClassCastException otherwise.
     */
    @NonNull
    public static FragmentZallaRaBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing is reported below.
        int id;
        // A failed lookup breaks out of this labeled block with id still set to that lookup's id;
        // a full pass returns from inside it. Example: if document_imageview is missing, id holds
        // that constant, and document_textview and the lookups after it are never tried.
        missingId: {
            id = R.id.appbar;
            // ViewBindings.findChildViewById searches the root's descendants, not the root itself,
            // and returns null when no such view carries the id.
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.bottom_card;
            MaterialCardView bottomCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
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

            id = R.id.document_imageview;
            ImageView documentImageview = ViewBindings.findChildViewById(rootView, id);
            if (documentImageview == null) {
                break missingId;
            }

            id = R.id.document_textview;
            TextView documentTextview = ViewBindings.findChildViewById(rootView, id);
            if (documentTextview == null) {
                break missingId;
            }

            id = R.id.document_type_title;
            TextView documentTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (documentTypeTitle == null) {
                break missingId;
            }

            id = R.id.id_button;
            MaterialButton idButton = ViewBindings.findChildViewById(rootView, id);
            if (idButton == null) {
                break missingId;
            }

            // Cast rather than looked up, so this step consumes no id and cannot reach the
            // missing-view branch.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.mat_toolbar;
            MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
            if (matToolbar == null) {
                break missingId;
            }

            id = R.id.passport_button;
            MaterialButton passportButton = ViewBindings.findChildViewById(rootView, id);
            if (passportButton == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progressBarContent;
            LinearLayout progressBarContent = ViewBindings.findChildViewById(rootView, id);
            if (progressBarContent == null) {
                break missingId;
            }

            id = R.id.progress_textview;
            TextView progressTextview = ViewBindings.findChildViewById(rootView, id);
            if (progressTextview == null) {
                break missingId;
            }

            id = R.id.residence_permit_button;
            MaterialButton residencePermitButton = ViewBindings.findChildViewById(rootView, id);
            if (residencePermitButton == null) {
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

            id = R.id.single_choice_card;
            MaterialCardView singleChoiceCard = ViewBindings.findChildViewById(rootView, id);
            if (singleChoiceCard == null) {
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

            // Reached only when all twenty lookups succeeded; the root is cast again for the
            // private rootView field.
            return new FragmentZallaRaBinding((ConstraintLayout) rootView, appbar, bottomCard,
                bottomContent, confirmButton, documentCountryButton, documentImageview,
                documentTextview, documentTypeTitle, idButton, mainLayout, matToolbar,
                passportButton, progress, progressBarContent, progressTextview,
                residencePermitButton, scrollView, separator, singleChoiceCard, space, topCard);
        }
        // getResourceName turns the failing int id into its package:type/entry name for the
        // message; it throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // No partly built binding escapes; a missing required view always ends in this
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
