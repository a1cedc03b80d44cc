/*
 * Data-provider contract for the booking header, with no members of its own.
 */
package com.briraren.app.ui.presentation.presenter

import com.briraren.presentation.definition.Base

interface IBookingHeaderDataProvider : Base.IDataProvider {
}
