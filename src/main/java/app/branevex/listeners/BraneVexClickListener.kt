/*
 * Handles a click on the BraneVex screen through the presenter held by the proxy. Mode 0 loads the
 * active booking's damages into the presenter's check-in/out manager, resets its extra damages and
 * opens the damage list for an in-rental inventory. Every other mode opens the accident router
 * instead.
 */
package app.branevex.listeners

import android.view.View
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.ui.presentation.screens.accidentrouter.AccidentRouterFragment
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListFragment
import com.briraren.app.ui.presentation.screens.branevex.BraneVexDataProvider
import com.briraren.app.ui.presentation.screens.branevex.BraneVexPresenter
import com.briraren.app.ui.presentation.screens.branevex.BraneVexViewProxy

class BraneVexClickListener(val proxy: BraneVexViewProxy, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val presenter = proxy.presenter as BraneVexPresenter
        when (mode) {
            0 -> {
                val type = CheckInOutManager.InventoryType.DURING_RENTAL
                presenter.checkInOutManager.value.also {
                    // With no active booking, or one whose damages are null, the manager receives
                    // an empty list.
                    it.updateDamages(
                        (presenter.dataProvider as BraneVexDataProvider).bookings.value.findActiveBooking()?.damages
                            ?: emptyList())
                    it.extraDamages = ArrayList()
                }
                presenter.addFragment(DamagesListFragment.newInstance(type), false)
            }
            else -> presenter.addFragment(AccidentRouterFragment(), false)
        }
    }
}
