/*
 * Handles a click by posting a BelvoTorCloseTask to the current thread's looper, so the close runs
 * only after this click callback has returned.
 */
package app.belvotor

import android.os.Handler
import android.view.View
import com.briraren.app.ui.presentation.screens.belvotor.BelvoTorPresenter
import com.briraren.app.ui.presentation.screens.belvotor.BelvoTorViewProxy

class BelvoTorClickListener(private val proxy: BelvoTorViewProxy, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = this.proxy.presenter as BelvoTorPresenter
        // The mode is swapped on the way: 0 posts task mode 1, which reports a null selection, and
        // any other value posts task mode 0, which reports the presenter's id.
        when(this.mode) {
            0 -> Handler().post(BelvoTorCloseTask(presenter, 1))
            else -> Handler().post(BelvoTorCloseTask(presenter, 0))
        }
    }
}
