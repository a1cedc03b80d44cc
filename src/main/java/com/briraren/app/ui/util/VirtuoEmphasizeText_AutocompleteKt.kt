package com.briraren.app.ui.util

import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Highlight [request] in the full text of the [AutocompletePrediction].
 */
fun VirtuoEmphasizeText.applyPrediction(autocomplete: AutocompletePrediction, request: String) {
    // A null style returns the text without match spans; only its plain string is used.
    val fullText = autocomplete.getFullText(null).toString()
    highlightPart(fullText, request)
}
