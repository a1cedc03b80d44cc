/*
 * Hosts the password prompt as a BlurredFragment. It creates a fresh data provider and view proxy
 * around the bound layout. It then passes the presenter an optional password type read from the
 * fragment arguments.
 */
package com.briraren.app.ui.presentation.screens.password499

import android.view.View

import com.briraren.app.core.util.getStringOrDefault
import com.briraren.app.databinding.FragmentPassword499Binding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.password499.Password499Presenter.PasswordType
import com.virtuo.customer.R

class Password499Fragment : BlurredFragment() {

    override val layoutId: Int get() = R.layout.fragment_password_499

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = Password499DataProvider()
        val viewBinding = FragmentPassword499Binding.bind(view)
        val viewProxy = Password499ViewProxy(viewBinding)
        // The type is null when the arguments lack password_type. When the key exists,
        // CONFIRM_BOOKING's name is the fallback string, and valueOf throws
        // IllegalArgumentException if the stored text matches no PasswordType name.
        val passwordType = if (arguments?.containsKey("password_type") == true) {
            PasswordType.valueOf(
                getStringOrDefault(
                    "password_type",
                    PasswordType.CONFIRM_BOOKING.name,
                    arguments,
                )
            )
        } else null
        return Password499Presenter(dataProvider, viewProxy, passwordType)
    }
}
