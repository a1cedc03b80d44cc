/*
 * Base presenter for the password fingerprint screen, which has neither a data provider nor a view
 * of its own.
 */
package com.briraren.app.ui.presentation.screens.passwordfingerprint

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

/**
 * The analytics tag is taken from this annotation.
 */
@AnalyticsLoggerAnnotation(tag = "Booking Finger Print")
abstract class PasswordFingerprintPresenter protected constructor() :
    BasePresenter<Nothing?, Nothing?>(null, null), PasswordFingerprintDef.IPresenter {
}
