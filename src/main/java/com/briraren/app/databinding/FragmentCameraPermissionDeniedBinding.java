/*
 * Binds an inflated R.layout.fragment_camera_permission_denied, whose root is a ConstraintLayout,
 * to eight non-null view fields: app bar, toolbar, card, header image, title and body text, and
 * two action views. Construction runs inflate, then an optional addView, then bind. bind resolves
 * the ids from appbar through title and throws NullPointerException naming the first one it cannot
 * find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.briraren.app.ui.view.PhoenixPopInSecondaryCTA;
import com.virtuo.customer.R;

/**
 * Instances come only from bind, so each public field is guaranteed non-null for the holder's
 * lifetime.
 */
public final class FragmentCameraPermissionDeniedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final TextView body;

    @NonNull
    public final MaterialCardView cardview;

    @NonNull
    public final PhoenixPopInSecondaryCTA close;

    @NonNull
    public final PhoenixBottomCTA confirm;

    @NonNull
    public final ImageView imageHeader;

    @NonNull
    public final MaterialToolbar matToolbar;

    @NonNull
    public final TextView title;

    /**
     * Assigns fields in parameter order with no checks; bind is the only caller and has already
     * rejected nulls.
     */
    private FragmentCameraPermissionDeniedBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull TextView body,
            @NonNull MaterialCardView cardview, @NonNull PhoenixPopInSecondaryCTA close,
            @NonNull PhoenixBottomCTA confirm, @NonNull ImageView imageHeader,
            @NonNull MaterialToolbar matToolbar, @NonNull TextView title) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.body = body;
        this.cardview = cardview;
        this.close = close;
        this.confirm = confirm;
        this.imageHeader = imageHeader;
        this.matToolbar = matToolbar;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCameraPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false here; the optional addView happens before binding, and
     * attachToParent set to true with a null parent calls addView on null.
     */
    @NonNull
    public static FragmentCameraPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_camera_permission_denied, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups stop at the first failure. For example, if only confirm is absent, appbar through
     * close resolve, id is left at R.id.confirm, and the message reports confirm.
     */
    @NonNull
    public static FragmentCameraPermissionDeniedBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its id can be reported.
        int id;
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

            id = R.id.cardview;
            MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
            if (cardview == null) {
                break missingId;
            }

            id = R.id.close;
            PhoenixPopInSecondaryCTA close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.confirm;
            PhoenixBottomCTA confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.imageHeader;
            ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
            if (imageHeader == null) {
                break missingId;
            }

            id = R.id.mat_toolbar;
            MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
            if (matToolbar == null) {
                break missingId;
            }

            // The title id is read from another library's R class rather than this app's R; both
            // the lookup and the failure message use that constant's value.
            id = com.appsflyer.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root passed to bind must itself be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new FragmentCameraPermissionDeniedBinding((ConstraintLayout) rootView, appbar,
                    body, cardview, close, confirm, imageHeader, matToolbar, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
