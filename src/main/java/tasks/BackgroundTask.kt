package tasks

import com.briraren.app.core.manager.ProcessOutPaymentManager
import com.briraren.app.core.util.CrashlyticsUtil
import com.leanplum.actions.internal.ActionsTrigger
import com.leanplum.actions.internal.Priority
import com.leanplum.internal.ActionManager
import com.leanplum.actions.internal.a

/**
 * One Runnable serves five unrelated jobs. The mode picks the job, and the four untyped params are
 * cast to that job's argument types, so callers must pass them in the branch's order. A mismatch
 * fails at the cast inside run.
 */
class BackgroundTask(val param1: Any?, val param2: Any?, val param3: Any?, val param4: Any?, val mode: Int): Runnable{

    override fun run() {
        when(mode) {
            // Modes 0 to 2 were CleverTap's, datatransport's and ExoPlayer's own lambdas on their private
            // members; the served libraries run their own.
            0, 1, 2 -> throw UnsupportedOperationException("library-internal task, mode $mode")
            // Only here may param1 and param4 be null. The other branches cast to non-null types,
            // so a null argument there fails at the cast.
            3 -> endThreeDSCapture(param1 as Exception?, param2 as ProcessOutPaymentManager.ThreeDSPaymentHandler, param3 as (String?) -> Unit, param4 as String?)
            // The list's element type is left unchecked, as in the original call
            else -> a(param1 as ActionManager, param2 as List<Nothing>, param3 as Priority, param4 as ActionsTrigger)
        }
    }

    private fun endThreeDSCapture(
        error: Exception?,
        threeDSPaymentHandler: ProcessOutPaymentManager.ThreeDSPaymentHandler,
        onPaymentSuccess: (String?) -> Unit,
        fraudResponse: String?
    ) {
        // The error path gets both the exception and its string form. The success path passes
        // fraudResponse, which may be null.
        if (error != null) {
            CrashlyticsUtil.log("3DS Capture failure")
            CrashlyticsUtil.recordException(Exception("No callback URL found for 3DS"))
            threeDSPaymentHandler.onPaymentError.invoke(error, error.toString())
        } else {
            CrashlyticsUtil.log("3DS Capture success")
            onPaymentSuccess.invoke(fraudResponse)
        }
    }
}
