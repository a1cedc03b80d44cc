/*
 * Two colour states; ProtectionItem picks Highlighted for the selected card.
 */
package com.briraren.app.ui.view

sealed class ProtectionItemColorState {
    data object Default : ProtectionItemColorState()
    data object Highlighted : ProtectionItemColorState()
}
