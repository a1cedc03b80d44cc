/*
 * Wraps the screen's layout binding, forwards confirm-button clicks to the presenter and sets the
 * title from a string resource chosen by the presenter.
 */
package com.briraren.app.ui.presentation.screens.profiledeleteerror

import androidx.annotation.StringRes
import com.briraren.app.databinding.FragmentProfileDeleteErrorBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class ProfileDeleteErrorViewProxy(
    private val binding: FragmentProfileDeleteErrorBinding
): BaseViewProxy<ProfileDeleteErrorDef.IPresenter>(binding), ProfileDeleteErrorDef.IView {

    init {
        binding.confirm.setOnClickListener { presenter.onConfirm() }
    }

    fun showErrorText(@StringRes resId: Int) = binding.title.setText(resId)
}
