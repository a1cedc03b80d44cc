/*
 * Converts InspectionRequest objects to and from JSON objects with Moshi, mapping each snake_case
 * key to a constructor argument. Delegate adapters for each field type are built once from the
 * Moshi instance and shared by both directions. fromJson accepts keys in any order and records in
 * a bit mask which defaulted fields were read. If all of them were read, it calls the constructor
 * directly; otherwise it calls Kotlin's synthetic defaults constructor, found by reflection and
 * cached, so absent fields take their declared defaults. toJson writes every key in one fixed
 * order.
 */
package com.briraren.app.core.model

import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Picture
import com.briraren.app.core.model.server.VehicleLocation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class InspectionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<InspectionRequest>() {

    /**
     * Positions in this list are the indices selectName returns, so each key's position must match
     * its branch in fromJson; inserting or reordering a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "booking_id", "plate", "stage", "event_at", "mileage", "energy",
        "collect_address", "dropoffreports", "skip_dropoffreport",
        "vehicle_position_details", "damages", "damages_infos",
        "is_connected_to_vehicle", "incident_type", "support_case_number",
        "accident_types", "accident_description", "version"
    )
    /**
     * Required strings are read through this adapter and then rejected in fromJson if null; the
     * last argument only names the field in error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookingId")
    /**
     * Shared by every optional string field, not only plate.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "plate")
    private val stageAdapter: JsonAdapter<Stage> =
        moshi.adapter(Stage::class.java, emptySet(), "stage")
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter(DateTime::class.java, emptySet(), "eventAt")
    private val nullableDeliveryAddressAdapter: JsonAdapter<DeliveryAddress?> =
        moshi.adapter(DeliveryAddress::class.java, emptySet(), "collectionAddress")
    private val nullableListOfPictureAdapter: JsonAdapter<List<Picture>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Picture::class.java),
            emptySet(), "dropOffPictures"
        )
    /**
     * The boxed Boolean type lets a JSON null map to a null value instead of failing as a
     * primitive would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasSkippedDropOffReport")
    private val nullableVehicleLocationAdapter: JsonAdapter<VehicleLocation?> =
        moshi.adapter(VehicleLocation::class.java, emptySet(), "vehicleLocation")
    private val nullableListOfDamageRequestAdapter: JsonAdapter<List<DamageRequest>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DamageRequest::class.java),
            emptySet(), "damages"
        )
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "accidentTypes"
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "version")

    @Volatile
    private var constructorRef: Constructor<InspectionRequest>? = null

    /**
     * Reads one JSON object and throws Moshi's data exceptions when a required field is missing or
     * null.
     */
    override fun fromJson(reader: JsonReader): InspectionRequest {
        // Starts at 0 and changes only when a non-null version is read, so version!! below cannot
        // fail.
        var version: Int? = 0
        reader.beginObject()
        // Bit mask for the defaults constructor: all bits start set, and reading a key with a
        // declared default clears its bit (0x10 for mileage up to 0x20000 for version), even when
        // the value is null; a bit still set makes the constructor substitute the default.
        var mask0 = -1
        var bookingId: String? = null
        var plate: String? = null
        var stage: Stage? = null
        var eventAt: DateTime? = null
        var mileage: String? = null
        var energy: String? = null
        var collectionAddress: DeliveryAddress? = null
        var dropOffPictures: List<Picture>? = null
        var hasSkippedDropOffReport: Boolean? = null
        var vehicleLocation: VehicleLocation? = null
        var damages: List<DamageRequest>? = null
        var damagesInfos: String? = null
        var isConnectedToVehicle: Boolean? = null
        var incidentType: String? = null
        var supportCaseNumber: String? = null
        var accidentTypes: List<String>? = null
        var accidentDescription: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra keys are
                    // ignored instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required field fails at once; an absent key is caught only
                // after the loop.
                0 -> {
                    bookingId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookingId", "booking_id", reader)
                }
                // plate and eventAt have no default bit, so an absent key and an explicit null
                // both give null.
                1 -> plate = nullableStringAdapter.fromJson(reader)
                2 -> stage = stageAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stage", "stage", reader)
                3 -> eventAt = nullableDateTimeAdapter.fromJson(reader)
                4 -> {
                    mileage = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit marks mileage as provided, so a JSON null here stays null
                    // instead of being replaced by the constructor default.
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    energy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    collectionAddress = nullableDeliveryAddressAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    dropOffPictures = nullableListOfPictureAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    hasSkippedDropOffReport = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    vehicleLocation = nullableVehicleLocationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    damages = nullableListOfDamageRequestAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    damagesInfos = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    isConnectedToVehicle = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    incidentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    supportCaseNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    accidentTypes = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    accidentDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    version = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
            }
        }
        reader.endObject()
        // -262129 is -1 with bits 0x10 through 0x20000 cleared (-1 - 0x3FFF0), so it means every
        // defaulted key was present and the plain constructor can be used. Example: if only
        // mileage is missing, mask0 is -262113 and the reflective path runs.
        if (mask0 == -262129) {
            return InspectionRequest(
                bookingId = bookingId
                    ?: throw Util.missingProperty("bookingId", "booking_id", reader),
                plate = plate,
                stage = stage
                    ?: throw Util.missingProperty("stage", "stage", reader),
                eventAt = eventAt,
                mileage = mileage,
                energy = energy,
                collectionAddress = collectionAddress,
                dropOffPictures = dropOffPictures,
                hasSkippedDropOffReport = hasSkippedDropOffReport,
                vehicleLocation = vehicleLocation,
                damages = damages,
                damagesInfos = damagesInfos,
                isConnectedToVehicle = isConnectedToVehicle,
                incidentType = incidentType,
                supportCaseNumber = supportCaseNumber,
                accidentTypes = accidentTypes,
                accidentDescription = accidentDescription,
                version = version!!
            )
        } else {
            // Parameter types must match the declared constructor exactly: boxed Boolean for the
            // nullable flags and primitive int for version, followed by the int mask and the
            // marker type that Kotlin appends to its defaults constructor.
            val localConstructor = constructorRef
                ?: @Suppress("DEPRECATION")
                InspectionRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Stage::class.java,
                    DateTime::class.java, String::class.java, String::class.java,
                    DeliveryAddress::class.java, List::class.java,
                    Boolean::class.javaObjectType, VehicleLocation::class.java,
                    List::class.java, String::class.java, Boolean::class.javaObjectType,
                    String::class.java, String::class.java, List::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Holds 18 constructor arguments plus the mask and the marker slot.
            val args = arrayOfNulls<Any?>(20)
            // Required fields are still checked here, because their absence is never recorded in
            // the mask.
            args[0] = bookingId ?: throw Util.missingProperty("bookingId", "booking_id", reader)
            args[1] = plate
            args[2] = stage ?: throw Util.missingProperty("stage", "stage", reader)
            args[3] = eventAt
            args[4] = mileage
            args[5] = energy
            args[6] = collectionAddress
            args[7] = dropOffPictures
            args[8] = hasSkippedDropOffReport
            args[9] = vehicleLocation
            args[10] = damages
            args[11] = damagesInfos
            args[12] = isConnectedToVehicle
            args[13] = incidentType
            args[14] = supportCaseNumber
            args[15] = accidentTypes
            args[16] = accidentDescription
            // When the key is absent this holds 0, but the 0x20000 bit is still set, so the
            // constructor uses its own default instead.
            args[17] = version
            args[18] = mask0
            // The marker parameter is always passed as null.
            args[19] = null
            // Exceptions thrown inside the constructor arrive wrapped in
            // InvocationTargetException.
            return localConstructor.newInstance(*args)
        }
    }

    override fun toJson(writer: JsonWriter, value_: InspectionRequest?) {
        // Null top-level values are rejected here; wrapping the adapter with nullSafe() handles
        // null before this point is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 18 keys are written in the same order as options; whether null values appear depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("booking_id")
        stringAdapter.toJson(writer, value_.bookingId)
        writer.name("plate")
        nullableStringAdapter.toJson(writer, value_.plate)
        writer.name("stage")
        stageAdapter.toJson(writer, value_.stage)
        writer.name("event_at")
        nullableDateTimeAdapter.toJson(writer, value_.eventAt)
        writer.name("mileage")
        nullableStringAdapter.toJson(writer, value_.mileage)
        writer.name("energy")
        nullableStringAdapter.toJson(writer, value_.energy)
        writer.name("collect_address")
        nullableDeliveryAddressAdapter.toJson(writer, value_.collectionAddress)
        writer.name("dropoffreports")
        nullableListOfPictureAdapter.toJson(writer, value_.dropOffPictures)
        writer.name("skip_dropoffreport")
        nullableBooleanAdapter.toJson(writer, value_.hasSkippedDropOffReport)
        writer.name("vehicle_position_details")
        nullableVehicleLocationAdapter.toJson(writer, value_.vehicleLocation)
        writer.name("damages")
        nullableListOfDamageRequestAdapter.toJson(writer, value_.damages)
        writer.name("damages_infos")
        nullableStringAdapter.toJson(writer, value_.damagesInfos)
        writer.name("is_connected_to_vehicle")
        nullableBooleanAdapter.toJson(writer, value_.isConnectedToVehicle)
        writer.name("incident_type")
        nullableStringAdapter.toJson(writer, value_.incidentType)
        writer.name("support_case_number")
        nullableStringAdapter.toJson(writer, value_.supportCaseNumber)
        writer.name("accident_types")
        nullableListOfStringAdapter.toJson(writer, value_.accidentTypes)
        writer.name("accident_description")
        nullableStringAdapter.toJson(writer, value_.accidentDescription)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    /**
     * Capacity 39 is exactly the length of the result, GeneratedJsonAdapter(InspectionRequest).
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("InspectionRequest").append(')')
        }
}
