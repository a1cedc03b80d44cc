/*
 * Binds the explanation field. Every edit is written to the shared AccidentManager and toggles the
 * flow's step button, and the listener's action hides the keyboard. Both listeners reach state
 * through the attached presenter, so it must be a WhatHappenedPresenter holding a
 * WhatHappenedDataProvider.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.whathappened

import android.text.Editable
import android.text.TextWatcher
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentAccidentWhatHappenedBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy
import com.briraren.app.ui.view.SimpleOnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy

class WhatHappenedViewProxy(viewBinding: FragmentAccidentWhatHappenedBinding) : BaseViewProxy<WhatHappenedDef.IPresenter>(viewBinding) {
    val binding: FragmentAccidentWhatHappenedBinding = viewBinding

    init {
        binding.explanationEdittext.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) = Unit

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) = Unit

            // Storing each edit in the manager lets the presenter's init restore it later. For
            // example, typing "a" enables the step button, and deleting it disables the button
            // again.
            override fun afterTextChanged(editable: Editable?) {
                val presenter: WhatHappenedPresenter = presenter as WhatHappenedPresenter
                val explanation: String = editable.toString()
                val dataProvider: WhatHappenedDataProvider = presenter.dataProvider as WhatHappenedDataProvider

                dataProvider.accidentManager.explanation = explanation
                (presenter.processView as AccidentViewProxy).setStepButtonEnabled(explanation.isNotBlank())
            }
        })

        val actionListener: SimpleOnValidateActionListener = SimpleOnValidateActionListener {
            // The !! throws if the presenter has no activity when the action fires.
            AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity!!)
        }

        binding.explanationEdittext.setOnEditorActionListener(actionListener)
    }

}
