/*
 * Handles the keyboard action key for two text fields and picks the screen by kind: kind 0 only
 * hides the keyboard on the claim screen, and kind 1 runs a help-center search for a typed query.
 * target must be the proxy type that matches kind, otherwise the cast throws ClassCastException.
 */
package viewlisteners

import android.view.KeyEvent
import android.widget.TextView
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimViewProxy
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.TalviZaCenterSearchPresenter
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.TalviZaCenterSearchViewProxy
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding

class EditorActionListener(
    val target: Any,
    val kind: Int
) : TextView.OnEditorActionListener {

    /**
     * view, i and keyEvent are ignored, and every branch that returns gives true, which marks the
     * action as consumed.
     */
    override fun onEditorAction(view: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val proxy = target as CreateClaimViewProxy
                AndroidUtil.hideKeyboard((proxy.presenter as BasePresenter<*, *>).activity)
                return true
            }
            1 -> {
                val proxy = target as TalviZaCenterSearchViewProxy
                val query = (proxy.presenter as TalviZaCenterSearchPresenter).viewModel.query
                // Only search when something was typed
                if (query != null && !query.isBlank()) {
                    (proxy.presenter as TalviZaCenterSearchPresenter).search()
                    // The keyboard is hidden only after the search has been started.
                    AndroidUtil.hideKeyboard((proxy.presenter as BasePresenter<*, *>).activity)
                    return true
                }
                // A blank or null query still consumes the action, but it runs no search and
                // leaves the keyboard open.
                return true
            }
            // Intercom's own article-search editor lambda; the served SDK runs its own.
            else -> throw UnsupportedOperationException("Intercom-internal editor action")
        }
    }
}
