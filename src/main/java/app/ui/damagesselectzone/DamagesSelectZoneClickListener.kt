/*
 * Turns each click on the damage zone screen into either back navigation or the opening of one
 * named car zone on the presenter.
 */
package app.ui.damagesselectzone

import android.view.View
import com.briraren.app.ui.presentation.screens.damagesselectzone.DamagesSelectZonePresenter
import com.briraren.app.ui.presentation.screens.damagesselectzone.DamagesSelectZoneViewProxy

/**
 * Click handler shared by the zone selection views; [mode] picks the action.
 */
class DamagesSelectZoneClickListener(val proxy: DamagesSelectZoneViewProxy, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Example: mode 3 opens "roof". Mode 0 goes back, and 1 to 5 open front, inside, roof,
        // left and right. Any other value, such as 6 or -1, falls to the else branch and opens
        // "rear".
        when(mode) {
            // The proxy's presenter must be a DamagesSelectZonePresenter in every branch, or the
            // cast throws.
            0 -> (proxy.presenter as DamagesSelectZonePresenter).activity.onBackPressed()
            1 -> (proxy.presenter as DamagesSelectZonePresenter).openZone("front")
            2 -> (proxy.presenter as DamagesSelectZonePresenter).openZone("inside")
            3 -> (proxy.presenter as DamagesSelectZonePresenter).openZone("roof")
            4 -> (proxy.presenter as DamagesSelectZonePresenter).openZone("left")
            5 -> (proxy.presenter as DamagesSelectZonePresenter).openZone("right")
            else -> (proxy.presenter as DamagesSelectZonePresenter).openZone("rear")
        }
    }
}
