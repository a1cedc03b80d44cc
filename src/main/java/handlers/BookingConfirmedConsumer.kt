package handlers

import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.screens.bookingconfirmed.BookingConfirmedDataProvider
import com.briraren.app.ui.presentation.screens.bookingconfirmed.BookingConfirmedPresenter
import io.reactivex.functions.Consumer

/**
 * Outcomes of the confirmation screen's requests: 0/1 the car connection reset (done, failed),
 * 2/3 the warranty retry (done: the stages are shown again; failed: the error is shown).
 */
class BookingConfirmedConsumer(private val dataProvider: BookingConfirmedDataProvider, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        val presenter = dataProvider.presenter as BookingConfirmedPresenter
        when (kind) {
            0 -> presenter.onLoadingChanged(false)
            1 -> {
                CrashlyticsUtil.recordException(value as Throwable)
                presenter.onLoadingChanged(false)
            }
            2 -> {
                presenter.onLoadingChanged(false)
                presenter.setStages()
            }
            else -> presenter.onError(value as Throwable)
        }
    }
}
