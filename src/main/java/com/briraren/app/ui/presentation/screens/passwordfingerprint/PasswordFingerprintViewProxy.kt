package com.briraren.app.ui.presentation.screens.passwordfingerprint

import android.view.View
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * Built on the screen's root view.
 */
abstract class PasswordFingerprintViewProxy protected constructor(view: View):
    BaseViewProxy<PasswordFingerprintDef.IPresenter>(view)
