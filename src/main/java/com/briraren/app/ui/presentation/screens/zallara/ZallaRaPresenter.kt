/*
 * Drives the id-type screen from the data provider's state. On creation it subscribes to the bus,
 * then resets confirmation through the identity manager and renders once. Each render passes the
 * chosen country, its display name, the offered id types, the selection and the confirmed flag.
 * The bus subscription lives in a composite that is cleared on destroy. The analytics manager is
 * resolved lazily from the environment scope.
 */
package com.briraren.app.ui.presentation.screens.zallara

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.core.util.resetDocumentFlow
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaDef.IDataProvider
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaDef.IPresenter
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaDef.IView
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation("Identity Check Id Card")
class ZallaRaPresenter(dataProvider: ZallaRaDataProvider,
                              viewProxy: ZallaRaViewProxy) :
        BasePresenter<IDataProvider, IView>(dataProvider, viewProxy), IPresenter {

    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    private val disposables : CompositeDisposable
    private val rxBus by inject<RxBus>()

    init {
        disposables = CompositeDisposable()
        // Refresh the screen whenever an event is published on the bus
        disposables.add(rxBus.subject.subscribe {
            viewProxy.render(dataProvider.userId,
                    VirtuoPhoneNumberUtil.getCountryDisplayName(dataProvider.userId),
                    dataProvider.getAvailableIdTypes(),
                    dataProvider.getSelectedIdType(),
                    dataProvider.isIdentityConfirmed())
        })

        // Called before the initial render, so the confirmed flag that this render reads is the
        // one after the reset.
        dataProvider.identityManager.setIdentityConfirmed(false)
        viewProxy.render(dataProvider.userId,
                VirtuoPhoneNumberUtil.getCountryDisplayName(dataProvider.userId),
                dataProvider.getAvailableIdTypes(),
                dataProvider.getSelectedIdType(),
                dataProvider.isIdentityConfirmed())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the bus subscription, so later events no longer re-render this view.
        disposables.clear()
    }

    /**
     * Returns true without touching the document flow while the identity is unconfirmed. Only once
     * it is confirmed does it call resetDocumentFlow, and it returns that call's result.
     */
    override fun isSyveFenVerifyPictures(): Boolean =
            !(dataProvider as ZallaRaDataProvider).isIdentityConfirmed() ||
            NavigationUtil.resetDocumentFlow(activity)
}
