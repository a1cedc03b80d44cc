/*
 * Builds the search-failure dialog from its arguments bundle. newInstance stores the message, the
 * call-to-action string resource, the action and an optional station picture URL under fixed keys.
 * createPresenter reads them back when the view exists, binds the layout and connects a fresh data
 * provider, a view proxy and the presenter.
 */
package com.briraren.app.ui.presentation.screens.searchfail

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.databinding.DialogSearchErrorBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SearchFailFragment : BlurredFragment() {

    override val layoutId = R.layout.dialog_search_error

    public override fun createPresenter(view: View): BasePresenter<*, *> {
        // If the bundle is missing, message and cta throw here. cta itself can't be null, because
        // getInt returns 0 for a missing key.
        val message = arguments?.getString("param_message")!!
        val cta = arguments?.getInt("param_cta")!!
        // This throws when the action entry yields null, and the cast throws if the entry holds
        // some other type.
        val action = arguments.getSerializableOrNull("param_action")!! as SearchFailPresenter.Action
        // Only the station URL may be absent, and it stays null in that case.
        val stationUrl = arguments?.getString("param_station_url")
        val dataProvider = SearchFailDataProvider()
        val viewBinding = DialogSearchErrorBinding.bind(view)
        val viewProxy = SearchFailViewProxy(viewBinding)
        return SearchFailPresenter(dataProvider, viewProxy, message, cta, action, stationUrl)
    }

    companion object {
        fun newInstance(
            message: String,
            cta: Int,
            action: SearchFailPresenter.Action,
            stationUrl: String?
        ): SearchFailFragment {
            return SearchFailFragment().apply {
                // These keys must match the ones createPresenter reads, or those reads will throw.
                arguments = bundleOf(
                    "param_message" to message,
                    "param_cta" to cta,
                    "param_action" to action,
                    "param_station_url" to stationUrl
                )
            }
        }
    }
}
