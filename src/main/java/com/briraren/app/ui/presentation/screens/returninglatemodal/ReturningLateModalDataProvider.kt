/*
 * Gives the returning-late presenter the user's booking sender and bookings. Each is resolved
 * lazily from the Koin scope "userScope" with qualifier "User", and that scope is created on first
 * access if it does not exist yet.
 */
package com.briraren.app.ui.presentation.screens.returninglatemodal

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.ui.presentation.screens.returninglatemodal.ReturningLateModalDef.IDataProvider
import com.briraren.app.ui.presentation.screens.returninglatemodal.ReturningLateModalDef.IPresenter
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class ReturningLateModalDataProvider() :
    BaseDataProvider<IPresenter>(), IDataProvider {

    val bookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
}
