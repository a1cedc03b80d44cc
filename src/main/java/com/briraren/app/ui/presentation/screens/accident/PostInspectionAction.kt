package com.briraren.app.ui.presentation.screens.accident

import com.briraren.app.core.model.InspectionRequest
import com.briraren.app.core.net.request.InspectionService
import com.briraren.app.ui.presentation.screens.accidentfinished.AccidentFinishedFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Posts the inspection report and uploads its pictures.
 */
class PostInspectionAction(
    private val provider: AccidentDataProvider,
    private val request: InspectionRequest
) {
    /**
     * Any failure but a cancellation, from posting or from uploading images, ends in the error
     * branch; a cancellation is rethrown.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun execute() {
        try {
            val savedDamageRequest = provider.restServiceProvider
                .getService(InspectionService::class.java)
                ?.inspection(request)

            // Upload associated pictures
            provider.uploadDamageImages(request.bookingId, savedDamageRequest)
            // refresh the bookings in IO
            withContext(Dispatchers.IO) {
                // Refresh errors are handled inside the action, so a failed refresh still shows
                // the finished screen.
                RefreshBookingsAction(provider).execute()
            }
            // everything went fine, display the finished screen
            (provider.presenter as AccidentPresenter).apply {
                setNavigationVisible(false)
                addFragment(AccidentFinishedFragment(), false)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            (provider.presenter as AccidentPresenter).apply {
                setNavigationVisible(false)
                handleError(e)
                // After the error is shown, the flow steps back one step instead of staying on the
                // current one.
                goToPreviousStep()
            }
        }
    }
}
