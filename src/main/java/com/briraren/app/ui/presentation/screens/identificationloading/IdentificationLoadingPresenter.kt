/*
 * Shows progress while identity documents upload and validate, then a success state for the reason
 * the upload was made, and routes the user on when they continue. A progress flow from the data
 * provider is collected on the lifecycle scope; each emission is stored, turned into a weighted
 * percentage for the progress views, and can switch the screen to its error state. The on-hold
 * flag is computed once at construction and must be set before the second init block, which uses
 * it to choose the success reason. Analytics go through a manager resolved lazily from Koin.
 */
package com.briraren.app.ui.presentation.screens.identificationloading

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.screens.bookingdetail.bookingDetail
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import com.leanplum.Leanplum
import com.virtuo.customer.R
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class IdentificationLoadingPresenter(
    provider: IdentificationLoadingDataProvider,
    view: IdentificationLoadingViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<IdentificationLoadingDef.IDataProvider, IdentificationLoadingDef.IView>(provider, view), IdentificationLoadingDef.IPresenter, AsyncAnalyticsRetriever {
    /**
     * Both scope properties are the same lifecycle scope, so work launched through either is
     * cancelled together with the screen.
     */
    override val scope: LifecycleCoroutineScope = lifecycleCoroutineScope
    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Resolved from the Koin scope "environmentScope" (qualifier "Environment") on first access
     * only, so the Koin lookup is not done during construction.
     */
    private val analyticsManagerLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    val analyticsManager by analyticsManagerLazy

    /**
     * Reports "Voucher doc sent" when a booking matches the current voucher, otherwise "Identity
     * Check End".
     */
    override fun getScreenName(): String? = with(dataProvider as IdentificationLoadingDataProvider) {
            if (bookingsLazy.value.findBooking(voucherManagerLazy.value.currentVoucher) != null) {
                "Voucher doc sent"
            } else {
                "Identity Check End"
            }
        }

    override fun isSyveFenVerifyPictures(): Boolean = true

    /**
     * Fixed at construction and read by both the success reason and continue routing, so later
     * changes to the document steps do not affect it.
     */
    val onHold: Boolean

    init {
        // True if any step is a selfie-with-credit-card capture, or an identity capture marked
        // required.
        onHold = provider.identityManager.documentSteps.any {
            it is IdentityManager.DocumentVerificationStep.DocumentCapture.CaptureSelfieWithCreditCard ||
                    (it is IdentityManager.DocumentVerificationStep.DocumentCapture.Identity && it.isRequired)
        }
    }

    /**
     * Latest emission from the progress flow; stays null until the first one arrives, and
     * showError reads it to redraw the percentage.
     */
    var progressState: CombinedUploadProgressState? = null

    init {
        // Start flow collector
        scope.launch(Dispatchers.Main) {
            provider.combinedProgressState().collect {
                progressState = it

                // Upload counts for 90% and validation for 10%; for example upload 100 with
                // validation 0 gives 90, and upload 50 with validation 0 gives 45.
                val percentage = ((it.uploadProgress * 0.90) + (it.validationCallProgress * 0.10)).roundToInt()
                VLog.log(it.toString())
                if (it.isInError) {
                    showError(null)
                } else if (view.progressAnimator == null) {
                    with(view) {
                        binding.progressBar.progress = percentage
                        binding.progressTextView.text = context.getString(R.string.percent, percentage)
                    }
                }

                // Matches only these exact values, so the profile is refreshed on every emission
                // where upload is complete and validation has not started.
                if (it.uploadProgress == 100f && it.validationCallProgress == 0f) {
                    provider.refreshProfile()
                }
            }
        }

        view.startLoading(false)

        VLog.log("has document pending : " + provider.identityManager.hasDocumentsPending())
        // No document is pending anymore
        if (!provider.identityManager.hasDocumentsPending()) {
            // Clear data
            provider.identityManager.resetVerification()
            val reason = with(provider) {
                // Precedence is on hold, then voucher booking, then plain sign-up.
                when {
                    onHold -> UploadDocumentReason.OnHold
                    bookingsLazy.value.findBooking(voucherManagerLazy.value.currentVoucher) != null ->
                        UploadDocumentReason.Voucher
                    else -> UploadDocumentReason.Signup
                }
            }

            view.showSuccess(reason)
        } else {
            // Documents are still pending
            provider.identityManager.setUploadInProgress(false)
        }
    }

    override fun fragmentContainerIdentifier() {
    }

    override fun analyticsEnabled() {
    }

    override fun prepare() {
    }

    fun onContinueClicked() {
        // Both bookings are looked up before currentVoucher is cleared, because the voucher lookup
        // depends on it.
        with(dataProvider as IdentificationLoadingDataProvider) {
            val activeBooking = bookingsLazy.value.activeBooking
            val redeemableBooking = bookingsLazy.value.findBooking(voucherManagerLazy.value.currentVoucher)
            voucherManagerLazy.value.currentVoucher = null

            // Same precedence as the success reason, with an extra case: an active booking reopens
            // in the booking flow before falling back to a new location search.
            when {
                onHold -> {
                    analyticsManager.trackEvent(AnalyticsEvent("identity_continue_on_hold"))
                    reselectBottomTab()
                }
                redeemableBooking != null -> {
                    analyticsManager.trackEvent(AnalyticsEvent("identity_continue_voucher"))
                    NavigationUtil.bookingDetail.showConfirmedBookingModal(activity, redeemableBooking)
                }
                activeBooking != null -> {
                    analyticsManager.trackEvent(AnalyticsEvent("identity_continue_pending"))
                    selectBottomCategory(BottomBarable.Category.BOOKINGS)
                    addFragment(MakeBookingContainerFragment.newBookingInstance(activeBooking, null), false)
                }
                else -> {
                    analyticsManager.trackStartSearchBooking("upload document confirmation screen")
                    selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
                    addFragment(NavigationUtil.createSearchLocationFragment(activity), false)
                }
            }
        }
    }

    /**
     * Tracks that the documents have been sent
     */
    fun trackDocumentsSent() {
        analyticsManager.apply {
            with(dataProvider as IdentificationLoadingDataProvider) {
                // The user id can be null; it is then passed as null in the event map.
                val userId = userManagerLazy.value.getUser()?.id
                val hasVoucherPending = bookingsLazy.value.findBooking(voucherManagerLazy.value.currentVoucher) != null

                // Recorded whether or not isAnalyticsEnabled is set; only the calls below depend
                // on that flag.
                trackEvent(AnalyticsEvent("Documents Sent", "Documents_Sent"))

                if (isAnalyticsEnabled) {
                    // Track that a voucher booking exists at this point
                    if (hasVoucherPending) {
                        trackEvent(AnalyticsEvent("Voucher doc sent", "voucher_doc_sent"))
                    }
                    // Record the submission date at Intercom
                    Intercom.client().updateUser(UserAttributes.Builder().withCustomAttribute("Validation Submission Date", Date()).build())

                    com.appsflyer.AppsFlyerLib.getInstance().logEvent(context, "documents_sended", mapOf(
                            "af_customer_user_id" to userId
                    ))

                    Leanplum.track("documents_sended", mapOf(
                            "date" to DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZZ")
                    ))
                }
            }
        }
    }

    fun showError(throwable: Throwable?) {
        // Reads progressState through the view's presenter and uses 0 if no progress has been
        // emitted yet, so the error state still shows a percentage.
        val percentage = ((view as IdentificationLoadingViewProxy).getPresenter() as IdentificationLoadingPresenter).progressState?.let {
            ((it.uploadProgress * 0.90) + (it.validationCallProgress * 0.10)).roundToInt()
        } ?: 0

        (view as IdentificationLoadingViewProxy).binding.run {
            progressTextView.text = (view as IdentificationLoadingViewProxy).context.getString(R.string.percent, percentage)
            progressBar.progress = percentage
            errorGroup.visibility = View.VISIBLE
            // Uses the message of an API exception found in the throwable, otherwise the generic
            // unexpected-error string; a null throwable, as passed from the progress collector,
            // always gets the generic string.
            showErrorBanner(throwable?.findApiException()?.message ?: context.getString(R.string.unexpected_error))
        }
    }

    /** Closes this screen. */
    override fun onCloseClicked() {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
    }
}
