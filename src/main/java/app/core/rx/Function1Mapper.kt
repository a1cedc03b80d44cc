/*
 * Applies the wrapped function to each incoming value and returns the result after a cast picked
 * by caseId. The cast checks the result's runtime type, so a result that does not match throws
 * ClassCastException out of apply. For example, caseId 4 needs a VehicleData, 7 a Publisher, and
 * 13 to 16 a String. Any caseId not listed falls through to the Unit cast.
 */
package app.core.rx

import com.briraren.app.core.manager.car.KeyElement
import com.briraren.app.core.manager.car.VehicleData
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class Function1Mapper(private val function: Function1<Any, Any>, private val caseId: Int) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        when (caseId) {
            // Casting to Unit succeeds only if the function returned the Unit object itself.
            0 -> return function(t) as Unit
            1 -> return function(t) as SingleSource<*>
            2 -> return function(t) as SingleSource<*>
            3 -> return function(t) as Unit
            4 -> return function(t) as VehicleData
            5 -> return function(t) as Unit
            6 -> return function(t) as SingleSource<*>
            7 -> return function(t) as Publisher<*>
            8 -> return function(t) as SingleSource<*>
            9 -> return function(t) as KeyElement
            10 -> return function(t) as SingleSource<*>
            11 -> return function(t) as ObservableSource<*>
            12 -> return function(t) as Unit
            13 -> return function(t) as String
            14 -> return function(t) as String
            15 -> return function(t) as String
            16 -> return function(t) as String
            else -> return function(t) as Unit
        }
    }
}
