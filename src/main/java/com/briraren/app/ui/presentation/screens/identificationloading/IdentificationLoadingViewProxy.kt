/*
 * Drives the identity-document loading screen: it shows a progress bar while the upload and
 * validation run, then switches to a success view with a step-by-step recap and a continue button.
 * startLoading reads the presenter's progress state and either animates the bar or, at 100%, picks
 * a reason and hands off to showSuccess. showSuccess sets the texts and, only on its first call,
 * starts a timed reveal on the presenter's scope. The retry and continue listeners route back
 * through the presenter, its analytics manager and its data provider.
 */
package com.briraren.app.ui.presentation.screens.identificationloading

import com.briraren.app.core.manager.AnalyticsEvent
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.briraren.app.databinding.FragmentIdentificationLoadingBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IdentificationLoadingViewProxy(viewBinding: FragmentIdentificationLoadingBinding) :
    BaseViewProxy<IdentificationLoadingDef.IPresenter>(viewBinding), IdentificationLoadingDef.IView {

    val binding = viewBinding
    /**
     * Holds the in-flight bar animation so a newer progress update can cancel it. It is reset to
     * null once the animation ends.
     */
    var progressAnimator: ValueAnimator? = null

    /**
     * Set on the first showSuccess call so the recap reveal and button are scheduled at most once.
     * Later calls still update the title and body.
     */
    private val ctaShown = AtomicBoolean(false)

    init {
        binding.apply {
            // The two continue views share one handler, and showSuccess reveals only one of them.
            retryButton.setOnClickListener(::onRetryClicked)
            classicContinue.setOnClickListener(::onContinue)
            noTextCTA.setOnClickListener(::onContinue)
            // Returns true only for the close item, marking it handled, and leaves other items
            // unhandled.
            matToolbar.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.close -> {
                        presenter.onCloseClicked()
                        true
                    }

                    else -> false
                }
            }
        }

        // Styles the recap subtitle with the medium font through VirtuoEmphasizeText before any
        // success state is shown.
        VirtuoEmphasizeText.create(context)
            .setText(R.string.identity_success_recap_step_book_subtitle)
            .setBoldTypeface(ResourcesCompat.getFont(context, R.font.medium))
            .applyTo(binding.recapIncompleteStepSubtitle)
    }

    /**
     * Hides the progress and error groups and shows the success icon. The recap and button are
     * revealed afterwards by a coroutine.
     */
    override fun showSuccess(reason: UploadDocumentReason) {
        binding.apply {
            errorGroup.visibility = View.GONE
            progressGroup.visibility = View.GONE
            successIcon.visibility = View.VISIBLE

            titleTextView.setText(
                when (reason) {
                    UploadDocumentReason.Signup -> R.string.identity_success_title
                    UploadDocumentReason.Voucher -> R.string.identity_success_voucher_title
                    UploadDocumentReason.OnHold -> R.string.identity_success_on_hold_title
                }
            )
            // OnHold shares its subtitle with no other reason, and, like Voucher, it uses the
            // text-less button.
            val isOnHold = reason is UploadDocumentReason.OnHold
            bodyTextView.setText(
                if (isOnHold) {
                    R.string.identity_success_on_hold_subtitle
                } else {
                    R.string.identity_success_subtitle
                }
            )

            if (!ctaShown.getAndSet(true)) {
                val successCta =
                    if (reason is UploadDocumentReason.Voucher || isOnHold) {
                        binding.noTextCTA
                    } else {
                        binding.classicContinue
                    }

                // OnHold skips the recap texts because its reveal shows only the button.
                if (reason != UploadDocumentReason.OnHold) {
                    val step1Text: String
                    val step2Text: String
                    val step3Text: String
                    val step4Text: String?

                    if (reason == UploadDocumentReason.Signup) {
                        step1Text = context.getString(R.string.identity_success_recap_step_register)
                        step2Text =
                            context.getString(R.string.identity_success_recap_step_confirm_phone)
                        step3Text =
                            context.getString(R.string.identity_success_recap_step_submit_document)
                        step4Text = null
                    } else {
                        step1Text = context.getString(R.string.identity_success_recap_step_book)
                        step2Text = context.getString(R.string.identity_success_recap_step_register)
                        step3Text =
                            context.getString(R.string.identity_success_recap_step_confirm_phone)
                        step4Text =
                            context.getString(R.string.identity_success_recap_step_submit_document)
                    }

                    recapStep1Text.text = step1Text
                    recapStep2Text.text = step2Text
                    recapStep3Text.text = step3Text
                    // For Signup this sets the fourth text to null, since step4Group is never
                    // revealed for that reason.
                    recapStep4Text.text = step4Text

                    recapIncompleteStepText.text =
                        context.getString(R.string.identity_success_recap_step_book)
                }

                // Reveal the recap steps one after another, then the CTA
                (presenter as IdentificationLoadingPresenter).scope.launch(Dispatchers.Main) {
                    // Each step waits 350 ms. OnHold shows its button after 350 ms, while Voucher
                    // and Signup reach their final reveal at 1400 ms.
                    delay(350)
                    if (reason == UploadDocumentReason.OnHold) {
                        successCta.visibility = View.VISIBLE
                    } else {
                        step1Group.visibility = View.VISIBLE
                        delay(350)
                        step2Group.visibility = View.VISIBLE
                        delay(350)
                        step3Group.visibility = View.VISIBLE
                        // Voucher ends on the fourth completed step. Signup instead shows the
                        // timeline and the incomplete booking step with its subtitle.
                        if (reason == UploadDocumentReason.Voucher) {
                            delay(350)
                            step4Group.visibility = View.VISIBLE
                            successCta.visibility = View.VISIBLE
                        } else {
                            delay(350)
                            timelineStep3To5.visibility = View.VISIBLE
                            recapIncompleteStepText.visibility = View.VISIBLE
                            recapIncompleteStepIcon.visibility = View.VISIBLE
                            recapIncompleteStepSubtitle.visibility = View.VISIBLE
                            recapIncompleteStepSubtitleIcon.visibility = View.VISIBLE
                            successCta.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * When immediate is true, the bar jumps straight to the value without animating, as on retry.
     */
    override fun startLoading(immediate: Boolean) {
        // With no progress state the total is 0, so the loading view is shown empty.
        val state = (presenter as IdentificationLoadingPresenter).progressState
        // The upload weighs 90% of the total progress, the validation call 10%
        val totalProgress = state?.let {
            (
                it.uploadProgress * 0.9 +
                    it.validationCallProgress * 0.1
                )
                .roundToInt()
        } ?: 0
        // For example, upload 100 and validation 100 give 100 and lead to success. Upload 100 and
        // validation 0 give 90, which keeps loading.
        if (totalProgress == 100) {
            // Stops any running animation before the success view takes over.
            progressAnimator?.cancel()
            val loadingPresenter = presenter as IdentificationLoadingPresenter
            showSuccess(
                when {
                    // OnHold takes priority. Otherwise Voucher is chosen only when the current
                    // voucher matches a booking, and Signup is the fallback.
                    loadingPresenter.onHold -> UploadDocumentReason.OnHold
                    else -> {
                        val dataProvider =
                            loadingPresenter.dataProvider as IdentificationLoadingDataProvider
                        if (dataProvider.bookingsLazy.value.findBooking(dataProvider.voucherManagerLazy.value.currentVoucher) != null) {
                            UploadDocumentReason.Voucher
                        } else {
                            UploadDocumentReason.Signup
                        }
                    }
                }
            )
        } else {
            binding.progressGroup.isVisible = true
            binding.errorGroup.isGone = true

            val targetProgress = totalProgress
            // Animates only upward moves. A lower value, or an immediate call, sets the bar
            // directly, so it never animates backwards.
            if (targetProgress > binding.progressBar.progress && !immediate) {
                // Cancels the previous animation first so two animators don't write the bar at
                // once. The new one starts from wherever the bar stopped.
                progressAnimator?.cancel()
                progressAnimator =
                    ValueAnimator.ofInt(binding.progressBar.progress, targetProgress)
                        .setDuration(250)
                        .apply {
                            addUpdateListener { binding.progressBar.progress = it.animatedValue as Int }
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animator: Animator) {
                                }

                                override fun onAnimationEnd(animator: Animator) {
                                    progressAnimator = null
                                }

                                override fun onAnimationCancel(animator: Animator) {
                                }

                                override fun onAnimationRepeat(animator: Animator) {
                                }
                            })
                        }
                progressAnimator?.start()
            } else {
                binding.progressBar.progress = targetProgress
            }
        }
    }

    // region listeners
    private fun onRetryClicked(view: View) {
        // Tracked before progress is shown and the profile refresh (which re-sends the documents) starts.
        (presenter as IdentificationLoadingPresenter).analyticsManager.trackEvent(AnalyticsEvent("identity_error_retry"))
        // Puts the bar at the current computed progress without animation before the profile
        // refresh begins.
        startLoading(true)
        ((presenter as IdentificationLoadingPresenter).dataProvider as IdentificationLoadingDataProvider).refreshProfile()
    }

    /**
     * Both continue views forward to the presenter, whatever reason was shown.
     */
    private fun onContinue(view: View) {
        (presenter as IdentificationLoadingPresenter).onContinueClicked()
    }

    // endregion listeners
}
