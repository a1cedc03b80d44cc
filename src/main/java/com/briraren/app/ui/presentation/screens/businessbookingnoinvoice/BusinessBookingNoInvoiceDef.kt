/*
 * Declares view and data provider contracts that add nothing beyond Base.
 */
package com.briraren.app.ui.presentation.screens.businessbookingnoinvoice

import com.briraren.presentation.definition.Base

interface BusinessBookingNoInvoiceDef {
    interface IView : Base.IView

    interface IDataProvider : Base.IDataProvider
}
