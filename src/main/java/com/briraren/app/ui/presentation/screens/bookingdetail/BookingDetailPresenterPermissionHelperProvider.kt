/*
 * Returns PermissionHelper from Koin's root scope on each call, unlike the sibling providers that
 * use the environment scope.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.ui.util.PermissionHelper
import org.koin.core.component.KoinComponent

class BookingDetailPresenterPermissionHelperProvider(private val component: KoinComponent) :
    () -> PermissionHelper {
    override fun invoke() = component.getKoin().get<PermissionHelper>()
}
