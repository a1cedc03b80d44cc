/*
 * Holds typed references to the views of the fragment_accident_take_picture layout, which is built
 * around a camera PreviewView with flash and flip image buttons, a floating action button, a
 * toolbar, a subtitle, plain overlay views and a Space. inflate builds the tree and passes its
 * root to bind. bind looks up eleven children by id, takes mainLayout from the root itself, and
 * hands all twelve references to the private constructor. The root must be a ConstraintLayout, and
 * any missing id makes bind throw before a binding exists.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briraren.app.ui.view.VerticalEdgeInsetsView;
import com.virtuo.customer.R;

public final class FragmentAccidentTakePictureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PreviewView cameraView;

    /**
     * fakeBlur and scrim are declared as plain View, so bind accepts a view of any class under
     * those ids.
     */
    @NonNull
    public final View fakeBlur;

    @NonNull
    public final ImageButton flashImagebutton;

    @NonNull
    public final ImageButton flipImagebutton;

    @NonNull
    public final VerticalEdgeInsetsView insetsHelper;

    /**
     * Same object as rootView: bind casts the root for it instead of searching for it, so the root
     * is reachable both here and through getRoot.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final MaterialToolbar matToolbar;

    @NonNull
    public final View scrim;

    @NonNull
    public final Space space;

    @NonNull
    public final TextView subtitleTextview;

    @NonNull
    public final FloatingActionButton takePictureFab;

    @NonNull
    public final ImageView triggerBg;

    /**
     * Only bind calls this, once all eleven lookups have succeeded; it stores the references
     * unchanged.
     */
    private FragmentAccidentTakePictureBinding(@NonNull ConstraintLayout rootView,
            @NonNull PreviewView cameraView, @NonNull View fakeBlur, @NonNull ImageButton flashImagebutton,
            @NonNull ImageButton flipImagebutton, @NonNull VerticalEdgeInsetsView insetsHelper,
            @NonNull ConstraintLayout mainLayout, @NonNull MaterialToolbar matToolbar, @NonNull View scrim,
            @NonNull Space space, @NonNull TextView subtitleTextview,
            @NonNull FloatingActionButton takePictureFab, @NonNull ImageView triggerBg) {
        this.rootView = rootView;
        this.cameraView = cameraView;
        this.fakeBlur = fakeBlur;
        this.flashImagebutton = flashImagebutton;
        this.flipImagebutton = flipImagebutton;
        this.insetsHelper = insetsHelper;
        this.mainLayout = mainLayout;
        this.matToolbar = matToolbar;
        this.scrim = scrim;
        this.space = space;
        this.subtitleTextview = subtitleTextview;
        this.takePictureFab = takePictureFab;
        this.triggerBg = triggerBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccidentTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccidentTakePictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns this layout's root rather than parent;
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_accident_take_picture, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccidentTakePictureBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing breaks out to the error below.
        int id;
        // Each failed lookup breaks out of this block with id still set to the id it searched for,
        // which the error code below reports.
        missingId: {
            id = R.id.camera_view;
            PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }

            id = R.id.fakeBlur;
            View fakeBlur = ViewBindings.findChildViewById(rootView, id);
            if (fakeBlur == null) {
                break missingId;
            }

            id = R.id.flash_imagebutton;
            ImageButton flashImagebutton = ViewBindings.findChildViewById(rootView, id);
            if (flashImagebutton == null) {
                break missingId;
            }

            id = R.id.flip_imagebutton;
            ImageButton flipImagebutton = ViewBindings.findChildViewById(rootView, id);
            if (flipImagebutton == null) {
                break missingId;
            }

            id = R.id.insets_helper;
            VerticalEdgeInsetsView insetsHelper = ViewBindings.findChildViewById(rootView, id);
            if (insetsHelper == null) {
                break missingId;
            }

            // Taken from the root by a cast, not by a lookup, so it can never lead to the
            // missing-view error; a root of another type throws ClassCastException here, after the
            // first five children were already found.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.mat_toolbar;
            MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
            if (matToolbar == null) {
                break missingId;
            }

            id = R.id.scrim;
            View scrim = ViewBindings.findChildViewById(rootView, id);
            if (scrim == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.subtitle_textview;
            TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextview == null) {
                break missingId;
            }

            id = R.id.take_picture_fab;
            FloatingActionButton takePictureFab = ViewBindings.findChildViewById(rootView, id);
            if (takePictureFab == null) {
                break missingId;
            }

            // Example: if every view up to take_picture_fab is found but trigger_bg is not, the
            // block is left with id equal to R.id.trigger_bg, and the message names trigger_bg.
            id = R.id.trigger_bg;
            ImageView triggerBg = ViewBindings.findChildViewById(rootView, id);
            if (triggerBg == null) {
                break missingId;
            }

            // This repeats the cast already made for mainLayout, which has succeeded by now, so it
            // cannot fail at this point.
            return new FragmentAccidentTakePictureBinding((ConstraintLayout) rootView, cameraView,
                    fakeBlur, flashImagebutton, flipImagebutton, insetsHelper, mainLayout, matToolbar,
                    scrim, space, subtitleTextview, takePictureFab, triggerBg);
        }
        // getResourceName converts the last attempted id to its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
