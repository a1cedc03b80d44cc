/*
 * Subclass of CreateAccountPasswordFragment whose only addition is reporting full-screen mode.
 */
package com.briraren.app.ui.presentation.screens.createaccountpassword

class FullScreenCreateAccountPasswordFragment : CreateAccountPasswordFragment() {

    fun isFullScreen(): Boolean = true

    companion object {}
}
