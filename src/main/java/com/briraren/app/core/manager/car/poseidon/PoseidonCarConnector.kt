/*
 * Connects the app to a Poseidon vehicle through PoseidonConnectionHandler by turning each
 * CarConnector call into a PoseidonCommand write, a key download or a service bind. Downloaded
 * keys are marked in preferences, added to the handler's keyStore and attached to the bound
 * service. connect(key) later picks a stored key by id. reconnect first checks permissions and
 * location, binds PoseidonService if there is no service yet, and waits on commandSubject before
 * connecting. Progress is published through the shared connectionHandler.connectionState, which
 * every path here writes to.
 */
package com.briraren.app.core.manager.car.poseidon

import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import com.google.firebase.perf.FirebasePerformance
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.BlePermissionHelper
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.KeyElement
import com.briraren.app.core.model.DeviceRequest
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.DeviceService
import com.briraren.app.core.net.request.KeyService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VPreference
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.rxSingle

/**
 * Implementation of a [CarConnector] to manage events for a Poseidon vehicle.
 */
class PoseidonCarConnector(
		context: Context,
		private val vehicleId: String,
		override var key: String,
		private val mode: Int,
		private val connectionHandler: PoseidonConnectionHandler,
		private val preference: VPreference,
		private val deviceManager: DeviceManager,
		private val restServiceProvider: RestServiceProvider
) : CarConnector {

	private val blePermissionHelper = BlePermissionHelper(context)

	/**
	 * vehicleData is read from the handler only after the write emits, so each emission carries
	 * the data as it stood at that moment.
	 */
	override fun refreshCarData(): Observable<Any> {
		return connectionHandler
				.writeMessage(PoseidonCommand.REFRESH_DATA)
				.map { connectionHandler.vehicleData }
	}

	override fun downloadKey(key: String): Observable<KeyElement> {
		return rxSingle {
			val api = restServiceProvider.getService(KeyService::class.java)
			// A null response fails the Single with NoKey before anything is stored or attached.
			val resultKey = api.downloadDunasys(key) ?: throw PoseidonException(PoseidonError.NoKey)
			val poseidonKey = PoseidonKey(
					resultKey.key.id,
					vehicleId,
					resultKey.key.box_id,
					resultKey.key.crt,
					resultKey.key.pem
			)
			// Preferences are marked first, then keyStore, then the service. If no service is
			// bound yet, the key lives only in keyStore until connect(key) attaches it.
			CarConnectorUtils.markKeyStored(preference, key)
			connectionHandler.keyStore.addKey(poseidonKey)
			connectionHandler.service?.key = poseidonKey
		}.map { KeyElement(key, "dunasys") }
				.doOnError(::reportError)
				.toObservable()
	}

	/**
	 * Only replaces the key that observeDownload and reconnect read later.
	 */
	override fun cancelDownload(key: String) {
		this.key = key
	}

	override fun observeVehicleData(): Observable<Any> {
		return enableStart()
	}

	/**
	 * The state becomes NotConnected right away, even when service is null.
	 */
	override fun disconnect(): Observable<Unit> {
		with(connectionHandler) {
			reconnecting = false
			service?.disconnect()
			this@with.connectionState.value = ConnectionState.NotConnected
		}
		return Observable.just(Unit)
	}

	override fun observeErrors(): Observable<Any> {
		return Observable.just("")
	}

	override fun register(): Observable<Unit> {
		val provider = KeyProvider.dunasys
		// Without a device id, or with dunasys already registered, this emits Unit and makes no
		// request.
		val deviceId = deviceManager.deviceId ?: return Observable.just(Unit)
		if (deviceManager.registeredProviderList.contains(provider)) return Observable.just(Unit)

		// A fresh random purpose is sent with each registration request.
		val purpose = UUID.randomUUID().toString()
		val deviceRequest = DeviceRequest(deviceId, provider.name, purpose)
		return restServiceProvider.getService(DeviceService::class.java).addProviderAsObservable(deviceRequest)
				.subscribeOn(Schedulers.io())
				.map {
					deviceManager.setRegisteredProviders(deviceManager.registeredProviderList + provider)
				}
				.doOnError { e ->
					if (e is APIException && e.errorCode == APIException.INVALID_DEVICE) {
						// An invalid-device error resets the device manager, but the error still
						// reaches the subscriber and reportError.
						deviceManager.reset()
					}
				}
				.doOnError(::reportError)
	}

	override fun observeLoading(): Observable<Unit> {
		// Both observers share reconnect. This one passes 5000 to connectionHandler.connect, and
		// observeReady passes 30000.
		return reconnect(5000L)
	}

	override fun observeReady(): Observable<Unit> {
		return reconnect(30000L)
	}

	override val connectionState
		get() = connectionHandler.connectionState.value

	override fun unlockDoor(enableStart: Boolean): Observable<Any> {
		return connectionHandler
				.writeMessage(if (enableStart) PoseidonCommand.OPEN_AND_ENABLE_START else PoseidonCommand.OPEN)
				.doOnError(::reportError)
				.map { "" }
	}

	override fun lockDoor(): Observable<Any> {
		return connectionHandler
				.writeMessage(PoseidonCommand.CLOSE)
				.doOnError(::reportError)
				.map { "" }
	}

	override fun observeDownload(): Observable<KeyElement> {
		return downloadKey(key)
	}

	override fun enableStart(): Observable<Any> {
		return connectionHandler
				.writeMessage(PoseidonCommand.ENABLE_START)
				.doOnError(::reportError)
				.map { "" }
	}

	/**
	 * True only for a Ready state, whatever it carries, such as the Ready(null) that reconnect
	 * sets.
	 */
	override val isConnectedToVehicle: Boolean
		get() = connectionState is ConnectionState.Ready

	override fun isDownloading(): Boolean {
		return false
	}

	override fun observeStateFlow(): Flow<*> {
		return connectionHandler.connectionState
	}

	/**
	 * Looks the key up by id among the keys of savedKeys. When service is null, both assignments
	 * are skipped and it still emits Unit.
	 */
	override fun connect(key: String): Observable<Unit> {
		val savedKey = with(connectionHandler.keyStore) {
			savedKeys.keys.firstOrNull { it.id == key }
		}
		return if (savedKey == null) {
			Observable.error(PoseidonException(PoseidonError.NoKey))
		} else {
			with(connectionHandler) {
				service?.key = savedKey
				service?.scaleFactor = mode
				Observable.just(Unit)
			}
		}
	}

	/**
	 * Early exits emit Unit rather than an error, so callers must read connectionState to tell
	 * success from a permission or location failure.
	 */
	private fun reconnect(duration: Long): Observable<Unit> {
		if (isConnectedToVehicle) {
			// Already connected
			return Observable.just(Unit)
		}

		if (blePermissionHelper.hasBlePermissions().not()) {
			connectionHandler.connectionState.value = ConnectionState.ErrorBluetoothAuthorize
			return Observable.just(Unit)
		}

		if (blePermissionHelper.isLocationEnabled2().not()) {
			connectionHandler.connectionState.value = ConnectionState.ErrorLocalisation
			return Observable.just(Unit)
		}

		// Loading is set before the trace starts. The trace is stopped in the success map or in
		// the first doOnError.
		connectionHandler.connectionState.value = ConnectionState.Loading
		val trace = FirebasePerformance.getInstance()
				.newTrace("DCAR connection trace")
		trace.start()

		return with(connectionHandler) {
			val setupObservable = if (service != null) {
				Observable.just(Unit)
			} else {
				// The connecting flag stops a second bind when reconnect runs again before the
				// service attaches. Every caller then waits on commandSubject.
				if (connecting.not()) {
					connecting = true
					context.bindService(
							Intent(context, PoseidonService::class.java),
							serviceConnection,
							Context.BIND_AUTO_CREATE
					)
				}
				commandSubject
			}
			setupObservable
					.flatMap {
						connect(key)
					}
					.flatMap {
						connectionHandler.connect(duration)
					}
					.flatMap { firstConnection ->
						connectionState.value =
								if (service?.session != null && service?.connectionState == BluetoothProfile.STATE_CONNECTED)
									// Ready requires both a session and a Bluetooth profile in
									// STATE_CONNECTED. Otherwise the state is NotConnected, even
									// when firstConnection is true.
									ConnectionState.Ready(null)
								else
									ConnectionState.NotConnected
						// A false result turns into a DuplicateConnection error after the state
						// has already been set.
						if (firstConnection) {
							Observable.just(Unit)
						} else {
							Observable.error(PoseidonException(PoseidonError.DuplicateConnection))
						}
					}
					.map {
						trace.stop()
					}
					.doOnError {
						trace.stop()
					}
					.doOnError(::reportError)
		}
	}

	/**
	 * Logs to Crashlytics without swallowing the error, so subscribers still receive it.
	 */
	private fun reportError(e: Throwable) {
		CrashlyticsUtil.logException(e)
	}
}
