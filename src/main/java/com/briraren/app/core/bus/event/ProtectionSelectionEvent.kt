/*
 * Selection events: a change to a chosen protection id or to none, or an UpToDate signal.
 */
package com.briraren.app.core.bus.event

sealed class ProtectionSelectionEvent {
    sealed class ValueChangeEvent : ProtectionSelectionEvent()
    data class ProtectionSelected(val protectionId: String) : ValueChangeEvent()
    data object NoProtectionSelected : ValueChangeEvent()

    data object UpToDate : ProtectionSelectionEvent()
}
