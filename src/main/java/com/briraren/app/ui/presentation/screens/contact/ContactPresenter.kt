/*
 * Builds the contact list once, in its constructor. It takes the allowed contact codes and keeps
 * those found in the loaded configuration. It then keeps only the contacts available for the
 * selected booking's car model. Finally it hands the view's adapter a section header followed by
 * one row per remaining contact.
 */
package com.briraren.app.ui.presentation.screens.contact

import com.briraren.presentation.definition.Base
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.help.HelpCenterListItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterSectionHeader
import com.briraren.app.ui.presentation.screens.help.HelpContactTypeItem
import com.virtuo.customer.R
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation("Help Center Contact Assistance")
class ContactPresenter(
    provider: ContactDataProvider,
    view: ContactViewProxy,
    emergencies: ArrayList<String>?,
    private val helpContext: String,
) : BasePresenter<ContactDef.IDataProvider, Base.IView>(provider, view),
    ContactDef.IPresenter {

    private val analyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    init {
        // A null list falls back to the chat and help codes, while an empty list leaves only the
        // header. Codes missing from configuration are dropped, and the rows follow the order of
        // this list rather than the order of the configuration.
        val allowedContactCodes = emergencies ?: listOf(
            "virtuo-chat",
            "virtuo-help"
        )

        // All available contacts from configuration
        val allAvailableForEmergencies = allowedContactCodes
            .mapNotNull { code ->
                provider.configurationLoader.contacts
                    .find { it.code == code }
            }

        // Next step - check also each availability for specific car model type that is in the Booking selected
        val availableForCarModelAndEmergenciesContacts = allAvailableForEmergencies
            .filter { it.isAvailableForCarModel(provider.bookings.getSelectedBooking()?.carModel) }

        val uiList = arrayListOf<HelpCenterListItem>()

        // The header is always added, even when no contact survives the filters.
        uiList.add(HelpCenterSectionHeader(view.context.getString(R.string.contacts_assistance_title)))

        // Only the final contact is flagged as last. For example, with three contacts, index 2
        // equals size - 1, so only that row hides its separator.
        val contactItems = availableForCarModelAndEmergenciesContacts.mapIndexed { index, contact ->
            HelpContactTypeItem(contact, isLastOfSection = index == availableForCarModelAndEmergenciesContacts.size - 1)
        }
        uiList.addAll(contactItems)

        // The adapter is assigned only during construction, so later changes to configuration or
        // to the selected booking do not rebuild the list here.
        view.binding.recyclerView.adapter = view.ContactsAdapter(
            uiList
        )
    }
}
