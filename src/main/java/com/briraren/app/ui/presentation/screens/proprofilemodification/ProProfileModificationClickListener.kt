/*
 * Turns taps into either a back navigation or a save request. On submit it reads both fields
 * through the proxy's binding, shows loading, and then passes the values to the data provider.
 */
package com.briraren.app.ui.presentation.screens.proprofilemodification

import android.view.View

/**
 * Click handler of the screen: action 0 navigates back, any other action submits the company information.
 */
class ProProfileModificationClickListener(
    private val viewProxy: ProProfileModificationViewProxy,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> viewProxy.presenter.activity.onBackPressed()
            else -> {
                // isFormEmpty returns true only when both fields hold non-blank text, so a tap
                // with a partial form does nothing.
                if (viewProxy.isFormEmpty()) {
                    val binding = viewProxy.binding
                    val companyName = binding.companyNameEdittext.text?.toString() ?: ""
                    val vat = binding.companyVATEdittext.text?.toString() ?: ""
                    val presenter = viewProxy.presenter as ProProfileModificationPresenter
                    presenter.showLoading(true)
                    (presenter.dataProvider as ProProfileModificationDataProvider).saveCompanyInfo(companyName, vat)
                }
            }
        }
    }
}
