/*
 * Turns a TimeoutException into the string "TIMEOUT" so the stream can go on with a value. Any
 * other Throwable is thrown again, so the stream still fails with that error. Every caseId branch
 * behaves the same way.
 */
package app.core.rx

import com.briraren.app.core.manager.car.accm.ACCMCarConnector
import io.reactivex.functions.Function
import java.util.concurrent.TimeoutException

class TimeoutErrorMapper(private val connector: ACCMCarConnector, private val caseId: Int) : Function<Throwable, String> {
    override fun apply(timeoutError: Throwable): String {
        when (caseId) {
            0 -> {
                if (timeoutError is TimeoutException) return "TIMEOUT"
                throw timeoutError
            }
            1 -> {
                if (timeoutError is TimeoutException) return "TIMEOUT"
                throw timeoutError
            }
            else -> {
                if (timeoutError is TimeoutException) return "TIMEOUT"
                throw timeoutError
            }
        }
    }
}
