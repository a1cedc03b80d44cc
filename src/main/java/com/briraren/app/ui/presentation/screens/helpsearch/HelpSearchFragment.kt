/*
 * Wires the help search screen when its presenter is created: it binds the inflated layout to a
 * view proxy, creates a fresh data provider, and reads the question context from the fragment
 * arguments.
 */
package com.briraren.app.ui.presentation.screens.helpsearch

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.databinding.FragmentHelpSearchBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class HelpSearchFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_help_search

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = HelpSearchDataProvider()
        val itemBinding: FragmentHelpSearchBinding = FragmentHelpSearchBinding.bind(view)
        val views = HelpSearchViewProxy(itemBinding)
        // Falls back to BEFORE_BOOKING when no value is found under "param_context".
        val questionContextType: Init.QuestionContextType = arguments.getSerializableOrNull<Init.QuestionContextType>(
            "param_context"
        ) ?: Init.QuestionContextType.BEFORE_BOOKING
        // Coroutines started in lifecycleScope are cancelled when the fragment is destroyed.
        return HelpSearchPresenter(dataProvider, views, lifecycleScope, questionContextType)
    }
}
