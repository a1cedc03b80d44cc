package runnables

import com.briraren.app.ui.presentation.presenter.BasePresenter

/** Goes back once more, after the screen's own back press has run. */
class BackPressRunnable(private val presenter: BasePresenter<*, *>) : Runnable {
    override fun run() = presenter.activity.onBackPressed()
}
