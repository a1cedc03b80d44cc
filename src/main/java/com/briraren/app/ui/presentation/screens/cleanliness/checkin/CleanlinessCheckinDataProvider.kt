/*
 * Builds the on-disk location of cleanliness check-in photos and lazily resolves user-scoped
 * managers from Koin's "userScope" scope, which is created on first use if absent.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.checkin

import com.briraren.app.core.manager.AsyncFeedbackSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import java.io.File
import org.koin.core.qualifier.named

class CleanlinessCheckinDataProvider : BaseDataProvider<CleanlinessCheckinDef.IPresenter>(),
    CleanlinessCheckinDef.IDataProvider {
    private val bookings: Bookings by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }
    private val asyncFeedbackSender: AsyncFeedbackSender by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }

    /**
     * Name example: booking id 42, index 3 gives "cleanliness_42_3"; with no current booking it
     * gives "cleanliness__3". Requires the presenter to be a BasePresenter with an attached
     * activity.
     */
    fun pictureFile(index: Int): File {
        return File((presenter as BasePresenter<*, *>).activity!!.filesDir, "cleanliness_${bookings.currentBooking?.id ?: ""}_$index")
    }
}
