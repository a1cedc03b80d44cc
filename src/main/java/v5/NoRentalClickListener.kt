/*
 * Makes clicks on the no-rentals-yet row open navigation through the presenter, and every kind
 * takes the same path.
 */
package v5

import android.view.View

import com.briraren.app.ui.presentation.screens.bookings.BookingsPresenter
import com.briraren.app.ui.presentation.screens.bookings.BookingsViewHolder
import com.briraren.app.ui.presentation.screens.bookings.BookingsViewProxy

class NoRentalClickListener constructor(val holder: BookingsViewHolder.NoRentalYetViewHolder, val kind: Int)
: View.OnClickListener {

    override fun onClick(v: View?) = when (kind) {
        // The casts throw unless interaction is a BookingsViewProxy and its presenter is a
        // BookingsPresenter.
        0 -> {
            (holder.interaction as BookingsViewProxy)
                .let { viewProxy: BookingsViewProxy ->
                    (viewProxy.presenter as BookingsPresenter).openNavigation()
                }
        }
        else -> {
            (holder.interaction as BookingsViewProxy)
                .let { viewProxy: BookingsViewProxy ->
                    (viewProxy.presenter as BookingsPresenter).openNavigation()
                }
        }
    }
}
