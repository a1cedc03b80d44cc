package com.briraren.app.ui.presentation.screens.passwordfingerprint

import android.view.View
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * The cast picks the View-taking base constructor over the binding one.
 */
abstract class PasswordFingerprintViewProxy protected constructor():
    BaseViewProxy<PasswordFingerprintDef.IPresenter>(null as View?)
