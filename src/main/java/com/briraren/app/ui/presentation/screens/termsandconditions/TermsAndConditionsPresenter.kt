/*
 * Drives the terms screen: the constructor works out whether the user still has terms to accept,
 * builds one list entry per country of the cached rental terms plus an optional insurance entry,
 * and sets up the toolbar, list and buttons of the view. After a decision, acceptTerms or the
 * refusal dialog's callback clears mandatory and calls proceedAfterTerms, which picks the next
 * screen. Only acceptTerms sets validated, and only a validated path can lead to the voucher
 * screen.
 */
package com.briraren.app.ui.presentation.screens.termsandconditions

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.event.TermAndConditionValidatedEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.core.util.goToStartOfDocumentUploadFlow
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.decorator.VerticaListDecorator
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.addvoucher.AddVoucherFragment
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

@AnalyticsLoggerAnnotation
class TermsAndConditionsPresenter(
    provider: TermsAndConditionsDataProvider,
    view: TermsAndConditionsViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    titleToolbar: String,
    var accepted: Boolean,
    var mandatory: Boolean,
    private val notifyValidated: Boolean,
    private val signUpFlow: Boolean,
) : BasePresenter<TermsAndConditionsDef.IDataProvider, TermsAndConditionsViewProxy>(provider, view),
    TermsAndConditionsDef.IPresenter, AsyncAnalyticsRetriever {

    private var validated = false

    init {
        // True only when accepted is false, a user is logged in, rental terms are cached, and
        // either their version is above the user's rentalTermVersion or the user's rental term is
        // pending; for example, cached version 3 against user version 2 gives true.
        val userAlreadyAccepted = !accepted && provider.userManager.run {
            val user = this.user
            // the terms have to be accepted when the back office version is newer than the user's one or still pending
            if (this.isLoggedIn() && user != null) {
                val cgv = provider.configurationLoader.termsCacheMap["rental"]
                if (cgv != null) {
                    cgv.version > user.rentalTermVersion || user.isRentalTermPending
                } else {
                    false
                }
            } else {
                false
            }
        }

        // Once true, whether from the argument or from the check above, it shows the confirm and
        // refuse buttons and hides the close menu item.
        this.accepted = accepted || userAlreadyAccepted


        // With no rental entry the list starts empty, leaving at most the insurance item.
        val cgvCountries = provider.configurationLoader.termsCacheMap["rental"]?.countries.orEmpty()

        CrashlyticsUtil.log("[TermsAndConditionsPresenter] cgvCountries size=${cgvCountries.size}")
        val items = cgvCountries.map { country: Init.TermCountry ->
            CrashlyticsUtil.log("[TermsAndConditionsPresenter] cgvCountryCode=${country.code}")
            val name: String = VirtuoPhoneNumberUtil.getCountryDisplayName(country.code).orEmpty()
            val pdfUrl = country.url
            // Looks the flag up by name, so country code FR maps to flag_fr; getIdentifier returns
            // 0 when no such drawable exists, and that 0 is stored in the item.
            val flagRes = context.resources.getIdentifier(
                "flag_${country.code.lowercase(Locale.getDefault())}",
                "drawable", context.packageName)

            TermItem(
                label = name,
                url = pdfUrl,
                drawable = flagRes
            )
        }.toMutableList()
        CrashlyticsUtil.log("[TermsAndConditionsPresenter] cgvItems=$items")

        val insurance = provider.configurationLoader.searchCacheMap["insurance"]

        // Appended after all country entries, so insurance is always last when present.
        if (insurance != null) items.add(TermItem(
            label = context.getString(R.string.general_conditions_of_insurance),
            url = insurance,
            drawable = R.drawable.ic_insurance
        ))

        with(view.binding) {
            matToolbar.title = titleToolbar
            // Any menu item triggers back navigation; returning true marks the click as handled.
            matToolbar.setOnMenuItemClickListener {
                activity?.onBackPressed()
                true
            }

            recyclerView.adapter = view.TermAndConditionItemAdapter(items)
            recyclerView.addItemDecoration(VerticaListDecorator(view.context.resources.getDimensionPixelSize(R.dimen.horizontal_list_spacing)))

            confirmButton.isVisible = this@TermsAndConditionsPresenter.accepted
            refuseButton.isVisible = this@TermsAndConditionsPresenter.accepted
            matToolbar.menu.findItem(R.id.action_close)?.isVisible = this@TermsAndConditionsPresenter.accepted.not()
        }
    }

    override fun getScreenName(): String {
        return if (this.signUpFlow) "Sign Up Terms" else "TermsAndCondition"
    }

    override fun analyticsEnabled() = Unit

    override fun fragmentContainerIdentifier() = Unit

    fun retrieveAnalytics() = Unit

    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    override val isMandatory: Boolean
        get() {
            return mandatory || (this as Any) is SyveFenVerifyPicturesPresenter
        }

    /**
     * validated must be set before proceedAfterTerms, which reads the voucher code only for
     * validated terms. The event follows it, so it reaches the screen shown again under the terms.
     */
    fun acceptTerms() {
        // Hides the navigation that the view's confirm button made visible before it called
        // validCgv(true).
        setNavigationVisible(false)
        validated = true
        this.mandatory = false
        proceedAfterTerms()
        // Skipped when notifyValidated is false or when the activity is not a ContainerActivity.
        if (notifyValidated) {
            (activity as? ContainerActivity)?.post(TermAndConditionValidatedEvent())
        }
    }

    fun proceedAfterTerms() {
        // After a refusal validated stays false, so the voucher manager is not read and the code
        // is null.
        val voucherCode = if (validated) (this@TermsAndConditionsPresenter.dataProvider as TermsAndConditionsDataProvider).voucherManager.pendingVoucher else null

        // A null, empty or whitespace-only code counts as none, so a pending code of "  " falls
        // through to the sign-up or back branches.
        if (voucherCode.isNullOrBlank().not()) {
            selectBottomCategory(BottomBarable.Category.BOOKINGS)
            addFragment(AddVoucherFragment(), true)
        } else if (signUpFlow) {
            // Reached only during sign-up without a usable voucher code; a host that is not a
            // ContainerActivity is passed on as null.
            NavigationUtil.goToStartOfDocumentUploadFlow(activity as? ContainerActivity)
        } else {
            // Outside sign-up the screen is simply left; with no activity nothing happens.
            activity?.onBackPressed()
        }
    }

    /**
     * One list row: label may be empty when no display name is found, and drawable may be 0 after
     * the flag lookup.
     */
    data class TermItem(
        val label: String,
        val url: String,
        @DrawableRes val drawable: Int
    )

}
