package com.briraren.app.core.manager

/**
 * A null or completed step never needs capture. A licence front side always does, and a
 * single-sided licence whose back is not required does not. Everything else follows the document
 * type's capture config.
 */
fun IdentityManager.DocumentVerificationStep.DocumentCapture?.needsCapture(): Boolean {
    if (this == null) return false
    if (isCompleted) return false
    if (this is IdentityManager.DocumentVerificationStep.DocumentCapture.Licence) {
        if (isFrontSide) return true
        if (isSingleSidedType && !isBackRequired) return false
    }
    return documentType.captureConfig.isRequired
}
