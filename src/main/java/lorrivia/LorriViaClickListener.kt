/*
 * Sends a click on the LorriVia screen to its presenter: action 0 confirms through onConfirm, and
 * any other action code goes back through the hosting activity.
 */
package lorrivia

import android.os.Handler
import android.os.Looper
import android.view.View
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.lorrivia.LorriViaDataProvider
import com.briraren.app.ui.presentation.screens.lorrivia.LorriViaPresenter
import com.briraren.app.ui.presentation.screens.lorrivia.LorriViaViewProxy

class LorriViaClickListener(
    private val viewProxy: LorriViaViewProxy,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val viewProxy = viewProxy
        // The back branch only needs the BasePresenter cast, whose activity is enough to trigger
        // the back press.
        when (action) {
            0 -> {
                val presenter = viewProxy.presenter as LorriViaPresenter
                presenter.onConfirm()
            }
            else -> {
                (viewProxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
            }
        }
    }
}
