package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

/**
 * Unlike a self-contained layout, this binding has no root of its own: inflate adds the
 * view_bullet_point_textview content into the given parent, then binds the parent. The parent
 * becomes rootView, so getRoot returns the caller's container. bind finds stepNumber and stepText
 * by id beneath that root.
 */
public final class ViewBulletPointTextviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView stepNumber;

    @NonNull
    public final TextView stepText;

    private ViewBulletPointTextviewBinding(@NonNull View rootView, @NonNull TextView stepNumber,
            @NonNull TextView stepText) {
        this.rootView = rootView;
        this.stepNumber = stepNumber;
        this.stepText = stepText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBulletPointTextviewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here
        // with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent. The parent, not a new
        // root, is then passed to bind.
        inflater.inflate(R.layout.view_bullet_point_textview, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewBulletPointTextviewBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        missingId: {
            id = R.id.stepNumber;
            TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
            if (stepNumber == null) {
                break missingId;
            }

            id = R.id.stepText;
            TextView stepText = ViewBindings.findChildViewById(rootView, id);
            if (stepText == null) {
                break missingId;
            }

            // The root is kept as a plain View, so no cast is needed here.
            return new ViewBulletPointTextviewBinding(rootView, stepNumber, stepText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
