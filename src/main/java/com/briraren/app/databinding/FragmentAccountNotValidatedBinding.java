/*
 * Holds typed references to the fragment_account_not_validated layout: an app bar with a toolbar,
 * an image, and title and body texts under a ConstraintLayout root. inflate builds the tree and
 * passes its root to bind. bind looks up five children by id, takes mainLayout directly from the
 * root, and creates the binding only when every lookup succeeds. The first missing id stops the
 * lookups with an exception naming it.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.virtuo.customer.R;

public final class FragmentAccountNotValidatedBinding implements ViewBinding {
    /**
     * Same object as mainLayout, since bind casts the one root view for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final TextView body;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final MaterialToolbar matToolbar;

    @NonNull
    public final TextView title;

    /**
     * Private; bind calls it only once all five lookups have succeeded, so every field is set.
     */
    private FragmentAccountNotValidatedBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull TextView body, @NonNull ImageView image,
            @NonNull ConstraintLayout mainLayout, @NonNull MaterialToolbar matToolbar,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.body = body;
        this.image = image;
        this.mainLayout = mainLayout;
        this.matToolbar = matToolbar;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountNotValidatedBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountNotValidatedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns this layout's root, which bind needs,
        // rather than parent.
        View root = inflater.inflate(R.layout.fragment_account_not_validated, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountNotValidatedBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing breaks out to the error below.
        int id;
        // Every failed lookup breaks out of the block with id naming the view that was not found;
        // control then falls to the error code below.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            // image and title take their ids from a different R class than the other fields; only
            // the integer value is compared during the search.
            id = com.appsflyer.R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root is cast without a lookup; a root that is not a ConstraintLayout throws
            // ClassCastException here, after appbar, body and image were found.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.mat_toolbar;
            MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
            if (matToolbar == null) {
                break missingId;
            }

            // Example: if all the other views exist but this one does not, id is left at this
            // title id and the exception reports its resource name.
            id = com.appsflyer.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only with all five children present; the second cast of the root repeats the
            // one made for mainLayout and cannot fail here.
            return new FragmentAccountNotValidatedBinding((ConstraintLayout) rootView, appbar, body,
                    image, mainLayout, matToolbar, title);
        }
        // getResourceName gives the package:type/entry form of the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
