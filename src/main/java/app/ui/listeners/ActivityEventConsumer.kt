/*
 * Forwards Rx events by op: ops 0 through 5 pass each event to target as a one-argument function,
 * while any other op treats target as a CarConnectionActivity and reacts according to the event
 * type.
 */
package app.ui.listeners

import com.briraren.app.core.bus.event.ReOpenKeyEvent
import com.briraren.app.core.bus.event.UpdateAddressEvent
import com.briraren.app.core.bus.event.keysharing.KeySharingEvent
import com.briraren.app.ui.activity.CarConnectionActivity
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import io.reactivex.functions.Consumer

class ActivityEventConsumer(val target: Any, val op: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when(op) {
            0, 1, 2, 3, 4, 5 -> {
                val func = target as (Any?) -> Any?
                func.invoke(t)
            }
            else -> {
                val activity = target as CarConnectionActivity
                // Events matching none of the three types are ignored; key-sharing and address
                // updates only recheck the car connection.
                when (t) {
                    is KeySharingEvent -> activity.checkForCarConnection()
                    is UpdateAddressEvent -> activity.checkForCarConnection()
                    is ReOpenKeyEvent -> {
                        // The key screen is shown again before the bar refreshes.
                        activity.showFragment(KeyFragment(), false, false, true, null)
                        activity.checkForCarConnection()
                    }
                }
            }
        }
    }
}
