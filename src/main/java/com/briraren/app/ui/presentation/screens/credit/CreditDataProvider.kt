/*
 * Connects the credit screen to its backend services, its paging state and the Leanplum inbox.
 * Koin supplies the partnership code manager, user manager, preferences and REST provider, each
 * resolved lazily from its named scope. The page counter and pageSize are read by loadCredits in
 * CreditDef. Inbox change callbacks are forwarded to the presenter's view, which needs
 * attachPresenter to have run first.
 */
package com.briraren.app.ui.presentation.screens.credit

import com.briraren.app.core.manager.PartnershipCodeManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import com.leanplum.Leanplum
import org.koin.core.qualifier.named

class CreditDataProvider : BaseDataProvider<CreditPresenter>(), CreditDef.IDataProvider {
    internal val userService: UserService
    private val partnershipCodeManagerLazy by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PartnershipCodeManager>()
    }
    val userManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>() }
    val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<VPreference>() }
    internal val pageSize = 10
    /**
     * Holds the next page to request. loadCredits reads it and then advances it, so successive
     * calls ask for pages 0, 1, 2, and it moves on even when a request fails.
     */
    var page = 0
    val restServiceProvider by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>() }
    /**
     * Reads presenter.view and sends the whole current message list on each change, not just the
     * message that changed.
     */
    private val inboxChangedHandler = VirtuoInboxChangedCallback {
        presenter.view.updateInbox(Leanplum.getInbox().allMessages())
    }

    init {
        // Reading restServiceProvider here resolves the environment scope when the provider is
        // constructed, not when the service is first used.
        userService = restServiceProvider.getService(UserService::class.java) as UserService
    }

    override fun attachPresenter(presenter: BasePresenter<*, *>) {
        super<BaseDataProvider>.attachPresenter(presenter)
        // Registered after super so that presenter is set before any callback can fire; the
        // handler stays registered until unregisterInboxHandler removes it.
        Leanplum.getInbox().addChangedHandler(inboxChangedHandler)
    }

    override fun unregisterInboxHandler() {
        Leanplum.getInbox().removeChangedHandler(inboxChangedHandler)
    }

    fun getPartnershipCodeManager(): PartnershipCodeManager {
        return partnershipCodeManagerLazy
    }
}
