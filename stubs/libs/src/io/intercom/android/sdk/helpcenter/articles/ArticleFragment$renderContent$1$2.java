// Stand-in for an Intercom callback missing from the served 17.4.7: shows the article once its content is rendered.
package io.intercom.android.sdk.helpcenter.articles;

import android.view.View;

import io.intercom.android.sdk.databinding.IntercomFragmentHelpCenterArticleBinding;

public final class ArticleFragment$renderContent$1$2 {
    public static void a(IntercomFragmentHelpCenterArticleBinding binding, ArticleFragment$renderContent$1$2 content) {
        binding.getRoot().setVisibility(View.VISIBLE);
    }
}
