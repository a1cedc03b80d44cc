/*
 * Hosts the contact screen. newInstance packs the emergency contact codes, a help flag and a
 * context string into the fragment arguments. createPresenter later unpacks those arguments and
 * wires a data provider, a view proxy and a presenter over the inflated layout.
 */
package com.briraren.app.ui.presentation.screens.contact

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentContactBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ContactFragment : BaseFragment() {

    companion object {
        fun newInstance(
            emergencies: List<String>?,
            isFromHelp: Boolean,
            helpContext: Init.QuestionContextType
        ): ContactFragment {
            val myFragment = ContactFragment()
            // The list is copied into an ArrayList because a Bundle stores string lists only as
            // ArrayList. A null list stays null, so the presenter falls back to its default codes.
            myFragment.arguments = bundleOf(
                "param_emergencies" to emergencies?.let { ArrayList(it) },
                "param_from_help" to isFromHelp,
                "param_context" to helpContext.context
            )
            return myFragment
        }
    }

    override val layoutId get() = R.layout.fragment_contact

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ContactDataProvider()
        val binding = FragmentContactBinding.bind(view)
        val viewProxy = ContactViewProxy(binding)
        val emergencies = arguments?.getStringArrayList("param_emergencies")
        // Read but not passed on to the presenter
        arguments?.getBoolean("param_from_help")
        // A missing context argument reaches the presenter as an empty string.
        return ContactPresenter(
            dataProvider,
            viewProxy,
            emergencies,
            arguments?.getString("param_context", "") ?: ""
        )
    }
}
