/*
 * Hosts the USB help screen. Its layout comes from layoutId. createPresenter wires a new data
 * provider and a view proxy over the bound view into a presenter. That presenter gets the
 * fragment's lifecycle scope as its coroutine scope.
 */
package com.briraren.app.ui.presentation.screens.usbhelp

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentUsbHelpBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class USBHelpFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_usb_help

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = USBHelpDataProvider()
        // FragmentUsbHelpBinding.bind expects the view to be the root of the fragment_usb_help
        // layout.
        val viewProxy = USBHelpViewProxy(FragmentUsbHelpBinding.bind(view))
        return USBHelpPresenter(
            provider = dataProvider,
            view = viewProxy,
            lifecycleCoroutineScope = lifecycleScope
        )
    }
}
