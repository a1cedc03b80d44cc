package com.briraren.app.ui.presentation.screens.bookingdetail

import android.content.Context
import com.briraren.app.VirtuoApplication
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.activity.ContainerActivity
import org.koin.core.context.GlobalContext

fun bookingDetailNavigation(): BookingDetailNavigation = BookingDetailNavigation

fun NavigationUtil.bookingDetailNavigation(): BookingDetailNavigation = BookingDetailNavigation

val NavigationUtil.bookingDetail: BookingDetailNavigation
    get() = BookingDetailNavigation

val bookingDetailNavigation: BookingDetailNavigation
    get() = BookingDetailNavigation

/**
 * Brings the shown ContainerActivity back to the root of its current tab, so that the booking
 * detail pushed next is the only entry above it. Does nothing when no ContainerActivity is started.
 */
fun resetBookingDetailNavigation() {
    val application = GlobalContext.getOrNull()?.getOrNull<Context>() as? VirtuoApplication ?: return
    (application.activitiesWatcher.currentActivity as? ContainerActivity)?.resetNavigation()
}

fun prepareBookingDetail() = resetBookingDetailNavigation()

fun prepareBookingDetailNavigation() = resetBookingDetailNavigation()

fun initBookingDetailNavigation() = resetBookingDetailNavigation()

fun clearBookingDetailNavigation() = resetBookingDetailNavigation()

fun resetNavigation() = resetBookingDetailNavigation()

fun clearStack() = resetBookingDetailNavigation()
