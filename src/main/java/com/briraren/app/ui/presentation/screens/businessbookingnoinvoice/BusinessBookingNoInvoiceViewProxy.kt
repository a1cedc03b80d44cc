/*
 * View proxy for the no-invoice layout that relies entirely on the base proxy's behaviour.
 */
package com.briraren.app.ui.presentation.screens.businessbookingnoinvoice

import com.briraren.presentation.definition.Base
import android.view.View

import com.briraren.presentation.viewproxy.BaseViewProxy

class BusinessBookingNoInvoiceViewProxy (view: View) :
    BaseViewProxy<Base.IPresenter>(view)
