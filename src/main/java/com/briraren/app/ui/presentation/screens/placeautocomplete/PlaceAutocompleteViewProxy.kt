/*
 * Connects the place search layout to the presenter. The toolbar menu closes the screen at once,
 * the recycler view shows the adapter's rows, and the tap interceptor absorbs clicks. A text
 * watcher either starts or cancels a search. Row clicks come back through
 * PlaceAutocompleteInteraction and are forwarded to the presenter.
 */
package com.briraren.app.ui.presentation.screens.placeautocomplete

import android.text.Editable
import android.text.TextWatcher
import com.briraren.app.databinding.FragmentPlaceAutocompleteBinding
import com.briraren.app.ui.presentation.screens.placeautocomplete.searchresults.PlaceAutocompleteAdapter
import com.briraren.app.ui.presentation.screens.placeautocomplete.searchresults.PlaceAutocompleteInteraction
import com.briraren.presentation.viewproxy.BaseViewProxy

class PlaceAutocompleteViewProxy(
    val viewBinding: FragmentPlaceAutocompleteBinding
) : BaseViewProxy<PlaceAutocompleteDef.IPresenter>(viewBinding), PlaceAutocompleteDef.IView,
    PlaceAutocompleteInteraction {

    /**
     * Field initializers run before the init block, so the adapter already exists when it is
     * attached to the recycler view.
     */
    val adapter: PlaceAutocompleteAdapter = PlaceAutocompleteAdapter(
        context, this
    )

    init {
        with(viewBinding) {
            matToolbar.setOnMenuItemClickListener {
                (presenter as PlaceAutocompletePresenter).dismiss(false)
                true
            }
            recyclerView.adapter = adapter

            // Consume taps on the interceptor
            tapInterceptor.setOnClickListener { }

            searchEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // The trimmed text is kept only when it has at least 3 characters. For
                    // example, " ab " becomes "ab", which is too short, so the query is null,
                    // while "abc " starts a search for "abc".
                    val query = editable?.trim().toString().takeIf {
                        it.trim().length >= 3
                    }?.trim()?.toString()
                    (presenter as PlaceAutocompletePresenter).apply {
                        if (query != null) {
                            updateBottomBar(true)

                            (dataProvider as PlaceAutocompleteDataProvider).launchAutocompleteSearch(query)
                        } else {
                            (dataProvider as PlaceAutocompleteDataProvider).addressHelper?.searchJob?.cancel()
                            showSearchResults("", emptyList())
                        }
                    }
                }

                override fun beforeTextChanged(text: CharSequence?, position: Int, id: Int, start: Int) {
                    // No op
                }

                override fun onTextChanged(text: CharSequence?, position: Int, id: Int, start: Int) {
                    // No op
                }
            })
        }
    }

    /**
     * Adapter row clicks are passed straight to the presenter, which fetches the place info.
     */
    override fun onAutocompleteAddressClick(autocompleteAddress: PlaceAutocompleteAdapterItem.AutocompleteAddress) {
        (presenter as PlaceAutocompletePresenter).onAutocompleteAddressClick(
            autocompleteAddress
        )
    }

    override fun onAddManuallyClick() {
        (presenter as PlaceAutocompletePresenter).onAddManuallyClick()
    }
}
