/*
 * Runs the claim form. It reads the claim type, booking id and picture state from the shared
 * ClaimViewModel, fills the title and subtitle, shows the parking amount field when needed, and
 * keeps the submit button enabled only while isFormValid passes. A coroutine on the lifecycle
 * scope watches pictureState and redraws the preview whenever a picture is selected. submitClaim
 * checks the form again, registers any picture with the async image manager and sends a
 * CreateClaimRequest through the data provider. onClaimSent logs analytics, leaves the screen and
 * shows a success banner.
 */
package com.briraren.app.ui.presentation.screens.createclaim

import androidx.appcompat.app.AlertDialog
import android.net.Uri
import android.os.Handler
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.CreateClaimRequest
import com.briraren.app.core.model.server.Picture
import com.briraren.app.core.manager.PictureContext
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showSuccessBannerFromResource
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.virtuo.customer.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Claim Form")
class CreateClaimPresenter(
    dataProvider: CreateClaimDataProvider,
    view: CreateClaimViewProxy,
    val lifecycleScope: LifecycleCoroutineScope,
    val viewModel: ClaimViewModel
) : BasePresenter<CreateClaimDef.IDataProvider, CreateClaimDef.IView>(
    dataProvider, view
),
    CreateClaimDef.IPresenter {
    /**
     * Resolved from the Koin "environmentScope" scope on first use, which is the display event
     * logged in init.
     */
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }


    init {
        // The collector runs for as long as the lifecycle scope lasts, so each new PictureSelected
        // value redraws the preview and rechecks the button.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.pictureState.collect {
                if (it is ClaimViewModel.ClaimPictureState.PictureSelected) {
                    showPicture()
                }
            }
        }

        val claim = viewModel.claim
        val claimData = claim.code
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "Claim_Form_Display",
                params = bundleOf(
                    "claim" to claimData, "context" to HelpUtil.getQuestionContext(
                        dataProvider.userManager,
                        dataProvider.bookings,
                        dataProvider.asyncBookingSender
                    ).context
                )
            )
        )

        view.binding.apply {
            title.text = claim.title
            subtitle.text = claim.description
            // This sets the starting button state. It is false whenever any required field starts
            // out empty.
            createClaim.isEnabled = isFormValid()

            // Uses the same two conditions as the amount check in isFormValid, so the field is
            // never required while it is hidden.
            parkingAmountLayout.isVisible =
                dataProvider.featureManager.isEnabled(Feature.AutomaticParkingRefund) && viewModel.claim.isAmountRequired
        }


        // Applies a picture that is already selected while the presenter is being built; with
        // state None it does nothing.
        showPicture()
    }

    override fun isSyveFenVerifyPictures(): Boolean {
            // Calling this clears the picture selection, so showPicture returns early afterwards
            // and a picture requirement fails validation.
            viewModel.pictureState.value = ClaimViewModel.ClaimPictureState.None
            return (this as Any) is SyveFenVerifyPicturesPresenter
        }

    /** Asks whether to discard the claim; confirming backs out of the flow. */
    fun showCloseDialog() {
        val activity = activity ?: return
        AlertDialog.Builder(activity)
            .setMessage(R.string.claim_close_dialog_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> activity.onBackPressed() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onClaimSent() {

        val claimData = viewModel.claim.code
        // The cast is needed because userManager, bookings and asyncBookingSender come from the
        // concrete provider.
        val provider = dataProvider as CreateClaimDataProvider

        analyticsManager.trackEvent(
            AnalyticsEvent(
                bundleOf(
                    "context" to HelpUtil.getQuestionContext(
                        provider.userManager,
                        provider.bookings,
                        provider.asyncBookingSender
                    ).context,
                    "claim" to claimData,
                ),
                "Claim form successfully sent",
                "Claim_Form_Successfully_Sent",
                claimData
            ))

        AndroidUtil.hideKeyboard(activity)
        activity!!.onBackPressed()
        showSuccessBannerFromResource(R.string.claim_sent_message, delayed = true)
    }

    // Every field the claim type requires must be filled in
    private fun isFormValid(): Boolean {
        val claim = viewModel.claim
        val viewProxy = view as CreateClaimViewProxy
        // Each required field adds one result. A claim with no requirements leaves the list empty,
        // and all() on an empty list returns true.
        val validConditions = mutableListOf<Boolean>()
        if (claim.isContentRequired) {
            viewProxy.binding.claimText.text?.toString().let { validConditions.add(!it.isNullOrBlank()) }
        }

        if (claim.isPictureRequired) {
            // Only PictureSelected counts. For example, if text and a picture are required and
            // only the text is filled, the list is [true, false] and the form is invalid.
            validConditions.add(viewModel.pictureState.value is ClaimViewModel.ClaimPictureState.PictureSelected)
        }


        if (claim.isAmountRequired &&
            (dataProvider as CreateClaimDataProvider).featureManager.isEnabled(Feature.AutomaticParkingRefund)
        ) {
            viewProxy.binding.parkingAmount.text?.toString().let {
                validConditions.add(!it.isNullOrBlank())
            }
        }


        return validConditions.all { it }
    }


    override val coroutineScope: CoroutineScope get() = lifecycleScope


    private fun showPicture() {
        // With no picture there is nothing to load.
        if (viewModel.pictureState.value == ClaimViewModel.ClaimPictureState.None) return

        // The file is built from the same directory and name that submitClaim attaches, so the
        // preview and the upload use one path.
        val file = File(viewModel.imagePicker.imageDir, viewModel.claimFileName())
        val viewProxy = view as CreateClaimViewProxy
        // The image URI is set in a message posted to the handler's looper, not synchronously
        // within this call.
        Handler().post { viewProxy.binding.pic.setImageURI(Uri.fromFile(file)) }
        val isFullyConfirmed = isFormValid()

        viewProxy.binding.createClaim.isEnabled = isFullyConfirmed
    }

    /**
     * With send false this only refreshes the button state; nothing is sent.
     */
    fun submitClaim(send: Boolean) {
        val isFullyConfirmed = isFormValid()
        val viewProxy = view as CreateClaimViewProxy
        viewProxy.binding.createClaim.isEnabled = isFullyConfirmed
        if (!isFullyConfirmed) return


        if (send) {
            // if send, submit the claim
            AndroidUtil.hideKeyboard(activity)

            // The file is attached only when a picture is selected; otherwise any file left at
            // that path is ignored.
            val file =
                File(viewModel.imagePicker.imageDir, viewModel.claimFileName()).let { file ->
                    if (viewModel.pictureState.value is ClaimViewModel.ClaimPictureState.PictureSelected) file else null
                }

            val text = viewProxy.binding.claimText.text?.toString()

            // Disabled before the send starts, so a second tap cannot launch another request while
            // this one runs.
            viewProxy.binding.createClaim.isEnabled = false

            val provider = dataProvider as CreateClaimDataProvider
            // Stays null when there is no picture, so the request then has no pictures list.
            val assets = file?.absolutePath?.let { pic ->
                listOf(
                    Picture(
                        null,
                        provider.asyncImageManager.addImageToSend(pic, PictureContext.Claim),
                        null, null
                    )
                )
            }
            val claim = viewModel.claim
            val refundBookingId = viewModel.claimSuffix
            val parkingPrice = viewModel.parkingAmount
            val request = CreateClaimRequest(
                code = claim.code,
                content = text,
                pictures = assets,
                bookingId = refundBookingId,
                amount = parkingPrice?.let { (it * 100).roundToInt() }
            )
            lifecycleScope.launch(Dispatchers.Main) {
                provider.sendClaim(
                    request,
                    claim,
                    refundBookingId,
                )
            }
        }
    }
}
