/*
 * Forwards a click to SolmeZaInversLightsViewProxy and picks the reaction from the position fixed
 * at construction.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgeinverslights

import android.view.View

class InversLightsClickListener(
    val viewProxy: SolmeZaInversLightsViewProxy,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Position 0 sets Yellow before calling blink(). Position 1 and any other value call
        // onActionClicked().
        when (position) {
            0 -> {
                viewProxy.color = SolmeZaInversLightsViewProxy.Color.Yellow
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
