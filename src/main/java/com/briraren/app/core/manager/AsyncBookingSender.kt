/*
 * Queues check-in and check-out inspection reports per booking, saves them in preferences under a
 * key that ends with the user id, and posts them one at a time to the inspection service. Reports
 * come in through startInspection, endInspection, sendSyveFen or addDamageReport. Each call
 * appends to pendingRequests, raises a per-booking inspection counter, saves the queue and
 * launches sendNextPending on the main dispatcher. sendNextPending uses the sending flag and
 * sentRequestIds as guards, then hands the first queued request to processInspectionRequest. On
 * success, or once the request is given up, that method updates picture ids, removes the request,
 * refreshes bookings and clears the retry counters. Damages queued through sendDamages or
 * setDamagesByBooking are merged into the next report built for that booking.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.util.isNoRetry

import android.content.Context
import androidx.collection.ArrayMap
import androidx.core.content.edit
import app.logging.ComposeUtils
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.BookingChangeStatusRequest
import com.briraren.app.core.model.InspectionRequest
import com.briraren.app.core.model.DamageRequest
import com.briraren.app.core.model.Stage
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.PostDamageResult
import com.briraren.app.core.model.server.VehicleLocation
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.InspectionService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.service.AsyncInspectionAndImageWorker
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.isCancellation
import com.briraren.app.core.util.isNetworkError
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Manage the delivery process for the ending and starting inspections.
 *
 * It delegates booking pictures to AsyncImageManager
 */
class AsyncBookingSender(
    val preferences: VPreference,
    val jsonParser: JsonParser,
    val restServiceProvider: RestServiceProvider,
    val bookings: Bookings,
    val deviceManager: DeviceManager,
    val userManager: UserManager,
    val context: Context,
    val asyncImageManager: AsyncImageManager,
    val carConnectorFactory: CarConnectorFactory,
    val vehicleStateManager: VehicleStateManager,
) {

    /**
     * Set to true only while sendNextPending awaits processInspectionRequest, so any overlapping
     * sendNextPending call returns Ignored and one request is in flight at a time. Reads and
     * writes happen inside withContext(Dispatchers.Main).
     */
    var sending: Boolean = false
    /**
     * Holds the requestKey of each request already posted or given up. It lives only in memory, so
     * after a restart the same key can be posted again.
     */
    private val sentRequestIds = LinkedHashSet<String?>()
    /**
     * Maps a booking id to its queued reports in insertion order. The first element is the next
     * one sent, and the last one drives getEffectiveStatus. savePendingRequests mirrors every
     * change to preferences.
     */
    val pendingRequests = ArrayMap<String, ArrayList<InspectionRequest>>()
    /**
     * Filled through the InspectionRequest overload of setDamagesByBooking. Reading it in
     * startInspection or addEndReport flattens its damages but does not clear it.
     */
    private val damagesByBooking = HashMap<String?, ArrayList<InspectionRequest>?>()
    /**
     * Read only by addEndReport, which takes both the damages and the dropOffPictures of these
     * requests into the check-out report.
     */
    val endDamagesByBooking = HashMap<String?, ArrayList<InspectionRequest>?>()
    /** Damages photographed before an inspection, sent with it. */
    private val damageRequestsByBooking = HashMap<String, ArrayList<DamageRequest>>()

    /**
     * Rebuilds pendingRequests from the saved string set, then drops the queues and inspection
     * counters of bookings that are no longer in bookings.allBookings.
     */
    init {

        /** Restore saved pending requests */
        val preferences = preferences.getPreferences("_pref_async_booking", false)
        // With no user the suffix is empty, so the key is the bare "_pref_list_booking_to_send".
        val lastUserId = userManager.user?.id ?: ""
        val savedSet = preferences.getStringSet(
            "_pref_list_booking_to_send" + lastUserId,
            null,
        )
        // A null set means nothing was saved, and pendingRequests keeps its current contents.
        if (savedSet != null) {
            pendingRequests.clear()
            for (str in savedSet) {
                // Each saved string holds one booking's list. Strings containing "version":2 are
                // read as an array of BookingChangeStatusRequest and converted. All other strings
                // are read with moshi as a List of InspectionRequest.
                val requests = if (str.contains("\"version\":2", false)) {
                    VLog.logClassName
                    try {
                        (jsonParser.parseJson(str, Array<BookingChangeStatusRequest>::class.java) as Array<BookingChangeStatusRequest>?)?.map {
                            CrashlyticsUtil.log(
                                "Migrate legacy inspection for bookingId=${it.bookingId} " +
                                    "status=${it.status} isAccident=${it.isAccident}",
                            )
                            InspectionRequest(it)
                        } ?: emptyList<InspectionRequest>()
                    } catch (e: Exception) {
                        // A string that fails to convert becomes an empty list and is then skipped
                        // below.
                        VLog.e(e, "Unable to migrate legacy inspection")
                        emptyList<InspectionRequest>()
                    }
                } else {
                    try {
                        val dataType = Types.newParameterizedType(List::class.java, InspectionRequest::class.java)
                        @Suppress("UNCHECKED_CAST")
                        jsonParser.moshi.adapter<MutableList<InspectionRequest>>(dataType)
                            .fromJson(str)
                    } catch (e: Exception) {
                        // A string that fails to parse gives null, which reaches the continue and
                        // skips that entry.
                        CrashlyticsUtil.recordException(e)
                        null
                    }
                } ?: continue
                // The key comes from the first request's bookingId. If two saved strings share a
                // booking, the one read later replaces the other, and the set's iteration order
                // decides which one that is.
                if (requests.isEmpty()) continue
                pendingRequests[requests[0].bookingId] = ArrayList(requests)
            }
        }

        /**
         * Pending requests whose booking is no longer in the list of bookings.
         */
        val bookingsThatShouldBeDeleted = pendingRequests
            .filterKeys { id ->
                bookings.allBookings.none { it.id == id }
            }
        if (bookingsThatShouldBeDeleted.isNotEmpty()) {
            val count = bookingsThatShouldBeDeleted.values.flatten().size
            VLog.logClassName
        }

        /**
         * Delete the requests of the bookings that haven't been found in the list,
         * and forget their inspection number.
         */
        for ((bookingId, requests) in bookingsThatShouldBeDeleted) {
            // removeDamageReport saves after each match it finds. A request with a null eventAt is
            // not found, which only records a non-fatal.
            requests.forEach { request ->
                removeDamageReport(request)
            }
            // Removes the booking even when some of its requests could not be matched by eventAt.
            // Iterating is unaffected because filterKeys built a separate map.
            pendingRequests.remove(bookingId)
        }

        // The KTX edit applies asynchronously by default. Removing the counter makes a later
        // report for that booking number its pictures from 0 again.
        this.preferences.getPreferences("_pref_async_booking", false).edit {
            for (bookingId in bookingsThatShouldBeDeleted.keys) {
                remove("_pref_inspection_number_for_booking_$bookingId")
            }
        }
    }

    /**
     * Load the picture id sent by the server for pictures uploaded previously.
     */
    private suspend fun manageDamageResult(bookingId: String, pdr: PostDamageResult) {
        // Maps each returned image sha1 to its server id, then asks the image manager to send the
        // booking's pending damage pictures. When images is null, neither step runs.
        val images = pdr.images
        if (images != null) {
            images.forEach { imgDamageResponse ->
                asyncImageManager.updatePictureId(imgDamageResponse.sha1, imgDamageResponse.id)
            }
            val pictureContext = PictureContext.DamageReport(bookingId)
            asyncImageManager.sendNextPending(pictureContext)
        }
    }

    /**
     * Appends the report to its booking's queue and raises the inspection counter. It saves the
     * queue, then launches sendNextPending on AppScope, so it returns before anything is posted.
     */
    fun addDamageReport(damageReport: InspectionRequest) {
        val bookingId = damageReport.bookingId
        var savedReports = pendingRequests[bookingId]
        var newReport = damageReport
        // An empty or missing queue gets a new list, and no stage conversion happens.
        if (savedReports.isNullOrEmpty()) {
            savedReports = ArrayList()
        } else {
            CrashlyticsUtil.log("bookingStatus for bookingId=$bookingId contains ${savedReports.size} damage reports")
            // Example: the queue holds a CHECKIN report and another CHECKIN arrives, so the new
            // one is stored with stage IN_RENTAL. A first CHECKIN is stored unchanged.
            val isCheckin = newReport.stage == Stage.CHECKIN
            if (isCheckin) {
                // A second check-in report for the same booking becomes an in-rental one.
                val existingCheckInExists = savedReports.any { it.stage == Stage.CHECKIN }
                if (existingCheckInExists) {
                    ComposeUtils.recordNonFatal("We are inserting a new damage report for checkin. Converting to in-rental...")
                    newReport = newReport.copy(stage = Stage.IN_RENTAL)
                }
            }
        }
        savedReports.add(newReport)
        pendingRequests[bookingId] = savedReports
        // The counter starts at 0 and goes up by one per added report, so the first report makes
        // it 1. buildPictureFileName puts this number into picture names.
        val inspCount = preferences
            .getPreferences("_pref_async_booking", false)
            .getInt("_pref_inspection_number_for_booking_" + bookingId, 0)
        preferences.getPreferences("_pref_async_booking", false).edit {
            putInt("_pref_inspection_number_for_booking_" + bookingId, inspCount + 1)
        }
        // The queue is saved before the send is launched, so the report outlives a crash during
        // sending.
        savePendingRequests()
        AppScope.launch(Dispatchers.Main) {
            sendNextPending(bookingId)
        }
    }

    /**
     * Builds a STARTED report whose damages combine the flattened damagesByBooking entries with
     * any DamageRequests queued through sendDamages, then queues it.
     */
    fun startInspection(
        booking: Booking,
        energy: Float?,
        mileage: Long?,
    ) {
        val pictures = damagesByBooking[booking.id]
        val builder = InspectionBuilder(booking.id, booking.plate)
        // The damages reported before the check-in go with it.
        val damageReport = builder.build(
            status = Booking.Status.STARTED,
            energy = energy,
            mileage = mileage,
        ).copy(
            damages = withQueuedDamages(booking.id, pictures?.flatMap { it.damages.orEmpty() }),
        )
        addDamageReport(damageReport)
    }

    /**
     * The accident flag becomes hasDamages, and when it is true incidentType is "accident". The
     * prechecks text goes in as damagesInfos.
     */
    fun endInspection(
        booking: Booking,
        energy: Float,
        mileage: Long,
        prechecks: String?,
        accident: Boolean,
        isConnectedToVehicle: Boolean?,
        vehicleLocation: VehicleLocation?,
        deliveryAddress: DeliveryAddress?,
    ) = addEndReport(
        booking, energy, mileage, prechecks, accident, if (accident) "accident" else null,
        isConnectedToVehicle, vehicleLocation, deliveryAddress,
    )

    /** Queues [requests] for the next inspection of the booking. */
    fun sendDamages(bookingId: String, requests: ArrayList<DamageRequest>?) {
        // Null or empty input is ignored. Otherwise the requests are appended, so several calls
        // add up until withQueuedDamages takes them.
        if (requests.isNullOrEmpty()) return
        damageRequestsByBooking.getOrPut(bookingId) { ArrayList() }.addAll(requests)
    }

    /** Replaces the damages queued for the next inspection of the booking. */
    @JvmName("setDamageRequestsByBooking")
    fun setDamagesByBooking(bookingId: String, damages: ArrayList<DamageRequest>?) {
        // Both setDamagesByBooking overloads erase to (String, ArrayList) on the JVM, so the
        // JvmName gives this one its own signature. Null removes the queue; otherwise the given
        // list replaces it.
        if (damages == null) damageRequestsByBooking.remove(bookingId) else damageRequestsByBooking[bookingId] = damages
    }

    /** The end of a delivered rental: the car is left at [deliveryAddress] with these notes. */
    fun sendSyveFen(
        booking: Booking,
        batteryLevel: Float,
        mileage: Long,
        checkOutInfo: String?,
        checkOutDetails: String?,
        isConnectedToVehicle: Boolean?,
        vehicleLocation: VehicleLocation?,
        deliveryAddress: DeliveryAddress?,
    ) = addEndReport(
        booking, batteryLevel, mileage, listOfNotNull(checkOutInfo, checkOutDetails).joinToString("\n").ifEmpty { null },
        null, null, isConnectedToVehicle, vehicleLocation, deliveryAddress,
    )

    /** Queues the check-out report with the damages reported during the rental and at the return. */
    private fun addEndReport(
        booking: Booking,
        energy: Float,
        mileage: Long,
        damagesInfos: String?,
        hasDamages: Boolean?,
        incidentType: String?,
        isConnectedToVehicle: Boolean?,
        vehicleLocation: VehicleLocation?,
        deliveryAddress: DeliveryAddress?,
    ) {
        // Example: damagesByBooking holds one request with 2 damages, and endDamagesByBooking
        // holds one request with 1 damage and 3 drop-off pictures. The report then carries 3
        // damages plus any queued ones, and 3 dropOffPictures. With no drop-off pictures the field
        // is null, not an empty list.
        val pictures = damagesByBooking[booking.id]
        val extraList = endDamagesByBooking[booking.id]
        val builder = InspectionBuilder(booking)
        builder.deliveryAddress = deliveryAddress
        builder.vehicleLocation = vehicleLocation
        // Location and address are set on the builder and also passed to build.
        val damageReport = builder.build(
            status = Booking.Status.ENDED,
            energy = energy,
            mileage = mileage,
            location = vehicleLocation,
            address = deliveryAddress,
            damagesInfos = damagesInfos,
            hasDamages = hasDamages,
        ).copy(
            eventAt = org.joda.time.DateTime(),
            damages = withQueuedDamages(booking.id, (pictures.orEmpty() + extraList.orEmpty()).flatMap { it.damages.orEmpty() }),
            dropOffPictures = extraList.orEmpty().flatMap { it.dropOffPictures.orEmpty() }.ifEmpty { null },
            isConnectedToVehicle = isConnectedToVehicle,
            incidentType = incidentType,
        )
        addDamageReport(damageReport)
    }

    /**
     * The queued list is removed, so it joins one report only. Example: damages [a] and queued [b,
     * c] give [a, b, c]; null damages with queued [b] give [b]; with nothing queued, damages comes
     * back as is, null included.
     */
    private fun withQueuedDamages(bookingId: String, damages: List<DamageRequest>?): List<DamageRequest>? =
        damageRequestsByBooking.remove(bookingId)?.let { damages.orEmpty() + it } ?: damages

    /**
     * Null removes the booking's entry; otherwise the given list is stored as the entry.
     */
    fun setDamagesByBooking(bookingId: String, damages: ArrayList<InspectionRequest>?) {
        if (damages == null) {
            damagesByBooking.remove(bookingId)
        } else {
            damagesByBooking[bookingId] = damages
        }
    }

    /**
     * Example: booking "b1" with counter 2 and type LEFT gives "b1_2_face_left.jpg". Types not
     * listed use their lowercased enum name. Since addDamageReport raises the counter, pictures
     * taken after a report is queued carry the next number.
     */
    fun buildPictureFileName(bookingId: String, type: AccidentManager.PriroVioType): String {
        val preferences = preferences.getPreferences("_pref_async_booking", false)
        val inspectionNumber = preferences.getInt("_pref_inspection_number_for_booking_" + bookingId, 0)
        val name = when (type) {
            AccidentManager.PriroVioType.REPORT -> "report.jpg"
            AccidentManager.PriroVioType.LEFT -> "face_left.jpg"
            AccidentManager.PriroVioType.RIGHT -> "face_right.jpg"
            AccidentManager.PriroVioType.BACK -> "face_rear.jpg"
            AccidentManager.PriroVioType.FRONT -> "face_front.jpg"
            AccidentManager.PriroVioType.REAR -> "face_rear.jpg"
            else -> "${type.name.lowercase()}.jpg"
        }
        return "${bookingId}_${inspectionNumber}_$name"
    }

    /**
     * Takes the status of the last queued request. It returns booking.status when nothing is
     * queued or when that status isAfter booking.status, and the queued status otherwise.
     */
    fun getEffectiveStatus(booking: Booking): Booking.Status? {
        val pendingStatus =
            pendingRequests[booking.id]?.lastOrNull()?.toBookingStatus()
        return if (pendingStatus == null || pendingStatus.isAfter(booking.status)) {
            booking.status
        } else {
            pendingStatus
        }
    }

    /**
     * Returns true only if at least one booking has a non-empty list. Empty lists left as map
     * values do not count.
     */
    fun hasPendingRequests(): Boolean {
        return if (pendingRequests.isEmpty()) {
            false
        } else {
            pendingRequests.values.any { it.isNotEmpty() }
        }
    }

    /**
     * Removes the first queued request whose non-null eventAt equals the given one, and drops the
     * booking key once its list is empty. With no match it records a non-fatal and does not save.
     * A missing or empty list has its key removed, and the queue is saved.
     */
    private fun removeDamageReport(damageReport: InspectionRequest?) {
        damageReport ?: run {
            ComposeUtils.recordNonFatal("Cannot remove a null damage report request")
            return
        }
        val bookingId = damageReport.bookingId
        val savedReports = pendingRequests[bookingId]
        if (savedReports.isNullOrEmpty()) {
            pendingRequests.remove(damageReport.bookingId)
            savePendingRequests()
        } else {
            // The list is copied before removing, then put back under the key.
            val newReports = ArrayList(savedReports)
            val matchingReportIndex = newReports.indexOfFirst { report ->
                val eventAtInternalRequest = report.eventAt
                val eventAtNewRequest = damageReport.eventAt
                // Requests are matched by their eventAt.
                eventAtInternalRequest != null && eventAtInternalRequest == eventAtNewRequest
            }
            if (matchingReportIndex != -1) {
                newReports.removeAt(matchingReportIndex)
                if (newReports.size == 0) {
                    pendingRequests.remove(damageReport.bookingId)
                } else {
                    pendingRequests[damageReport.bookingId] = newReports
                }
                savePendingRequests()
            } else {
                ComposeUtils.recordNonFatal(
                    "Cannot find the damage report to remove in a list of ${savedReports.size} elements",
                )
            }
        }
    }

    /**
     * Writes each non-empty list as one JSON string and stores them all as a string set, replacing
     * the previously saved set. The key suffix is read now, so after a user change the queue is
     * saved under the new user's key.
     */
    private fun savePendingRequests() {
        val json = HashSet<String>()
        val requests = ArrayList<List<InspectionRequest>>()
        for (requestList in pendingRequests.values) {
            if (requestList.isNotEmpty()) {
                requests.add(requestList)
            }
        }
        val datas = ArrayList<String>()
        for (list in requests) {
            val dataType = Types.newParameterizedType(List::class.java, InspectionRequest::class.java)
            datas.add(jsonParser.moshi.adapter<List<InspectionRequest>>(dataType).toJson(list))
        }
        for (data in datas) {
            json.add(data)
        }
        preferences.getPreferences("_pref_async_booking", false).edit {
            val lastUserId = userManager.user?.id ?: ""
            putStringSet("_pref_list_booking_to_send" + lastUserId, json)
        }
    }

    /**
     * With a booking id, it looks only at that booking's queue. Without one, it flattens all
     * queues and takes the head in ArrayMap iteration order. It returns Ignored when logged out,
     * already sending, or nothing is queued.
     */
    suspend fun sendNextPending(specificBookingId: String? = null): ReportSendingStatus = withContext(Dispatchers.Main) {
        if (!userManager.isLoggedIn()) {
            VLog.logClassName
            return@withContext ReportSendingStatus.Ignored
        }
        val currentlyProcessingInspection = when {
            sending -> {
                VLog.logClassName
                return@withContext ReportSendingStatus.Ignored
            }

            specificBookingId != null -> pendingRequests[specificBookingId]
            else -> pendingRequests.values.flatten()
        } ?: return@withContext ReportSendingStatus.Ignored

        val nextInspection = currentlyProcessingInspection.firstOrNull() ?: return@withContext ReportSendingStatus.Ignored

        // A key already posted returns SentWithSuccess without posting again and without removing
        // the request.
        if (sentRequestIds.contains(nextInspection.requestKey)) {
            VLog.logClassName
            return@withContext ReportSendingStatus.SentWithSuccess
        }
        VLog.logClassName
        // processInspectionRequest catches Throwable around its own work, so an ordinary failure
        // still reaches the line that resets the flag.
        sending = true
        val processStatus = processInspectionRequest(nextInspection)
        sending = false
        VLog.logClassName
        processStatus
    }

    private suspend fun processInspectionRequest(
        nextInspection: InspectionRequest,
    ): ReportSendingStatus = withContext(Dispatchers.Main) {
        try {
            // The post runs on IO. An exception is either rethrown to the outer catch or turned
            // into an empty result when the request is given up.
            val result = withContext(Dispatchers.IO) {
                try {
                    VLog.logClassName
                    val inspectionService = restServiceProvider.getService<InspectionService>()
                    inspectionService.inspection(nextInspection)
                } catch (ex: Exception) {
                    val apiException = ex.findApiException()
                    val isNotRetryPossible = if (apiException != null) {
                        val doNotRetry = try {
                            // The request is given up when the API error is unrecoverable or its
                            // counter is already 5. Example: counter values 0 to 4 are each raised
                            // by one, and the next API failure sees 5 and gives up. An error with
                            // isNoRetry leaves the counter unchanged.
                            apiException.isUnrecoverable || run {
                                // Give up once the counted attempts reached 5.
                                val oldCount = preferences.preferences.getInt("retry_${nextInspection.bookingId}${nextInspection.toBookingStatus()}", 0)
                                if (oldCount == 5) {
                                    true
                                } else {
                                    if (!apiException.isNoRetry) {
                                        preferences.preferences.edit().putInt("retry_${nextInspection.bookingId}${nextInspection.toBookingStatus()}", oldCount + 1).apply()
                                    }
                                    false
                                }
                            }
                        } catch (exRetry: IOException) {
                            CrashlyticsUtil.recordException(Exception("Do not retry cannot be determined", exRetry))
                            false
                        }
                        doNotRetry
                    } else {
                        // Errors with no API exception are never given up here, so they are always
                        // rethrown.
                        VLog.e(ex, "Damage report request Issue is broader and not handled")
                        false
                    }
                    // Network and cancellation errors are not recorded as exceptions.
                    if (!ex.isNetworkError() && !ex.isCancellation()) {
                        val e = Exception("Damage report for booking(${nextInspection.requestKey}) failed to be sent. DoNotRetry=$isNotRetryPossible", ex)
                        CrashlyticsUtil.recordException(e)
                    }
                    // A retryable error is rethrown and reaches the outer catch, which returns
                    // Rescheduled or UnrecoverableIssue.
                    if (isNotRetryPossible.not()) {
                        throw ex
                    }
                    // The request is given up: remove the saved pictures of its damages.
                    VLog.logClassName
                    // Deletes the files of each damage picture whose saved picture can be loaded
                    // by sha1. Sha1s with no saved picture are skipped.
                    nextInspection.damages?.let { pictures ->
                        val imageSha1s = pictures.map { it.imageSha1 }
                        val savedPictures = ArrayList<SavedPicture>()
                        imageSha1s.forEach { sha1 ->
                            asyncImageManager.loadSavedPicture(sha1)?.let { savedPictures.add(it) }
                        }
                        savedPictures.forEach { savedPicture ->
                            asyncImageManager.removePictureFiles(savedPicture)
                        }
                    }
                    // The key is marked as sent and the request is dropped from the queue. The
                    // empty result then goes through the success path below with no images.
                    sentRequestIds.add(nextInspection.requestKey)
                    removeDamageReport(nextInspection)
                    return@withContext PostDamageResult(null, null)
                }
            }
            // A null response is treated as a result with no images.
            manageDamageResult(nextInspection.bookingId, result ?: PostDamageResult(null, null))
            removeDamageReport(nextInspection)
            vehicleStateManager.sendSyntheses(nextInspection.bookingId)
            withContext(Dispatchers.IO) {
                try {
                    val bookingService = restServiceProvider.getService<BookingService>()
                    // The bookings refresh runs after the request is removed. Its failure is only
                    // logged and does not change the returned status.
                    val getBookingsResult = bookingService.listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, newAttempt = false)
                    bookings.updateFromList(getBookingsResult.bookings)
                } catch (exRefreshBookings: Exception) {
                    VLog.e(exRefreshBookings, "Unable to refresh bookings after inspection")
                    // Fail silently with this update.
                }
            }
            // Both retry counter forms for this request are cleared, so a later request for the
            // same booking and status starts again from 0.
            preferences.preferences.edit {
                remove("retry_${nextInspection.bookingId}${nextInspection.toBookingStatus()}")
                remove("retry_${nextInspection.requestKey}")
            }
            sentRequestIds.add(nextInspection.requestKey)
            ReportSendingStatus.SentWithSuccess
        } catch (throwable: Throwable) {
            VLog.logClassName
            // Non-network, non-cancellation errors return UnrecoverableIssue and leave the request
            // queued. Network or cancellation errors enqueue the background worker and return
            // Rescheduled.
            if (throwable.isNetworkError().not() && throwable.isCancellation().not()) {
                @Suppress("TooGenericExceptionThrown")
                val exThrowable = Exception("Unable to end job(${nextInspection.requestKey})", throwable)
                CrashlyticsUtil.recordException(exThrowable)
                ReportSendingStatus.UnrecoverableIssue(throwable)
            } else {
                AsyncInspectionAndImageWorker.enqueue(context)
                ReportSendingStatus.Rescheduled
            }
        }
    }
}
