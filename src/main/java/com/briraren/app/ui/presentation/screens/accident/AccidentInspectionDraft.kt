package com.briraren.app.ui.presentation.screens.accident

import com.briraren.app.core.manager.InspectionBuilder
import com.briraren.app.core.model.DamageRequest
import com.briraren.app.core.model.InspectionRequest
import com.briraren.app.core.model.Stage

/**
 * The accident report being assembled by AccidentPresenter (SEND step): the pictures, the stage
 * and the user's answers, put on the inspection the booking's InspectionBuilder makes.
 */
class AccidentInspectionDraft(private val builder: InspectionBuilder) {
    private var damages: List<DamageRequest> = emptyList()
    private var stage: Stage = Stage.ACCIDENT_IN_RENTAL
    private var generalComment: String? = null
    private var mechanicalComment: String? = null
    private var carElements: List<String>? = null
    private var description: String? = null

    fun withDamage(damages: List<DamageRequest>) = apply { this.damages = damages }

    fun withInspectionStage(stage: Stage) = apply { this.stage = stage }

    /**
     * [generalComment] is "rolling" / "non-rolling" (sent as the incident type), [carElements]
     * the codes of the damaged parts (accident types), [description] the user's account.
     */
    fun withCommentOfGeneralState(
        generalComment: String,
        mechanicalComment: String,
        carElements: List<String>,
        description: String,
    ) = apply {
        this.generalComment = generalComment
        this.mechanicalComment = mechanicalComment
        this.carElements = carElements
        this.description = description
    }

    fun build(): InspectionRequest = builder.build(
        damagesInfos = mechanicalComment?.ifEmpty { null },
    ).copy(
        stage = stage,
        damages = damages,
        incidentType = generalComment,
        accidentTypes = carElements,
        accidentDescription = description?.ifEmpty { null },
    )
}

/** Starts an accident report on this booking's inspection. */
fun InspectionBuilder.withDamage(damages: List<DamageRequest>) = AccidentInspectionDraft(this).withDamage(damages)
