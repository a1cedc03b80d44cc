/*
 * Wraps the screen's view binding and switches between two layouts. The summary layout has the
 * counts, the stop list and the confirm button, and search mode has the query field, the results
 * and the attribution. Stop rows are inflated into the draggable list, each tagged with its stop
 * and removable by its delete button. Tapping a search result appends such a row and leaves search
 * mode. Leaving search mode clears the query, which the presenter's text listener turns into an
 * empty result list.
 */
package com.briraren.app.ui.presentation.screens.bralalin

import app.bralalin.BralaLinClickListener
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentBralaLinBinding
import com.briraren.app.databinding.ItemStepCityBinding
import com.briraren.app.databinding.ItemStepSuggestionBinding
import com.briraren.app.databinding.ItemStepSuggestionHeaderBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.viewproxy.BaseViewProxy

class BralaLinViewProxy(
    viewBinding: FragmentBralaLinBinding
) : BaseViewProxy<BralaLinDef.IPresenter>(viewBinding), BralaLinDef.IView {

    /**
     * Exposed publicly so the presenter can read and set views directly.
     */
    val binding = viewBinding

    init {
        binding.apply {
            // The toolbar menu goes back.
            matToolbar.setOnMenuItemClickListener {
                (presenter as BasePresenter<*, *>).activity!!.onBackPressed()
                true
            }
            // confirm keeps the stops and the total mileage for the booking, then goes back
            confirmButton.setOnClickListener(BralaLinClickListener(this@BralaLinViewProxy, 0))
            parkingAdd.setOnClickListener(BralaLinClickListener(this@BralaLinViewProxy, 1))
        }
    }

    fun setSearchMode(isSearch: Boolean) {
        binding.apply {
            if (isSearch) {
                countsValue.isGone = true
                countsTitle.isGone = true
                scrollview.isGone = true
                confirmButton.isGone = true
                searchEditText.isVisible = true
                results.isVisible = true
                poweredByGoogle.isVisible = true
                searchEditText.requestFocus()
                // Drops the start inset so the search field can use the toolbar's full width while
                // keeping the end inset; the else branch restores 25 dp.
                matToolbar.setContentInsetsRelative(0, matToolbar.contentInsetEnd)
                AndroidUtil.showKeyboard((presenter as BasePresenter<*, *>).activity, searchEditText)
            } else {
                countsValue.isVisible = true
                countsTitle.isVisible = true
                scrollview.isVisible = true
                confirmButton.isVisible = true
                searchEditText.isGone = true
                poweredByGoogle.isGone = true
                matToolbar.setContentInsetsRelative(AndroidUtil.dpToPx(25).toInt(), matToolbar.contentInsetEnd)
                searchEditText.setText("")
                results.isGone = true
            }
        }
    }

    fun createStopView(stop: SearchManager.BralaLinStop): ConstraintLayout {
        // The local binding shadows the screen binding, so the delete handler names this.binding
        // to reach the list.
        val binding = ItemStepCityBinding.inflate(
            LayoutInflater.from(context),
            binding.dragLinearLayout, false
        )
        binding.parkingStartTextview.text = stop.name.toString()
        binding.deleteImagebutton.setOnClickListener {
            // Removes only this row's view, together with the stop stored in its tag.
            this.binding.dragLinearLayout.removeView(binding.root)
        }
        return binding.root
    }

    fun showSearchResults(searchResults: List<SearchManager.BralaLinStop>) {
        binding.results.apply {
            // Old results are removed on every call, so an empty list leaves the panel blank with
            // no header.
            removeAllViews()
            if (searchResults.isNotEmpty()) {
                val inflater = LayoutInflater.from(this@BralaLinViewProxy.context)
                // The header is attached at once, while each item is inflated unattached and added
                // with addView after its click handler is set.
                ItemStepSuggestionHeaderBinding.inflate(inflater, binding.results, true)
                searchResults.forEach { stop ->
                    val itemBinding =
                        ItemStepSuggestionBinding.inflate(inflater, binding.results, false)
                    itemBinding.root.text = stop.name
                    itemBinding.root.setOnClickListener {
                        binding.dragLinearLayout.addView(createStopView(stop).also { stopView -> stopView.tag = stop })
                        setSearchMode(false)
                    }
                    addView(itemBinding.root)
                }
            }
        }
    }
}
