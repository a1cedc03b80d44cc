/*
 * Signals a protection change: a selected protection with an optional tire protection id, or up to
 * date.
 */
package com.briraren.app.core.manager

sealed class ProtectionModificationEvent {

    data class ProtectionSelected(
        val protectionId: String,
        val tireProtectionId: String?,
    ) : ProtectionModificationEvent()

    data object UpToDate : ProtectionModificationEvent()
}
