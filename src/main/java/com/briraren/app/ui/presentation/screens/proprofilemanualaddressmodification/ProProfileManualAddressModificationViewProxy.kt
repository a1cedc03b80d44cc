/*
 * View proxy of the business address form. Text watchers on the required fields and on the country
 * keep the CTA enabled only while street name, zip code, city and the presenter's country code are
 * all non-blank. Tapping the country opens a country picker over the form. Saving makes a tap
 * interceptor visible and then passes the field values to the data provider's saveAddress in the
 * presenter's coroutine scope.
 */
package com.briraren.app.ui.presentation.screens.proprofilemanualaddressmodification

import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.ui.callbacks.CloseMenuItemListener
import com.briraren.app.databinding.FragmentProProfileManualAddressModificationBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.selectcountry.SelectCountryFragment
import com.briraren.presentation.viewproxy.BaseViewProxy
import kotlinx.coroutines.launch

/** Business address form: street, number, zip code, city and country; the CTA saves it once every required field is filled. */
class ProProfileManualAddressModificationViewProxy(
    viewBinding: FragmentProProfileManualAddressModificationBinding
) : BaseViewProxy<ProProfileManualAddressModificationDef.IPresenter>(viewBinding),
    ProProfileManualAddressModificationDef.IView {

    val binding = viewBinding

    init {
        binding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 23))
        // Swallows taps while the address is being saved
        binding.tapInterceptor.setOnClickListener { }
        // The country field is watched too, so choosing a country re-checks the CTA; the street
        // number is not watched because it is optional.
        listOf(binding.streetNameEdittext, binding.zipCodeEdittext, binding.cityEdittext, binding.countryName)
            .forEach { it.doAfterTextChanged { refreshCtaState() } }
        binding.countryName.setOnClickListener {
            (presenter as ProProfileManualAddressModificationPresenter).showFragment(
                SelectCountryFragment.newInstance(SelectCountryFragment.SelectCountryMode.ADDRESS, null),
                true,
                ContainerActivity.FragmentDisplayMode.FULLSCREEN_OVER_BLURRY
            )
        }
        // The CTA has no guard of its own; it relies on refreshCtaState having disabled it.
        binding.cta.setOnClickListener { save() }
        // Starts disabled because every field is empty when the form first opens.
        binding.cta.viewState.enabled.value = false
    }

    /**
     * The street number is left out of the check. Example: street "Main", zip "1000", city
     * "Brussels" and country code "BE" enable the CTA, while a city made only of spaces keeps it
     * disabled.
     */
    fun refreshCtaState() {
        val presenter = presenter as ProProfileManualAddressModificationPresenter
        binding.cta.viewState.enabled.value =
            listOf(binding.streetNameEdittext, binding.zipCodeEdittext, binding.cityEdittext)
                .all { !it.text.isNullOrBlank() } && presenter.countryCode.isNotBlank()
    }

    /**
     * The street number is passed as null when its text is null; the other fields are always
     * converted to strings.
     */
    private fun save() {
        val presenter = presenter as ProProfileManualAddressModificationPresenter
        // The interceptor is shown before the launch, so taps are already blocked while
        // saveAddress runs.
        binding.tapInterceptor.visibility = View.VISIBLE
        presenter.coroutineScope.launch {
            (presenter.dataProvider as ProProfileManualAddressModificationDataProvider).saveAddress(
                binding.streetNumberEdittext.text?.toString(),
                binding.streetNameEdittext.text.toString(),
                presenter.countryCode,
                binding.cityEdittext.text.toString(),
                binding.zipCodeEdittext.text.toString()
            )
        }
    }
}
