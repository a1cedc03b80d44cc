/*
 * Holds an identity document submission: its type, optional country, front and back image ids, an
 * id-card skip flag and face captures.
 */
package com.briraren.app.core.model.server

data class IdDocument(
    val type: String,
    val country: String?,
    val front_image_id: String,
    val back_image_id: String?,
    val skip_id_card: Boolean,
    val faces: List<Face>,
) {
    /**
     * Short form with no country, skip_id_card set to false and no faces.
     */
    constructor(type: String, front_image_id: String, back_image_id: String?)
        : this(type, null, front_image_id, back_image_id, false, emptyList())

    data class Face(
        val image_id: String,
        val position: String,
        val liveness_detection_skipped: Boolean,
    )
}
