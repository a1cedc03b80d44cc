/*
 * Builds the country-contact list once, at construction: one section header followed by one item
 * per contact, handed to the view proxy's recycler view. No data comes from the provider;
 * everything comes from the constructor's contact list.
 */
package com.briraren.app.ui.presentation.screens.contactcountry

import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.help.HelpCenterListItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterSectionHeader
import com.briraren.app.ui.presentation.screens.help.HelpContactCountryItem
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class ContactCountryPresenter(
  provider: ContactCountryDataProvider,
  view: ContactCountryViewProxy,
  contacts: List<Init.Contact>
) :
  BasePresenter<ContactCountryDataProvider, ContactCountryViewProxy>(
    provider,
    view
  ),
  ContactCountryDef.IPresenter
{

  // Resolved from the environment scope rather than the root Koin scope
  private val analyticsManager: AnalyticsManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
  }

  init {
    val contactsUI = ArrayList<HelpCenterListItem>().apply {
        add(HelpCenterSectionHeader(view.context.getString(R.string.contacts_country_title)))
        // Only the final contact is flagged as last of its section, which the adapter uses to hide
        // its separator. For example, with 3 contacts only index 2 gets true. With no contacts,
        // nothing is added after the header.
        addAll(contacts.mapIndexed { index, contact ->
          HelpContactCountryItem(
            contact,
            isLastOfSection = index == contacts.size - 1
          )
        })
      }
    // The adapter is an inner class of the view proxy, so it must be created through this proxy
    // instance to use its context.
    view.viewBinding.recyclerView.adapter = view.CountryContactsAdapter(contactsUI)
  }
}
