/*
 * Parcelable validation result that holds either a password string or the Throwable that occurred.
 */
package com.briraren.app.core.manager

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PasswordValidationState: Parcelable {

    @Parcelize
    data class Password(val password: String): PasswordValidationState()

    @Parcelize
    data class Error(val error: Throwable): PasswordValidationState()
}
