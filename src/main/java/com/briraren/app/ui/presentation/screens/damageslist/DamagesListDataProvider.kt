/*
 * Supplies the damages list screen with pending damages by merging those queued in the active
 * booking's unsent requests with those held by the check-in/out manager. Each collaborator is
 * pulled lazily from a Koin scope, either environment-wide or per-user, so nothing is resolved
 * until first use. Several of them are also exposed as Lazy objects, so a caller can check
 * isInitialized without forcing the lookup.
 */
package com.briraren.app.ui.presentation.screens.damageslist

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Damages
import com.briraren.app.core.model.server.Damage
import com.briraren.presentation.provider.BaseDataProvider
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class DamagesListDataProvider : BaseDataProvider<DamagesListDef.IPresenter>(), DamagesListDef.IDataProvider {

    val checkInOutManager: CheckInOutManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>()
    }
    val asyncBookingSenderLazy: Lazy<AsyncBookingSender> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    val asyncBookingSender: AsyncBookingSender by asyncBookingSenderLazy
    val asyncImageManagerLazy: Lazy<AsyncImageManager> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncImageManager>()
    }
    val asyncImageManager: AsyncImageManager by asyncImageManagerLazy
    val bookingsLazy: Lazy<Bookings> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val bookings: Bookings by bookingsLazy
    val configurationLoaderLazy: Lazy<ConfigurationLoader> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val configurationLoader: ConfigurationLoader by configurationLoaderLazy
    val damages: Damages by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Damages>()
    }

    // Damages of the active booking still waiting to be sent, followed by the ones known to the check-in/out manager.
    fun getPendingDamages(): List<Damage> {
        val checkInOutDamages = checkInOutManager.damages
        // A null active-booking id is used as the key as it stands; a missing entry makes the
        // whole chain fall back to emptyList().
        val fromBookingSender = asyncBookingSender.pendingRequests[bookings.findActiveBooking()?.id]
            ?.mapNotNull { it.damages }
            ?.flatten()
            ?.mapNotNull {
                // Queued damages without a zone id are dropped rather than shown.
                val zoneId = it.zoneId ?: return@mapNotNull null
                // The path stays null when there is no hash or the saved picture cannot be loaded,
                // and the damage is still kept.
                val localImagePath = it.imageSha1?.let { sha1 -> asyncImageManager.loadSavedPicture(sha1)?.path }
                // An unparseable createdAt makes DateTime.parse throw IllegalArgumentException,
                // which escapes getPendingDamages.
                Damage(localImagePath, zoneId, DateTime.parse(it.createdAt))
            } ?: emptyList()

        // Two queued damages plus three from the manager give five items, with the queued ones at
        // indices 0 and 1; duplicates are not removed.
        return fromBookingSender + checkInOutDamages
    }
}
