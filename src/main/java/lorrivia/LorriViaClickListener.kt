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
        // Only action 0 updates the search and refreshes bookings; any other value just goes back.
        when (action) {
            0 -> {
                val presenter = viewProxy.presenter as LorriViaPresenter
                // in date mode, the new dates are handed to the search before leaving
                if (presenter.mode == LorriViaPresenter.Mode.DATE) {
                    val newStartDate = presenter.newStartDate
                    val newEndDate = presenter.newEndDate
                    (presenter.dataProvider as LorriViaDataProvider).searchManager.selectDates(
                        newStartDate,
                        newEndDate
                    )
                }

                // The refresh is posted to the main thread and runs at least 800 ms later, after
                // the back press below has already been handled.
                Handler(Looper.getMainLooper()).postDelayed({
                    presenter.refreshBookings()
                }, 800L)

                // The refresh is scheduled before this call, so it still runs after this screen
                // has started closing.
                presenter.activity.onBackPressed()
            }
            else -> {
                (viewProxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
            }
        }
    }
}
