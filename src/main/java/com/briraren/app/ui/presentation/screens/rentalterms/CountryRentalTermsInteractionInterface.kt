/*
 * Type that lets row holders carry a reference back to the screen's view proxy.
 */
package com.briraren.app.ui.presentation.screens.rentalterms

interface CountryRentalTermsInteractionInterface {

}
