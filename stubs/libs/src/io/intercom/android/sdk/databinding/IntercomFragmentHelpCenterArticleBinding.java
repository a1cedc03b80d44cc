// Stand-in for an Intercom view binding missing from the served 17.4.7: the article screen's root view.
package io.intercom.android.sdk.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class IntercomFragmentHelpCenterArticleBinding implements ViewBinding {
    private final View root;

    public IntercomFragmentHelpCenterArticleBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
