/*
 * Drives a multi-step accident flow held in the provider's accidentManager. Each move updates
 * currentStep and the 1-based currentStepIndex, then calls advanceStep. advanceStep tracks the
 * screen view, then does one of three things: asks the view to show the step's sub-screen, posts
 * the inspection (SEND) or clears the flow state (END). goToNextStep, goToPreviousStep and
 * isSyveFenVerifyPictures only move the step and index, so all side effects stay in advanceStep.
 * getScreenName hands out each name once, until the step changes or onResume clears
 * lastScreenName.
 */
package com.briraren.app.ui.presentation.screens.accident

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.InspectionBuilder
import com.briraren.app.core.model.Stage
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaFragment
import com.virtuo.customer.R
import org.joda.time.DateTime
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class AccidentPresenter(
    provider: AccidentDataProvider,
    view: AccidentViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<AccidentDef.IDataProvider, AccidentDef.IView>(provider, view),
    AccidentDef.IPresenter,
    AsyncAnalyticsRetriever {

    /* resolved lazily from the environment scope */
    private val analyticsManager: AnalyticsManager by lazy {
        // getOrCreateScope creates the environment scope if it does not exist yet, and the lookup
        // runs only on the first screen view tracked in advanceStep.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    override val coroutineScope = lifecycleCoroutineScope

    /**
     * The last name handed out by getScreenName, kept so that an immediate repeat of it comes back
     * as null.
     */
    private var lastScreenName: String? = null

    init {
        // The current step is shown at construction. showStep throws for any step without a
        // sub-screen, so SEND is left to advanceStep.
        if (provider.accidentManager.currentStep != AccidentManager.Step.SEND)
        view.showStep(provider.accidentManager.currentStep ?: AccidentManager.Step.END,
                      provider.accidentManager.currentStepIndex,
                      provider.accidentManager.stepCount)
    }

    /**
     * Maps the current step to its analytics name and suppresses repeats. On CAR_PICTURES the
     * first call returns "Accident step 4 - Car pictures" and the next returns null. Unnamed steps
     * such as END return null and also clear lastScreenName, so a named step reached afterwards is
     * reported again.
     */
    override fun getScreenName(): String? {
        val provider = dataProvider as AccidentDataProvider
        if (provider.accidentManager.settings == null) {
            return null
        }
        val screenName: String? = when (provider.accidentManager.currentStep) {
            AccidentManager.Step.CONTACT_ASSISTANCE -> "Accident step 2 - Contact CS"
            AccidentManager.Step.ACCIDENT_REPORT -> "Accident step 3 - Report"
            AccidentManager.Step.CAR_PICTURES -> "Accident step 4 - Car pictures"
            AccidentManager.Step.CAR_DAMAGES -> "Accident step 5 - Damage zones"
            AccidentManager.Step.WHAT_HAPPENED -> "Accident step 6 - Description"
            AccidentManager.Step.SEND -> "Accident step 7 - Report complete"
            AccidentManager.Step.BADGE -> "Accident step 8 - Key transfer"
            else -> null
        }
        if (lastScreenName != null && screenName == lastScreenName) {
            return null
        }
        lastScreenName = screenName
        return screenName
    }

    override fun fragmentContainerIdentifier() {}

    override fun onStart() {
        advanceStep()
    }

    /**
     * Clearing the remembered name lets the next getScreenName call report the current screen
     * again even if the step has not changed.
     */
    override fun onResume() {
        lastScreenName = null
    }

    override fun prepare() {}

    /**
     * Past the first step (index above 1) this steps back and returns true. On the first step it
     * returns false and leaves the caller to handle it.
     */
    override fun isSyveFenVerifyPictures() = if ((dataProvider as AccidentDataProvider).accidentManager.currentStepIndex > 1) {
        goToPreviousStep()
        true
    } else {
        false
    }

    fun goToPreviousStep() {
        val accidentManager = (dataProvider as AccidentDataProvider).accidentManager
        // resolveStep takes a 0-based position, so the previous step sits at index minus 2. From
        // step 3 this resolves position 1, the second step, and the index becomes 2.
        val previousStep = accidentManager.resolveStep(accidentManager.currentStepIndex - 2)
        accidentManager.currentStep = previousStep
        accidentManager.currentStepIndex = accidentManager.currentStepIndex - 1
        advanceStep()
    }

    /**
     * The step button: moves on to the step after the current one (currentStepIndex is 1-based,
     * so the next step is resolveStep(currentStepIndex)).
     */
    fun goToNextStep() {
        val accidentManager = (dataProvider as AccidentDataProvider).accidentManager
        // The step is resolved from the old index before it is incremented. At index 2,
        // resolveStep(2) gives the third step and the index becomes 3.
        accidentManager.currentStep = accidentManager.resolveStep(accidentManager.currentStepIndex)
        accidentManager.currentStepIndex = accidentManager.currentStepIndex + 1
        advanceStep()
    }

    override fun analyticsEnabled() {}

    private fun advanceStep() {
        val provider = dataProvider as AccidentDataProvider
        // Once END sets settings to null, later calls return here without tracking or showing
        // anything.
        if (provider.accidentManager.settings == null) {
            return
        }
        // Tracking runs before the step is handled, so SEND is recorded too. A null name, as for
        // END, skips tracking.
        getScreenName()?.let { analyticsManager.trackScreenView(activity, it) }
        when (provider.accidentManager.currentStep) {
            AccidentManager.Step.SEND -> {
                showLoading(true)
                val activeBooking = provider.bookings.findActiveBooking()
                val accidentType = provider.accidentManager.settings
                // Both the active booking and the settings are needed to build the request. If
                // either is missing, their values are logged, an exception is recorded and loading
                // is turned off. An error banner with a 2000 ms duration is then shown, and its
                // callback finishes the activity.
                if (activeBooking == null || accidentType == null) {
                    CrashlyticsUtil.log("bookingId=${activeBooking?.id} && accidentType=$accidentType")
                    val exception = Exception("Unable to continue accident flow")
                    CrashlyticsUtil.logException(exception)
                    val presenter = provider.presenter as AccidentPresenter
                    presenter.showLoading(false)
                    presenter.showErrorBannerFromResource(R.string.unexpected_error, 2000L) {
                        presenter.activity.finish()
                    }
                    return
                }
                // Missing causes or description become an empty list and an empty string rather
                // than nulls.
                val accidentRepairObjects = provider.accidentManager.accidentCauses?.map { it.code } ?: emptyList()
                val description = provider.accidentManager.accidentDescription ?: ""
                val rollingOrNonRolling = if (accidentType.assistanceNeeded) "non-rolling" else "rolling"

                // One DateTime gives all five damage requests the same timestamp. mapNotNull then
                // drops any side for which buildDamageRequest returned null.
                val currentTime = DateTime()
                val inspectionRequest = InspectionBuilder(activeBooking)
                        .withDamage(
                                listOf(
                                        provider.buildDamageRequest(
                                                timeStamp = currentTime.toString(),
                                                type = AccidentManager.PriroVioType.REPORT,
                                                bookingId = activeBooking.id
                                        ),
                                        provider.buildDamageRequest(
                                                timeStamp = currentTime.toString(),
                                                type = AccidentManager.PriroVioType.FRONT,
                                                bookingId = activeBooking.id
                                        ),
                                        provider.buildDamageRequest(
                                                timeStamp = currentTime.toString(),
                                                type = AccidentManager.PriroVioType.LEFT,
                                                bookingId = activeBooking.id
                                        ),
                                        provider.buildDamageRequest(
                                                timeStamp = currentTime.toString(),
                                                type = AccidentManager.PriroVioType.REAR,
                                                bookingId = activeBooking.id
                                        ),
                                        provider.buildDamageRequest(
                                                timeStamp = currentTime.toString(),
                                                type = AccidentManager.PriroVioType.RIGHT,
                                                bookingId = activeBooking.id
                                        ),
                                )
                                        .mapNotNull { it }
                        )
                        .withInspectionStage(Stage.ACCIDENT_IN_RENTAL)
                        .withCommentOfGeneralState(
                                generalComment = rollingOrNonRolling,
                                mechanicalComment = "",
                                carElements = accidentRepairObjects,
                                description = description
                        )
                        .build()
                provider.postInspection(inspectionRequest)
            }
            AccidentManager.Step.END -> {
                /* We are done with accident flow! */
                val accidentManager = provider.accidentManager
                // Read before the reset below clears it, so the follow-up screen choice still sees
                // the flow's value.
                val isKeyTransfer = accidentManager.isKeyTransfer
                /* reset the accident flow state */
                accidentManager.currentStep = null
                // Every flow field is cleared so a later flow starts blank.
                accidentManager.currentStepIndex = 0
                accidentManager.stepCount = 0
                accidentManager.settings = null
                accidentManager.accidentCauses = null
                accidentManager.accidentDescription = null
                accidentManager.isKeyTransfer = false
                setToolbarTitle(KeyFragment::class.java.name)
                if (isKeyTransfer) {
                    // Only key-transfer flows open SolmeZaFragment next.
                    addFragment(SolmeZaFragment(), false)
                }
            }
            else                                      -> {
                (view as AccidentViewProxy).showStep(provider.accidentManager.currentStep ?: AccidentManager.Step.END,
                                                     provider.accidentManager.currentStepIndex,
                                                     provider.accidentManager.stepCount)
            }
        }
    }

}
