/*
 * Returns the value a gives for idGenerator's a field and the "next_job_scheduler_id" key when it
 * lies within lowerBound..upperBound, both ends inclusive.
 */
package app.background

import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao_Impl
import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.utils.a
import java.util.concurrent.Callable

class NextJobIdCallable(
        val idGenerator: IdGenerator,
        val upperBound: Int
) : Callable<Int> {
    val lowerBound: Int = 0

    override fun call(): Int {
        val preferenceUtils = idGenerator.a
        val nextId = a(preferenceUtils, "next_job_scheduler_id")
        // An id outside the range resets the stored counter to the lower bound.
        return if (lowerBound <= nextId && nextId <= upperBound) {
            nextId
        } else {
            (preferenceUtils.d() as PreferenceDao_Impl).b(Preference(lowerBound + 1L, "next_job_scheduler_id"))
            lowerBound
        }
    }
}
