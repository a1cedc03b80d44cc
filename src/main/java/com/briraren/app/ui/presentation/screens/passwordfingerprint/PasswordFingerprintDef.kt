/*
 * Holds the presenter contract for the password fingerprint screen.
 */
package com.briraren.app.ui.presentation.screens.passwordfingerprint

import com.briraren.presentation.definition.Base

interface PasswordFingerprintDef {

    interface IPresenter : Base.IPresenter
}
