/*
 * Shows the accident flow's final screen on a BlurredFragment base. Its presenter is built from a
 * new data provider and a view proxy bound to the inflated layout.
 */
package com.briraren.app.ui.presentation.screens.accidentfinished

import android.view.View
import com.briraren.app.databinding.FragmentAccidentFinishedBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AccidentFinishedFragment : BlurredFragment() {
    override val layoutId: Int get() {
        return R.layout.fragment_accident_finished
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val binding: FragmentAccidentFinishedBinding = FragmentAccidentFinishedBinding.bind(view)
        return AccidentFinishedPresenter(
            AccidentFinishedDataProvider(),
            AccidentFinishedViewProxy(binding)
        )
    }
}
