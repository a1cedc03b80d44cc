/*
 * Supplies the presenter's booking lookup and picture file naming, both resolved lazily from the
 * user Koin scope.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.pictures

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class PicturesProvider : BaseDataProvider<PicturesDef.IPresenter>(), PicturesDef.IDataProvider {
    // injected object(s)
    val bookings: Bookings by lazy {
        // Reuses the existing scope with this id or creates it; resolved on first access only.
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
}
