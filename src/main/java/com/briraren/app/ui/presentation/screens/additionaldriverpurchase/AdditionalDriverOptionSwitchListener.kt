package com.briraren.app.ui.presentation.screens.additionaldriverpurchase

import com.briraren.app.ui.view.PhoenixOnCheckedChangeListener

/** Writes the additional driver option switch into the purchase view state. */
class AdditionalDriverOptionSwitchListener(
    private val viewState: AdditionalDriverPurchaseViewState,
) : PhoenixOnCheckedChangeListener {

    override fun onCheckedChanged(isChecked: Boolean) {
        viewState.isVisible.value = isChecked
    }
}
