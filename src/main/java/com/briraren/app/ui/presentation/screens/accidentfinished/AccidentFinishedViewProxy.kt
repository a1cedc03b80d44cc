package com.briraren.app.ui.presentation.screens.accidentfinished

import androidx.annotation.StringRes
import com.briraren.app.databinding.FragmentAccidentFinishedBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.viewproxy.BaseViewProxy

class AccidentFinishedViewProxy(viewBinding: FragmentAccidentFinishedBinding) : BaseViewProxy<AccidentFinishedDef.IPresenter>(viewBinding) {
    val binding: FragmentAccidentFinishedBinding = viewBinding

    init {
        // The button moves the accident flow on to the badge step (or its end) and goes back to
        // the flow (app/picture/tasks/ViewClickListener, case 4).
        this.binding.yesButton.setOnClickListener(app.picture.tasks.ViewClickListener(this, 4))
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
