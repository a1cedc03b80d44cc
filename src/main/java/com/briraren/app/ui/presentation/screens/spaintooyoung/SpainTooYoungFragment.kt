/*
 * Hosts the too-young screen in a blurred fragment and builds its presenter from a fresh data
 * provider, a view proxy bound to the inflated layout, and an error message taken from the
 * fragment arguments.
 */
package com.briraren.app.ui.presentation.screens.spaintooyoung

import android.view.View
import com.briraren.app.core.util.getStringOrDefault
import com.briraren.app.databinding.FragmentSpainTooYoungBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

internal class SpainTooYoungFragment : BlurredFragment() {

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The third argument becomes the screen's title text; it is looked up under the key
        // param_error_message in the fragment arguments, with an empty string as the given
        // default.
        return SpainTooYoungPresenter(
            SpainTooYoungDataProvider(),
            SpainTooYoungViewProxy(FragmentSpainTooYoungBinding.bind(view)),
            getStringOrDefault("param_error_message", "", arguments)
        )
    }

    override val layoutId: Int
        get() = R.layout.fragment_spain_too_young

    companion object {
        const val NO_ARG_VALUE = 0
    }
}
