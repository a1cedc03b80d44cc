/*
 * Closes the carbon offset explanation screen when clicked. With type 0 it first sets the
 * presenter's `isInterested` to true. Any other type only presses back and leaves the flag as it
 * was.
 */
package app.sollalor

import android.view.View
import com.briraren.app.ui.presentation.screens.carbonoffsetexplanation.SollaLorExplanationPresenter
import com.briraren.app.ui.presentation.screens.carbonoffsetexplanation.SollaLorExplanationViewProxy

class SollaLorBackListener(
    private val proxy: SollaLorExplanationViewProxy,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val presenter = proxy.presenter as SollaLorExplanationPresenter
                // The flag is set before the back press so the presenter already holds the value
                // as the screen closes.
                presenter.isInterested = true
                presenter.activity.onBackPressed()
            }
            else -> {
                (proxy.presenter as SollaLorExplanationPresenter).activity.onBackPressed()
            }
        }
    }
}
