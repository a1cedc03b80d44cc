package com.briraren.app.ui.presentation.screens.identificationloading

/**
 * The presenter picks one when no documents are pending: OnHold first, then Voucher, otherwise
 * Signup.
 */
sealed class UploadDocumentReason {
    /**
     * Uploading documents for a voucher booking
     */
    object Voucher : UploadDocumentReason()

    /**
     * Uploading documents for simple sign up
     */
    object Signup : UploadDocumentReason()

    /**
     * Uploading documents while on hold
     */
    object OnHold : UploadDocumentReason()
}
