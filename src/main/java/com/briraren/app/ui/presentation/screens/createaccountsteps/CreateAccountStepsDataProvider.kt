/*
 * Supplies data to the account-creation steps presenter. Managers are looked up lazily in Koin
 * scopes on first use. Server and user reads run on the io scheduler and deliver to
 * CreateAccountStepsCallback objects on the main thread. Identity types are stored in preferences
 * at most once per flag state. createVerificationStep chooses the next document step from the
 * current step and the user's required documents, and nextVerificationStep records that choice in
 * IdentityManager.
 */
package com.briraren.app.ui.presentation.screens.createaccountsteps

import callbacks.CreateAccountStepsCallback
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.server.IdType
import com.briraren.app.core.model.server.IdTypeCountry
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.UserService
import com.briraren.presentation.provider.BaseDataProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import org.koin.core.qualifier.named

class CreateAccountStepsDataProvider : BaseDataProvider<CreateAccountStepsDef.IPresenter>(), CreateAccountStepsDef.IDataProvider {

    /**
     * userManager and identityManager come from the "userScope" scope and the other three from
     * "environmentScope". getOrCreateScope reuses an existing scope with that id rather than
     * making a second one.
     */
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val identityManager: IdentityManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<IdentityManager>()
    }
    private val createAccountManager: CreateAccountManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }
    private val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }

    override fun fetchIdentityTypes() {
        // identityTypes() runs inside a coroutine bridged to a Single. The !! turns a null
        // response into an exception, which rxSingle sends to the second consumer. Both consumers
        // wrap this provider, tagged 1 and 2.
        rxSingle { restServiceProvider.getService(UserService::class.java)
            .identityTypes()!! }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CreateAccountStepsCallback(this, 1),
                CreateAccountStepsCallback(this, 2))
    }

    override fun loadUserIdentity() {
        // The current user goes to a callback tagged 0, and the empty lambda ignores any error.
        userManager.currentUserObservable
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CreateAccountStepsCallback(this, 0), { })
    }

    override fun saveIdentityTypes(list: List<IdTypeCountry>) {
        val manager = identityManager
        // identity types are only stored once
        if (!manager.preferences.preferences.getBoolean("pref_was_saved", false)) {
            // The manager is reset and given the list in memory, then the list is persisted as
            // JSON with UserManager's Gson. apply writes the preference asynchronously.
            manager.reset()
            manager.setIdentityTypes(list)
            manager.preferences.preferences.edit()
                .putString("pref_identity_types", userManager.gson.toJson(list)).apply()
        }
    }

    override fun clearVoucher() {
        voucherManager.lastCode = null
    }

    /**
     * A voucher counts as present exactly while lastCode is non-null, and clearVoucher sets it
     * back to null.
     */
    override fun hasVoucher(): Boolean = voucherManager.lastCode != null

    /**
     * This checks required_documents, while getUserIdTypes reads requiredDocuments and returns an
     * empty list when the user or that list is null.
     */
    fun hasUserIdType(): Boolean = userManager.user?.required_documents != null

    fun getUserIdTypes(): List<String> = userManager.user?.requiredDocuments ?: emptyList()

    fun createVerificationStep(): IdentityManager.DocumentVerificationStep {
        // hasOnlyId is true when the current step is a DocumentCapture of type ID_CARD, or when
        // the user's required documents are exactly ["ID_CARD"].
        val hasOnlyId = (identityManager.currentStep as? IdentityManager.DocumentVerificationStep.DocumentCapture)?.idType?.type == IdType.Type.ID_CARD || (getUserIdTypes().size == 1 && getUserIdTypes().contains("ID_CARD"))
        // Branches are tested in order, so hasOnlyId wins even with no current step. Example: with
        // no current step and documents ["DRIVING_LICENSE", "ID_CARD"], hasOnlyId is false and the
        // null step gives TypeAndCountryLicense. With a non-ID_CARD capture step and ["ID_CARD",
        // "PASSPORT"], no branch matches and TypeAndCountryIdentity results.
        return when {
            hasOnlyId -> IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity()
            identityManager.currentStep == null -> IdentityManager.DocumentVerificationStep.TypeAndCountryLicense()
            getUserIdTypes().contains("DRIVING_LICENSE") -> IdentityManager.DocumentVerificationStep.TypeAndCountryLicense()
            else -> IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity()
        }
    }

    override fun nextVerificationStep(): IdentityManager.DocumentVerificationStep {
        // Every call builds a fresh step and adds it to IdentityManager, so two calls add two
        // steps. The value returned is the same instance that was added.
        return createVerificationStep().also { identityManager.addVerificationStep(it) }
    }

    override fun cancelCreateAccount() {
        createAccountManager.cancelCreateAccount()
    }
}
