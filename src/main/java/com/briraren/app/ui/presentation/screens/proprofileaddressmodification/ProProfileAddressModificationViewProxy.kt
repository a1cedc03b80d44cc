/*
 * Binds the address search screen's widgets and forwards user input to the presenter. Text edits
 * start or cancel an autocomplete search, row taps from the adapter reach the presenter through
 * this class's interaction methods, and the toolbar's navigation icon goes back. It casts its
 * presenter to the concrete presenter type throughout.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import android.text.Editable
import android.text.TextWatcher
import com.briraren.app.databinding.FragmentProProfileAddressModificationBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class ProProfileAddressModificationViewProxy(
    viewBinding: FragmentProProfileAddressModificationBinding
) : BaseViewProxy<ProProfileAddressModificationDef.IPresenter>(viewBinding), ProProfileAddressModificationDef.IView, ProProfileAddressModificationInteraction {
    val binding = viewBinding
    /**
     * The adapter reports row taps back to this proxy.
     */
    val adapter = ProProfileAddressModificationAdapter(context, this)

    init {
        viewBinding.searchEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(query: Editable?) {
                val presenter = presenter as ProProfileAddressModificationPresenter
                // Queries shorter than three characters clear the results instead of searching
                val text = query?.toString()?.trim()?.takeIf { it.length >= 3 }

                with(presenter.dataProvider as ProProfileAddressModificationDataProvider) {
                    // For example, "  ab " trims to "ab", two characters, and resets the list,
                    // while "Rue" starts a search and shows the tap interceptor.
                    if (text != null) {
                        presenter.updateBottomBar(true)

                        launchAutocompleteSearch(text)
                    } else {
                        // Any pending search job is cancelled before the list is reset to the
                        // manual-entry row alone.
                        addressHelper?.searchJob?.cancel()
                        presenter.updateSearchResults("", emptyList())
                    }
                }
            }
        })

        viewBinding.closeImagebutton.setOnClickListener {
            // Clearing the text fires afterTextChanged, which takes the reset branch.
            viewBinding.searchEdittext.text?.clear()
        }

        viewBinding.matToolbar.setNavigationOnClickListener { (presenter as ProProfileAddressModificationPresenter).activity.onBackPressed() }
        // Swallows taps while a request is in progress
        viewBinding.tapInterceptor.setOnClickListener { }
        viewBinding.recyclerView.adapter = adapter
    }

    override fun onAddManuallyClicked() {
        (presenter as ProProfileAddressModificationPresenter).onAddManuallyClicked()
    }

    override fun onSuggestionSelected(placeAutocomplete: ProProfileAddressModificationAdapterItem.ProProfileAddressSuggestion) {
        (presenter as ProProfileAddressModificationPresenter).onSuggestionSelected(placeAutocomplete)
    }
}
