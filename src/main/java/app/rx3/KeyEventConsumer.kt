/*
 * Takes items from a reactive stream and sends them either to a plain function or to key-screen
 * handlers on a presenter, depending on mode.
 */
package app.rx3

import com.briraren.app.core.bus.event.DisconnectedEvent
import com.briraren.app.core.bus.event.keysharing.KeySharingEvent
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.key.KeyPresenter
import io.reactivex.functions.Consumer

/**
 * Consumer that either forwards to a function (modes 0 to 13) or handles key events for a [KeyPresenter].
 */
class KeyEventConsumer(val target: Any, val mode: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(any: Any) {
        // Modes 0 through 13 need target to be a one-argument function. Any other value, including
        // negative modes, needs target to be a KeyPresenter, or the cast throws.
        when (mode) {
            in 0..13 -> (target as (Any?) -> Any?).invoke(any)
            else -> {
                val presenter = target as KeyPresenter
                // A disconnect switches the bottom bar to the profile category. Items of types
                // other than these two events are ignored.
                if (any is DisconnectedEvent) {
                    presenter.selectBottomCategory(BottomBarable.Category.PROFILE)
                } else if (any is KeySharingEvent) {
                    presenter.onKeySharingEvent()
                }
            }
        }
    }
}
