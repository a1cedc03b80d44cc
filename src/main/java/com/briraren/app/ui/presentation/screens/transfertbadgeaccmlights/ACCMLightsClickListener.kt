/*
 * Forwards a click to SolmeZaACCMLightsViewProxy and picks the reaction from the position fixed at
 * construction, not from the clicked view.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgeaccmlights

import android.view.View

class ACCMLightsClickListener(
    val viewProxy: SolmeZaACCMLightsViewProxy,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Position 0 sets Red before calling blink(). Position 1 and every other value, negatives
        // included, call onActionClicked().
        when (position) {
            0 -> {
                viewProxy.color = SolmeZaACCMLightsViewProxy.Color.Red
                viewProxy.blink()
            }
            1 -> {
                viewProxy.onActionClicked()
            }
            else -> {
                viewProxy.onActionClicked()
            }
        }
    }
}
