/*
 * Declares the empty presenter contract used as the rental-terms data provider's type parameter.
 */
package com.briraren.app.ui.presentation.screens.rentalterms

import com.briraren.presentation.definition.Base

interface RentalTermsDef {
	interface IPresenter : Base.IPresenter {}
}
