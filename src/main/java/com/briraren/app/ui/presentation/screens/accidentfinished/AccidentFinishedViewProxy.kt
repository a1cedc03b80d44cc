package com.briraren.app.ui.presentation.screens.accidentfinished

import androidx.annotation.StringRes
import com.briraren.app.databinding.FragmentAccidentFinishedBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.viewproxy.BaseViewProxy

class AccidentFinishedViewProxy(viewBinding: FragmentAccidentFinishedBinding) : BaseViewProxy<AccidentFinishedDef.IPresenter>(viewBinding) {
    val binding: FragmentAccidentFinishedBinding = viewBinding

    init {
        // Whichever texts are shown, the button always finishes the hosting activity.
        this.binding.yesButton.setOnClickListener {
            (presenter as BasePresenter<*, *>).activity?.finish()
        }
    }

    /**
     * All three arguments must be string resource IDs.
     */
    fun showStep(@StringRes title: Int, @StringRes subtitle: Int, @StringRes bouton: Int) {
        this.binding.title.setText(title)
        this.binding.body.setText(subtitle)
        this.binding.yesButton.setText(bouton)
    }
}
