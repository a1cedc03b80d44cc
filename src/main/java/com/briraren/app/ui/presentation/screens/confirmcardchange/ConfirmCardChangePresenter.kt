/*
 * Presenter for the card change confirmation popin. It passes its provider and view proxy to
 * BasePresenter, typed by the generic Base interfaces, and holds a Koin-injected RxBus.
 */
package com.briraren.app.ui.presentation.screens.confirmcardchange

import com.briraren.presentation.definition.Base
import com.briraren.app.core.bus.RxBus
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.component.inject

class ConfirmCardChangePresenter(
        provider: ConfirmCardChangeDataProvider,
        view: ConfirmCardChangeViewProxy
): BasePresenter<Base.IDataProvider, Base.IView>(provider, view), ConfirmCardChangeDef.IPresenter {
    /**
     * Resolved by Koin on first access, not at construction.
     */
    val rxBus: RxBus by inject()
}
