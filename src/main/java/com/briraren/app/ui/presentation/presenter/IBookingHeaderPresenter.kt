/*
 * Presenter contract for the booking header's search and footer actions.
 */
package com.briraren.app.ui.presentation.presenter

import com.briraren.presentation.definition.JetpackPresenter

interface IBookingHeaderPresenter : JetpackPresenter {
    fun onSearchRequested()
    fun onFooterClicked()
}
