/*
 * Provides a function that ignores its Unit argument and returns whatever the connector's
 * enableStart call returns.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.CarConnector

internal class KeyDataProviderEnableStartIfNeededCommand(
    private val connector: CarConnector
) : (Unit) -> Any? {
    override fun invoke(it: Unit): Any? {
        return connector.enableStart()
    }
}
