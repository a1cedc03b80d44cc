/*
 * Runs 3-D Secure handling for payment presenters. updateThreedsecure stores a complete challenge.
 * launch3ds then picks a payment manager and hands the challenge to it, with the presenter's
 * callbacks. The stored challenge is shared state, so launch3ds does nothing until a challenge has
 * been accepted. The base provider's manager is used unless the challenge names a different
 * provider type.
 */
package com.briraren.presentation.provider

import android.content.Context
import com.briraren.app.core.manager.PaymentProviderManager
import com.briraren.app.core.manager.ProcessOutPaymentManager
import com.briraren.app.core.manager.UnknownPaymentManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Threedsecure
import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base

abstract class Base3DSPaymentDataProvider<P> : BasePaymentDataProvider<P>(), PaymentDataProvider
        where P : I3DSPaymentPresenter, P : Base.IPresenter {

    private var threedsecure: Threedsecure? = null
    private var paymentManager : PaymentProviderManager = paymentProviderManager

    protected fun launch3ds() {
        threedsecure?.let { threedsecure ->
            presenter.setBottomBarVisible(true)
            val context = getKoin().get<Context>()
            val paymentProvider = configurationLoader.paymentProvider
            // Example: if the challenge names PROCESSOUT and the configured provider is another
            // type, a ProcessOut manager is built from the key, or an UnknownPaymentManager if
            // there is no key. Types that match or cannot be parsed keep paymentProviderManager.
            val manager = Init.PaymentProviderType.parse(threedsecure.provider)?.takeIf { it != paymentProvider.type }?.let { providerType ->
                when (providerType) {
                    Init.PaymentProviderType.PROCESSOUT -> {
                        paymentProvider.processoutKey?.let {
                            ProcessOutPaymentManager(context, it, true)
                        } ?: UnknownPaymentManager(context, threedsecure.provider.orEmpty())
                    }
                    else -> UnknownPaymentManager(context, threedsecure.provider.orEmpty())
                }
            } ?: paymentProviderManager

            paymentManager = manager
            paymentManager.initialized = true
            paymentManager.handleThreeDSecure(
                presenter.createPaymentContext(),
                threedsecure,
                presenter::askUserFor3DS,
                presenter::on3DSPaymentSuccess,
                presenter::on3DSPaymentError,
                presenter::on3DSPaymentCallbackError
            )
        }
    }

    // Returns true only when a non-null, complete challenge was stored; otherwise the earlier
    // challenge is kept and false is returned.
    fun updateThreedsecure(threedsecure3: Threedsecure?): Boolean {
        return threedsecure3?.let {
            if (it.isComplete) {
                threedsecure = it
                return@let threedsecure
            } else {
                null
            }
        } != null
    }


}
