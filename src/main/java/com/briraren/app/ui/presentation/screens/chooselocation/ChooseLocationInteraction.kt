/*
 * Callbacks for list item clicks, back presses and a chosen location.
 */
package com.briraren.app.ui.presentation.screens.chooselocation

interface ChooseLocationInteraction {
    fun onItemClicked(item: ChooseLocationAdapterItem)
    fun onBackPressed()
    fun onLocationSelected(location: String)
}
