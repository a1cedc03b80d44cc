package app.talviza.search

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.TalviZaCenterSearchPresenter
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.TalviZaCenterSearchViewProxy

class TalviZaCenterSearchClickListener(
    val proxy: TalviZaCenterSearchViewProxy,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Mode 0 clears the search field; any other mode retries the question.
        when (mode) {
            0 -> proxy.binding.searchEditText.text?.clear()
            else -> {
                // The cast throws if the proxy's presenter is not a
                // TalviZaCenterSearchPresenter. The retry is logged before the search runs.
                val presenter = proxy.getPresenter() as TalviZaCenterSearchPresenter
                presenter.analyticsManager.logEvent(AnalyticsEvent("smart_help_center_question_retry"))
                presenter.search()
                // The keyboard is hidden through the presenter's activity only after the new
                // search has started.
                AndroidUtil.hideKeyboard((proxy.getPresenter() as BasePresenter<*, *>).activity)
            }
        }
    }
}
