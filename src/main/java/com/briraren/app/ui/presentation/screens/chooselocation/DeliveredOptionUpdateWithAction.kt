/*
 * Click callback that ignores the clicked view and asks the holder's interaction to go back.
 */
package com.briraren.app.ui.presentation.screens.chooselocation

import android.view.View

private class DeliveredOptionUpdateWithAction(
    private val holder: ChooseLocationViewHolder.DeliveredOptionViewHolder,
): (View) -> Unit {
    override fun invoke(view: View) {
        holder.interaction.onBackPressed()
    }
}
