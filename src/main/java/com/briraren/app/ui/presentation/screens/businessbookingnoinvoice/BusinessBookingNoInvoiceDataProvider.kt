/*
 * Supplies the business booking no-invoice screen with only the base provider's behaviour, adding
 * no members.
 */
package com.briraren.app.ui.presentation.screens.businessbookingnoinvoice

import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider

class BusinessBookingNoInvoiceDataProvider :
    BaseDataProvider<Base.IPresenter>()
