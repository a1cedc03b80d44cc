/*
 * Binds the help search screen. Each edit of the search field becomes a list of lowercase query
 * words stored on the presenter. The code then either asks the presenter's spell checker session
 * for suggestions or starts the search directly. Clicks and text lookups coming from the list
 * adapter are forwarded to the presenter, which must be a HelpSearchPresenter for the casts here
 * to succeed.
 */
package com.briraren.app.ui.presentation.screens.helpsearch

import com.briraren.app.core.model.server.Booking
import android.text.Editable
import android.text.TextWatcher
import android.view.textservice.TextInfo
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentHelpSearchBinding
import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterInterface
import com.briraren.app.ui.presentation.screens.help.HelpCenterListItem
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class HelpSearchViewProxy(viewBinding: FragmentHelpSearchBinding) :
  BaseViewProxy<HelpSearchDef.IPresenter>(viewBinding),
  HelpSearchDef.IView, HelpCenterAdapterInterface {

  val binding = viewBinding
  /**
   * The adapter gets this proxy as its HelpCenterAdapterInterface, so item clicks and localized
   * text requests come back through the overrides below.
   */
  val adapter = HelpSearchAdapter(context, this)

  init {
    binding.closeIcon.setOnClickListener {
      presenter.onCloseClicked()
    }
    binding.searchEditText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        // The field text is read and trimmed here rather than taken from s, and a null text
        // becomes an empty string, so it falls into the branch that clears the list.
        val userQuery = binding.searchEditText.text?.toString().orEmpty().trim()
        if (userQuery.isNotBlank()) {
          val searchPresenter = presenter as HelpSearchPresenter
          // the query is split into its non-empty words for the spell checker
          val textInfos = userQuery.split(" ").filter { it.isNotEmpty() }.map { TextInfo(it) }.toTypedArray()
          // Clearing first keeps words from the previous query out of the list, so queryWords ends
          // up as ["late", "return"] for the example above.
          searchPresenter.queryWords.clear()
          textInfos.forEach { searchPresenter.queryWords.add(it.charSequence.toString().lowercase(Locale.ROOT)) }
          val session = searchPresenter.spellCheckerSession
          if (session != null) {
            // With a session, no search is launched here and launchSearch is called only when
            // there is no session; up to 5 suggestions are requested per sentence.
            session.getSentenceSuggestions(textInfos, 5)
          } else {
            searchPresenter.launchSearch()
          }
        } else {
          // A blank query empties the results instead of searching.
          adapter.submitList(emptyList())
        }
      }
    })
    binding.recyclerView.adapter = adapter
  }

  override fun onPresenterFullyInitialized(presenter: Base.IPresenter) {
    // Focus is requested at once, but the keyboard is shown only after the delay below, on the
    // main dispatcher because it touches views.
    binding.searchEditText.requestFocus()
    (presenter as HelpSearchPresenter).coroutineScope.launch(Dispatchers.Main) {
      // show the keyboard after a short delay
      delay(300L)
      AndroidUtil.showKeyboard(presenter.activity, binding.searchEditText)
    }
  }

  override fun onItemClick(helpCenterListItem: HelpCenterListItem) {
    (presenter as HelpSearchPresenter).onItemClick(helpCenterListItem)
  }

  override fun getLocalizedText(key: String): String = (presenter as HelpSearchPresenter).getLocalizedText(key)

  override fun getLocalizedLabel(key: String): String = (presenter as HelpSearchPresenter).getLocalizedLabel(key)

  override fun getBookingTitle(b: Booking): String = (presenter as HelpSearchPresenter).getBookingTitle(b)

  override fun onSearchClick() = (presenter as HelpSearchPresenter).onSearchClick()
}
