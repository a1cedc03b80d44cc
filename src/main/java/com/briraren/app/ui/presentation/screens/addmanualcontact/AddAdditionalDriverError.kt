/*
 * Failure callback for the manual driver lookup: whatever the error, it publishes a contact built
 * locally from the typed name and number.
 */
package com.briraren.app.ui.presentation.screens.addmanualcontact

class AddAdditionalDriverError(
    val dataProvider: AddManualContactDataProvider,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String
) : Function1<Throwable?, Unit> {
    override fun invoke(t: Throwable?) {
        (dataProvider.presenter as AddManualContactPresenter).publishAdditionalDriver(
            AddManualContactDataProvider.createManualContact(dataProvider, phoneNumber, firstName, lastName)
        )
    }
}
