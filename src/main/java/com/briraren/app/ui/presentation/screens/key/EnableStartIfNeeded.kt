package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.CarConnector
import io.reactivex.Observable

/** Enables the engine start on the connected car. */
class EnableStartIfNeeded(private val connector: CarConnector) : (Unit) -> Observable<*> {
    override fun invoke(unit: Unit): Observable<*> = connector.enableStart()
}

/** The answer of the enable-start command is not used further. */
object EnableStartIfNeededResult : (Any?) -> Unit {
    override fun invoke(result: Any?) = Unit
}
