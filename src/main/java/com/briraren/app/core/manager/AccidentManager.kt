package com.briraren.app.core.manager

import android.os.Parcel
import android.os.Parcelable
import com.briraren.app.core.manager.AccidentManager.Step.*
import com.briraren.app.core.util.CrashlyticsUtil
import com.virtuo.customer.R
import kotlinx.parcelize.Parcelize
import java.io.Serializable

class AccidentManager {
    var currentStep: Step? = null
    var currentStepIndex: Int = 0
    var stepOffset: Int = 1
    var accidentSettings: AccidentSettings? = null
    var accidentCauses: List<AccidentCause>? = null
    var description: String? = null
    var sent: Boolean = false
    /** Whether the flow goes through the badge step before its end. */
    var hasBadgeStep: Boolean = false

    /** The number of steps shown to the user ("n/m"), and other names of the fields above. */
    var stepCount: Int = 0
    var stepPosition: Int by this::currentStepIndex
    var settings: AccidentSettings? by this::accidentSettings
    var isKeyTransfer: Boolean by this::hasBadgeStep
    var accidentDescription: String? by this::description
    var explanation: String? by this::description

    fun stepAt(index: Int): Step? = resolveStep(index)

    /** Moves the flow one step forward; currentStepIndex is the 1-based position of currentStep. */
    fun nextStep() {
        currentStep = resolveStep(currentStepIndex)
        currentStepIndex += 1
    }

    enum class AccidentCause(val code: String, val labelResource: Int) {
        BODYWORK("bodywork", R.string.accident_type_choose_bodywork),
        TIRES("tires", R.string.accident_type_choose_tires),
        GLASS_BREAKAGE("glass_breakage", R.string.accident_type_choose_glass_breakage),
        BATTERY("battery", R.string.accident_type_choose_battery),
        MECHANICAL("mechanical", R.string.accident_type_choose_mechanical),
        DYSFUNCTION("dysfunction", R.string.accident_type_choose_dysfunction);
    }

    @Parcelize
    data class AccidentSettings(
        val assistanceNeeded: Boolean = false,
        val thirdPartyInvolved: Boolean = false
    ) : Serializable, Parcelable {
        /** The steps of the flow for these settings, first to last (the lists resolveStep reads). */
        val steps: List<Step>
            get() = when {
                assistanceNeeded && thirdPartyInvolved -> allSteps
                assistanceNeeded -> stepsWithoutAccidentReport
                thirdPartyInvolved -> stepsWithoutContactAssistance
                else -> stepsWithoutContactOrReport
            }.toList()
    }


    /** The pictures taken of the car when an accident is declared. */
    enum class PriroVioType {
        REPORT, FRONT, LEFT, RIGHT, REAR, BACK, INSPECTION,
        PRIMARY_FRONT_SIDE, PRIMARY_LEFT_SIDE, PRIMARY_REAR_SIDE, PRIMARY_RIGHT_SIDE
    }

    enum class Step {
        CONTACT_ASSISTANCE,
        ACCIDENT_REPORT,
        CAR_PICTURES,
        CAR_DAMAGES,
        WHAT_HAPPENED,
        SEND,
        BADGE,
        END
    }

    /**
     * Maps a position in the flow to a step, picking the list from the two settings flags, so one
     * index can mean different steps: index 0 is CONTACT_ASSISTANCE with assistance needed but
     * CAR_PICTURES with neither flag.
     */
    fun resolveStep(index: Int): Step? {
        // Negative indexes count as 0; this local shadows the property, which is left unchanged.
        val currentStepIndex = if (index < 0) 0 else index

        // Missing settings are logged and treated as both flags false, which selects the shortest
        // list.
        val type = accidentSettings ?: AccidentSettings().run {
            CrashlyticsUtil.log("The accident type is null, fallback to the default one")
            this
        }

        val assistanceNeeded = type.assistanceNeeded
        val thirdPartyInvolved = type.thirdPartyInvolved

        return if (assistanceNeeded && thirdPartyInvolved) {
            allSteps[currentStepIndex]
        } else if (assistanceNeeded && !thirdPartyInvolved) {
            stepsWithoutAccidentReport[currentStepIndex]
        } else if (!assistanceNeeded && thirdPartyInvolved) {
            stepsWithoutContactAssistance[currentStepIndex]
        } else {
            // Only this branch clamps: an index past its six entries returns END.
            stepsWithoutContactOrReport.getOrNull(currentStepIndex)
                ?: stepsWithoutContactOrReport.last()
        }
    }


    /**
     * The lists hold 8, 7, 7 and 6 steps and all end with WHAT_HAPPENED, SEND, BADGE, END, so
     * indexes past the optional first steps line up from CAR_PICTURES onward.
     */
    companion object {
        /** All available steps */
        val allSteps = arrayOf(
            CONTACT_ASSISTANCE,
            ACCIDENT_REPORT,
            CAR_PICTURES,
            CAR_DAMAGES,
            WHAT_HAPPENED,
            SEND,
            BADGE,
            END
        )

        /** Steps without the accident report, used when no third party is involved */
        private val stepsWithoutAccidentReport = arrayOf(
            CONTACT_ASSISTANCE,
            CAR_PICTURES,
            CAR_DAMAGES,
            WHAT_HAPPENED,
            SEND,
            BADGE,
            END
        )

        /** Steps without contacting the assistance, used when no assistance is needed */
        private val stepsWithoutContactAssistance = arrayOf(
            ACCIDENT_REPORT,
            CAR_PICTURES,
            CAR_DAMAGES,
            WHAT_HAPPENED,
            SEND,
            BADGE,
            END
        )

        /** Steps without contacting the assistance or the accident report */
        private val stepsWithoutContactOrReport = arrayOf(
            CAR_PICTURES,
            CAR_DAMAGES,
            WHAT_HAPPENED,
            SEND,
            BADGE,
            END
        )
    }
}
