/*
 * Bottom-sheet dialog that builds the forgot-password data provider, view proxy and presenter from
 * its inflated view.
 */
package com.briraren.app.ui.presentation.screens.passwordforgot

import android.view.View
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.DialogPasswordForgotBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

@AnalyticsLoggerAnnotation(tag = "Forget Password")
class ForgotPasswordDialogFragment : BaseBottomSheetDialogFragment() {

    override val layoutId: Int = R.layout.dialog_password_forgot

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // If the "SHOW_LICENSE_EXTRA" argument is missing, the license field starts visible, and
        // the presenter uses this flag to show or hide it.
        val showLicense: Boolean = arguments.getBooleanOrDefault("SHOW_LICENSE_EXTRA", true)
        return ForgotPasswordDialogPresenter(
            provider = ForgotPasswordDataProvider(),
            view = ForgotPasswordDialogViewProxy(DialogPasswordForgotBinding.bind(view)),
            dialogFragment = this,
            showLicense = showLicense,
        )
    }
}
