/*
 * Supplies vehicle data and refresh for the about-car screen, with its services taken lazily from
 * Koin scopes. The vehicle list held by configurationLoader is the shared state: findVehicle and
 * getAvailableVehicles read it, and refreshVehicles replaces it from a fresh init call. Later
 * lookups then see the new list.
 */
package com.briraren.app.ui.presentation.screens.aboutcar

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.InitService
import com.briraren.presentation.provider.BaseDataProvider
import java.util.TreeSet
import org.koin.core.qualifier.named

class AboutCarDataProvider : BaseDataProvider<AboutCarDef.IPresenter>(),
	AboutCarDef.IDataProvider {
	/**
	 * Each lazy delegate resolves only on first use, and getOrCreateScope reuses the existing
	 * "environmentScope" if it is already open.
	 */
	private val restServiceProvider: RestServiceProvider by lazy {
		getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
	}
	private val configurationLoader: ConfigurationLoader by lazy {
		getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
	}
	private val geolocationManager: GeolocationManager by lazy {
		getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
	}
	private val searchManager: SearchManager by lazy {
		getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
	}
	private val locationsManager: Locations by lazy {
		getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
	}
	val userManager: UserManager by lazy {
		getKoin().getOrCreateScope("userScope", named("User")).get()
	}

	/**
	 * A null, unknown or hidden code falls to the lowest available vehicle in TreeSet order, then
	 * to any visible vehicle regardless of country. It returns null only when no vehicle is
	 * visible.
	 */
	fun findVehicle(vehicleCode: String?): Vehicle? {
		// Find a visible vehicle with the given code
		return configurationLoader.findVehicle(vehicleCode)
			?.let { if (it.isVisible) it else null }
		// Fall back to the first available vehicle
			?: getAvailableVehicles().firstOrNull()
		// Default to first visible vehicle
			?: configurationLoader.vehicles.firstOrNull { it.isVisible }
	}

	/**
	 * TreeSet sorts by Vehicle's natural ordering, and vehicles that compare equal collapse into
	 * one entry.
	 */
	fun getAvailableVehicles(): TreeSet<Vehicle> {
		return configurationLoader.vehicles
			.filter { it.isVisible && it.isAvailableInCountry(geolocationManager.country) }
			.toCollection(TreeSet())
	}

	/**
	 * Any Exception is passed to onError, including the NullPointerException from !! when no
	 * InitService is returned, so callers never see a throw.
	 */
	suspend fun refreshVehicles(onSuccess: () -> Unit, onError: (Exception) -> Unit) {
		try {
			val initService = restServiceProvider.getService(InitService::class.java)
			val headers = hashMapOf("header_no_cache" to "true")
			val initResult = initService!!.getWithHeaders(headers)
			configurationLoader.applyInit(initResult, true)
			onSuccess()
		} catch (e: Exception) {
			onError(e)
		}
	}
}
