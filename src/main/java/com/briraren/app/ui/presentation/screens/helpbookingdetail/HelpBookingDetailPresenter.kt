/*
 * Builds the help-center screen for one booking and routes taps from its list. On construction it
 * reads the booking from the data provider and sets the app bar title. It shows the contact button
 * only when the booking has specific issues, and it submits the generic issues for the context to
 * the view's adapter. Taps on questions or claims are logged through a lazily resolved analytics
 * manager, then replace the current fragment with a question or claim-creation screen; the contact
 * button adds a contact fragment on top instead. Several methods cast dataProvider back to
 * HelpBookingDetailDataProvider to reach fields the interface type lacks.
 */
package com.briraren.app.ui.presentation.screens.helpbookingdetail

import com.briraren.presentation.definition.Base

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.contact.ContactFragment
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.app.ui.presentation.screens.help.HelpCenterClaim
import com.briraren.app.ui.presentation.screens.help.HelpCenterListItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterQuestion
import com.briraren.app.ui.presentation.screens.help.HelpCenterSectionHeader
import com.briraren.app.ui.presentation.screens.helpquestion.HelpQuestionFragment
import com.virtuo.customer.R
import kotlin.Lazy
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Help Center Claim by Booking")
class HelpBookingDetailPresenter(
    provider: HelpBookingDetailDataProvider,
    view: HelpBookingDetailViewProxy
) :
    BasePresenter<HelpBookingDetailDef.IDataProvider, Base.IView>(provider, view),
    HelpBookingDetailDef.IPresenter {

    /**
     * Resolved from the Koin "environmentScope" scope on first use, which happens only in the
     * click handlers, so building the screen does no analytics lookup.
     */
    private val analyticsManager: Lazy<AnalyticsManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    init {
        val booking = provider.booking
        // Delivery bookings are titled by street address, others by the parking found for
        // parkingId; a missing address or parking gives an empty string in the formatted title.
        val title = if (booking.isDelivery) {
            booking.deliveryAddress?.streetAddress.orEmpty()
        } else {
            provider.environmentLocations.findParkingById(booking.parkingId)?.name.orEmpty()
        }
        val questionContextType = provider.questionContextType
        val specificIssues = HelpUtil.sanitizeRelatedBooking(
            questionContextType,
            provider.configurationLoader,
            booking
        )
        // True only when the sanitized specific issues are non-null and non-empty; it controls
        // just the contact button, while the list below shows the generic issues.
        val displaySpecificIssues = specificIssues.isNullOrEmpty().not()

        val genericIssues = provider.configurationLoader.getCommonIssuesForContext(
            questionContextType
        )
        view.binding.appBarLayout.setTitle(view.context.getString(R.string.help_center_booking_issues_title, title))
        view.binding.contactButton.isVisible = displaySpecificIssues

        val items = mutableListOf<HelpCenterListItem>()
        // With no generic issues the block is skipped, so the adapter receives an empty list and
        // no header.
        genericIssues.takeIf { array -> array.isNotEmpty() }?.also { issues ->
            issues.forEachIndexed { i, issue ->
                if (issue.isClaim) {
                    // An issue flagged as a claim but with a null claim adds nothing, and the same
                    // holds for a null question below.
                    issue.claim?.also {
                        // isFirstOfSection checks whether items is still empty rather than whether
                        // i is 0, so if issue 0 yields nothing, issue 1 becomes first;
                        // isLastOfSection uses the source index, so it is set only when the final
                        // issue yields an item.
                        items.add(
                            HelpCenterClaim(
                                it,
                                isFirstOfSection = items.isEmpty(),
                                isLastOfSection = i == issues.size - 1
                            )
                        )
                    }
                } else {
                    issue.question?.also {
                        items.add(
                            HelpCenterQuestion(
                                it,
                                isFirstOfSection = items.isEmpty(),
                                isLastOfSection = i == issues.size - 1
                            )
                        )
                    }
                }
            }
            // The header goes in at index 0 after the loop, so the first-of-section flag lands on
            // the row directly under it.
            if (items.isNotEmpty()) {
                val title = view.context.getString(R.string.help_center_generic_issue_header)
                items.add(0, HelpCenterSectionHeader(title))
            }
        }
        // The adapter gets its own ArrayList copy rather than the mutable list built here.
        view.adapter.submitItems(ArrayList(items))
    }

    override fun onItemClick(helpCenterListItem: HelpCenterListItem) {
        when (helpCenterListItem) {
            is HelpCenterQuestion -> {
                // The last argument is true for questions and false for claims in the branch
                // below.
                analyticsManager.value.trackBookingCommonIssueSelected(
                    (dataProvider as HelpBookingDetailDataProvider).questionContextType.context,
                    helpCenterListItem.question.code,
                    true
                )
                replaceFragment(
                    HelpQuestionFragment.newInstance(
                        dataProvider.questionContextType,
                        helpCenterListItem.question,
                        true
                    ), false, false
                )
            }
            is HelpCenterClaim -> {
                analyticsManager.value.trackBookingCommonIssueSelected(
                    (dataProvider as HelpBookingDetailDataProvider).questionContextType.context,
                    helpCenterListItem.claim.code,
                    false
                )
                // The claim type only adds an extra analytics event; every claim, including logged
                // unknown types, then opens the claim screen with the booking id.
                when (helpCenterListItem.claim.type) {
                    Init.ClaimType.PARKING_REFUND -> {
                        analyticsManager.value.trackParkingRefund(
                            "helpcenter_claimbooking",
                            (dataProvider as HelpBookingDetailDataProvider).questionContextType.context
                        )
                    }
                    Init.ClaimType.INVOICE_INQUIRY -> {
                        analyticsManager.value.trackInvoiceInquiry(
                            "helpcenter_claimbooking",
                            (dataProvider as HelpBookingDetailDataProvider).questionContextType.context
                        )
                    }
                    Init.ClaimType.ACCOUNT_NOT_VALIDATED -> {
                        // Unlike the two cases above, this event passes only a source label and no
                        // question context.
                        analyticsManager.value.trackAccountNotValidated("helpcenter_home")
                    }
                    else -> {
                        VLog.e(helpCenterListItem.toString())
                    }
                }
                replaceFragment(
                    CreateClaimFragment.newInstance(
                        helpCenterListItem.claim,
                        dataProvider.booking.id
                    ), false, false
                )
            }
            else -> Unit
        }
    }

    override fun onSearchClick() {

        val analytics = analyticsManager.value
        val provider = dataProvider as HelpBookingDetailDataProvider
        // This context is derived from the user, their bookings and the async sender rather than
        // from provider.questionContextType, and is used only in the analytics event.
        val helpContext = HelpUtil.getQuestionContext(
            provider.userManager, provider.bookings, provider.asyncBookingSender
        ).context

        CrashlyticsUtil.log("click on contact from a booking detail in help center")
        analytics.logEvent(
            AnalyticsEvent(
                bundleOf("context" to helpContext),
                "Booking claim button",
                "Help_need_help_booking",
                helpContext
            )
        )

        // addFragment keeps this screen beneath the contact screen, which receives the same
        // sanitized specific issues that decided the button's visibility, with the context fixed
        // to BOOKING.
        addFragment(
            ContactFragment.newInstance(
                HelpUtil.sanitizeRelatedBooking(
                    provider.questionContextType,
                    provider.configurationLoader,
                    provider.booking
                ),
                true,
                helpContext = Init.QuestionContextType.BOOKING
            ), false
        )
    }

    /**
     * Returns an empty string for every booking.
     */
    override fun getBookingTitle(booking: Booking): String = ""

    override fun onContactSupport() {

    }

    /**
     * Looks the id up as a parking and returns its name, or an empty string when none matches.
     */
    override fun getLocalizedLabel(locationId: String): String = (dataProvider as HelpBookingDetailDataProvider).environmentLocations.findParkingById(locationId)?.name ?: ""

    /**
     * Returns the parking's thumbnail image URL, not a name, or an empty string when no parking
     * matches.
     */
    override fun getLocalizedText(locationId: String): String = (dataProvider as HelpBookingDetailDataProvider).environmentLocations.findParkingById(locationId)?.thumbImageUrl ?: ""

    override fun onRefresh() {

    }
}
