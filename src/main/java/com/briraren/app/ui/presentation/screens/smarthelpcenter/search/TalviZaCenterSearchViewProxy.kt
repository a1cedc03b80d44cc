/*
 * Wires the help center search screen's views to its presenter and shows its loading, keyboard and
 * previous-search states. The init block attaches listeners that store the trimmed query in the
 * presenter's state, submit it on the keyboard action, clear it from the end icon, and forward
 * retries and menu clicks. Previous searches are shown through an adapter that calls back into
 * this class, which passes each click to the presenter. Once a presenter is attached, the keyboard
 * opens after a posted focus request and a short delay in the presenter's coroutine scope.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.MediaController

import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentTalviZaCenterSearchBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.previoussearches.PreviousSearchesInteraction
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.previoussearches.TalviZaCenterPreviousSearchesAdapter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pl.droidsonroids.gif.GifDrawable

/**
 * Connects the search screen's views to its presenter. Every callback casts the presenter to
 * TalviZaCenterSearchPresenter, so this view works only with that presenter.
 */
class TalviZaCenterSearchViewProxy(
    viewBinding: FragmentTalviZaCenterSearchBinding,
) :
    BaseViewProxy<TalviZaCenterSearchDef.IPresenter>(viewBinding),
    TalviZaCenterSearchDef.IView,
    PreviousSearchesInteraction {

    val binding: FragmentTalviZaCenterSearchBinding = viewBinding

    /**
     * Receives this proxy as its interaction, so a tapped row comes back through
     * onPreviousSearchClicked and on to the presenter.
     */
    val previousSearchesAdapter =
        TalviZaCenterPreviousSearchesAdapter(context, interaction = this)

    init {
        viewBinding.apply {
            matToolbar.setOnMenuItemClickListener { item ->
                (presenter as TalviZaCenterSearchPresenter).onMenuItemClicked(item)
            }

            // The clear icon starts hidden and is shown only while the trimmed query is non-empty.
            textInputLayout.isEndIconVisible = false
            searchEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable leaves the query null, and whitespace-only input such as "
                    // " trims to "", which keeps the clear icon hidden.
                    val newQuery = s?.toString()?.trim()
                    (presenter as TalviZaCenterSearchPresenter).state.query = newQuery
                    textInputLayout.isEndIconVisible = newQuery.isNullOrEmpty().not()
                }
            })
            textInputLayout.setEndIconOnClickListener {
                // Setting empty text runs afterTextChanged again, which stores "" as the query and
                // hides the icon.
                searchEditText.setText("")
            }
            // Any editor action submits the untrimmed text, and returning true consumes the
            // action.
            searchEditText.setOnEditorActionListener { textView, _, _ ->
                (presenter as TalviZaCenterSearchPresenter).submitQuery(textView.text.toString())
                true
            }

            previousQueries.adapter = previousSearchesAdapter

            errorState.visibility = View.GONE
            retryButton.setOnClickListener {
                (presenter as TalviZaCenterSearchPresenter).onRetryClicked()
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        binding.loadingState.visibility = if (isLoading) View.VISIBLE else View.GONE

        // A new loader GifDrawable and MediaController are built on each call, whether showing or
        // hiding, and the error state is always hidden here.
        val controller = MediaController(context)
        val gifDrawable = GifDrawable(resources, R.drawable.loader)
        gifDrawable.loopCount = 999

        controller.setMediaPlayer(gifDrawable)
        controller.setAnchorView(binding.gifImageView)
        binding.gifImageView.setImageDrawable(gifDrawable)
        binding.errorState.visibility = View.GONE
        binding.loadingLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun attachPresenter(presenter: Base.IPresenter) {
        // The qualified call runs BaseViewProxy's attachPresenter before the keyboard is
        // scheduled.
        super<BaseViewProxy>.attachPresenter(presenter)
        // The keyboard opens once the presenter that is being attached has been built.
        binding.searchEditText.post { showKeyboard() }
    }

    fun showKeyboard() {
        binding.searchEditText.requestFocus()
        (presenter as TalviZaCenterSearchPresenter).coroutineScope.launch(Dispatchers.Main) {
            // Focus is requested first, and the keyboard is asked for 300 ms later on the main
            // thread, in a coroutine tied to the presenter's scope.
            delay(300)
            AndroidUtil.showKeyboard((presenter as BasePresenter<*, *>).activity, binding.searchEditText)
        }
    }

    override fun onPreviousSearchClicked(previousSearch: PreviousSearchesAdapterItem.PreviousSearch) {
        (presenter as TalviZaCenterSearchPresenter).onPreviousSearchClicked(previousSearch)
    }
}
