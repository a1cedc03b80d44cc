/*
 * Holds one rental booking as the server describes it, and carries it between Android components
 * as a Parcelable. The snake_case values are the raw server fields, and @SerializedName maps the
 * JSON keys that differ from property names. The camel-case getters and small predicates turn
 * those fields into screen decisions: status checks, delivery versus station, profile type, day
 * count and the payment stages to show. Each nested type (charges, stages, invoices, access codes,
 * drivers, contracts, flight data, carbon offset) writes and reads itself. Booking.writeToParcel
 * calls them in a fixed sequence that CREATOR must read back in exactly the same order. Two
 * bookings are equal only when their id and last update time match.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.model.VirtuoContact
import kotlin.math.roundToInt
import org.joda.time.DateTime

/**
 * Constructor values keep the server's snake_case names, so only the annotated ones need a JSON
 * name. The private ones are reached through the getters and functions further down. The var
 * values (key, mileage, energy, user fields, user_declined_credit) can be reassigned after the
 * object is built, and every constructor value is written to the parcel.
 */
class Booking(
    val from: DateTime,
    private val returned_at: DateTime?,
    val to: DateTime,
    private val updated_at: DateTime?,
    val key_start_at: DateTime?,
    private val started_at: DateTime?,

    private val location_id: String?,
    val country: String,
    val deliveryzone_id: String?,

    val delivery_address: DeliveryAddress?,
    private val collect_address: DeliveryAddress?,
    val original_delivery_address: DeliveryAddress?,

    val delivery_status: DeliveryStatus?,
    val charges: List<Charge>?,
    val total: Int,
    val currency_code: String?,
    val status: Status?,
    val status_description: String?,
    val creditcard: CreditCard?,

    val package_distance: Int?,
    val rating: Int?,
    val badge_code: String?,
    val inspection_free: Boolean?,
    private val vehicle_position: String?,
    private val vehicle_position_details: VehicleLocation?,
    private val vehicle_energy_type: String?,
    val stages: List<Stage>?,
    val invoices: List<Invoice>?,
    val threedsecure: Threedsecure?,
    val digicodes: Digicode?,
    private val contract_pdf_url: String?,
    private val contract_pdf_urls: List<RentalContract>?,
    val company_id: String?,
    val additional_drivers: AdditionalDriver?,
    val has_unpaid_invoices: Boolean,
    val under_repair: Boolean,
    val options: List<Option>?,
    val partner_id: String?,
    val flight_informations: FlightInformations?,
    val price_per_km: Int?,
    val price_per_extra_km: Int?,
    val dvla_pending_validation: Boolean?,

    val id: String,
    private val vehicle_code: String,
    val plate: String,
    val damages: List<Damage>?,
    @SerializedName("from_voucher")
    val isVoucher: Boolean?,
    @SerializedName("location_access_directions")
    val locationAccessDirections: String?,

    private val search_snapshot_id: String?,
    val vehicle_box_provider: KeyProvider?,
    var key: String?,
    var mileage: Long,
    var mileage_start: Long,
    private var energy: Float,
    var energy_start: Float,
    var key_user_id: String?,
    private var user_id: String?,
    var user_name: String?,
    var user_thumb: String?,
    var user_declined_credit: Boolean,
    val location_type: String?,
    val on_hold: Boolean?,
    @SerializedName("carbon_offset")
    val sollaLor: SollaLor?
) : Parcelable {

    // Computed once, while the object is constructed, from location_id through getLocationId, so a
    // missing station gives an empty string here rather than null.
    val facebookContentId: String = getLocationId()

    // These body properties are not constructor parameters; they get their values from JSON by
    // their @SerializedName keys. The ones with private setters are also assigned by CREATOR,
    // which sits in the companion object and so may use those setters.
    @SerializedName("vehicle_id") private val vehicle_id: String? = null
    @SerializedName("vehicle_tank_capacity") val vehicleTankCapacity: Int? = null
    @SerializedName("fake_delay") private val fake_delay: Boolean? = null

    @SerializedName("damage_report_documents") val damageReportDocuments: List<DamageReportDocument>? = null
    @SerializedName("vehicle_readiness") val vehicleReadiness: VehicleReadiness? = null
    @SerializedName("trip_reason") val tripReason: String? = null
    // Only its start date travels in the parcel; CREATOR rebuilds the object from that date, or
    // leaves this null when no date was written.
    @SerializedName("instalment_request") var instalmentRequest: InstalmentRequest? = null
        private set
    @SerializedName("partner_name") var partnerName: String? = null
        private set
    // Read through paymentMethods, which turns null into an empty list. writeToParcel writes that
    // list, so after a parcel round trip this holds an empty list, never null.
    @SerializedName("payment_methods") private var payment_methods: List<PaymentMethod>? = null
    /** How to get from the car park entrance to the car, step by step. */
    @SerializedName("car_park_steps") var carParkSteps: List<CarParkDirectionStep>? = null
        private set

    // Both strings are written in declaration order, and CREATOR reads them back with !!, so a
    // step whose description or image URL was null would throw on the way back.
    class CarParkDirectionStep(val description: String, @SerializedName("image_url") val imageUrl: String) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(description)
            out.writeString(imageUrl)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CarParkDirectionStep> {
                override fun createFromParcel(parcel: Parcel) = CarParkDirectionStep(parcel.readString()!!, parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<CarParkDirectionStep>(size)
            }
        }
    }

    /** The battery % an electric car must be returned with, else the refuelling fee applies. */
    @SerializedName("min_battery_level") var minBatteryLevel: Int? = null
        private set
    /** The station's own car-return instructions. */
    @SerializedName("station_return_title") var stationReturnTitle: String? = null
        private set
    @SerializedName("station_return_description") var stationReturnDescription: String? = null
        private set
    /** The price (cents) of the fuel missing at return. */
    @SerializedName("energy_price") var energyPrice: Int? = null
        private set

    /** The booking's additional services, and the green locker its key waits in. */
    @SerializedName("additional_services") var additionalServices: List<String>? = null
        private set
    @SerializedName("green_locker_id") var greenLockerId: String? = null
        private set
    /** The key that the car switches to for this booking. */
    val serialNumber: String? get() = key

    /** The deposit taken for this booking. */
    @SerializedName("deposit") var deposit: Deposit? = null
        private set

    /** The payment methods that the server offers for this booking. */
    val paymentMethods: List<PaymentMethod> @JvmName("paymentMethodsValue") get() = payment_methods.orEmpty()
    fun getPaymentMethods(): List<PaymentMethod> = paymentMethods

    /** The roadside assistance of the car, offered after an accident. */
    class VehicleAssistance(val name: String?, @SerializedName("phone_number") val phoneNumber: String?)

    /** The user's request to pay the unpaid invoice by instalments. */
    class InstalmentRequest(@SerializedName("start_date") val startDate: DateTime)

    // Both parts are nullable; this type is not Parcelable and is not written by
    // Booking.writeToParcel.
    class VehicleReadiness(val status: VehicleReadinessStatus?, @SerializedName("convoy_status") val convoyStatus: ConvoyStatusDescription?)

    // The annotations map the JSON strings "ready" and "not-ready" to these constants; the hyphen
    // in the second one cannot be a constant name.
    enum class VehicleReadinessStatus { @SerializedName("ready") READY, @SerializedName("not-ready") NOT_READY }

    /** A damage report of the rental, as a PDF document. */
    @kotlinx.parcelize.Parcelize
    data class DamageReportDocument(val name: String?, val url: String) : Parcelable

    /** Where the UK driving licence check (DVLA) of the driver stands. */
    enum class DVLAStatus { Valid, Expired, Required, NotApplicable }

    // Camel-case names of the fields above, as the screens and managers read them.
    val vehicleCode: String get() = vehicle_code
    // Empty string when the JSON had no vehicle_id.
    val vehicleId: String get() = vehicle_id.orEmpty()
    // False when the server sent no fake_delay value.
    val fakeDelay: Boolean get() = fake_delay ?: false
    val bookingId: String get() = id
    val startDate: DateTime get() = from
    val endDate: DateTime get() = to
    val parkingId: String get() = getLocationId()
    val creditCard: CreditCard? get() = creditcard
    val currency: String? get() = currency_code
    val deliveryZoneId: String? get() = deliveryzone_id
    // True when either a delivery address or a delivery zone is set. isStationBased only looks at
    // the zone, so a booking with an address and no zone counts both as a delivery here and as
    // station-based there.
    val isDelivery: Boolean get() = delivery_address != null || deliveryzone_id != null
    val deliveryAddress: DeliveryAddress? get() = delivery_address
    val collectionAddress: DeliveryAddress? get() = collect_address
    /** The delivery zone of a delivered booking (null for a station booking). */
    val deliveryId: String? get() = deliveryzone_id
    /** Where the car is collected at the end of a delivered booking. */
    val returnAddress: DeliveryAddress? get() = collect_address
    /** The virtual key of the booking, once it was sent to this device. */
    val virtualKey: String? get() = key
    /** When the key becomes available (the key-available stage). */
    val keyAvailableAt: DateTime? get() = stages?.firstOrNull { it.code == "key-available" }?.getProceedAt()
    val keyProvider: KeyProvider? get() = vehicle_box_provider
    val companyId: String? get() = company_id
    val flightInformations: FlightInformations? get() = flight_informations
    val packageDistance: Int? get() = package_distance
    val totalPrice: Int get() = total
    val additionalDrivers: AdditionalDriver? get() = additional_drivers
    val badgeCode: String? get() = badge_code
    // Renamed on the JVM because the default getter would have the same signature as
    // getReturnedAt() below.
    val returnedAt: DateTime? @JvmName("returnedAtValue") get() = returned_at
    val isUnderRepair: Boolean get() = under_repair
    /** A booking free of the check-in inspection: the first unlock sends the check-in itself. */
    val autoCheckIn: Boolean? get() = inspection_free
    /** The server's text about the booking state, shown when the key is not there yet. */
    val keyMessage: String? get() = status_description
    /** The car cannot be used without help: under repair or waiting for another vehicle. */
    val needsCustomerService: Boolean get() = under_repair || isPendingVehicleSwitch()
    // Renamed on the JVM so this getter does not clash with the getLocationId() function; both
    // return location_id, or an empty string when it is null.
    @get:JvmName("locationIdValue")
    val locationId: String get() = getLocationId()
    /** The station of a station booking (the same id under the names other screens use). */
    val pickupLocationCode: String? get() = location_id
    val agencyId: String? get() = location_id
    val stationId: String? get() = location_id
    val deliveryZone: String? get() = deliveryzone_id
    val deliveryzoneId: String? get() = deliveryzone_id
    val originalDeliveryAddress: DeliveryAddress? get() = original_delivery_address
    val countryCode: String get() = country
    val locationType: String? get() = location_type
    val dvlaPendingValidation: Boolean? get() = dvla_pending_validation
    // The names from here to plaqueImmat are further aliases of package_distance, vehicle_code and
    // plate, so a change to one of those fields affects each alias.
    val mileagePackage: Int? get() = package_distance
    val totalKm: Int? get() = package_distance
    val carModel: String get() = vehicle_code
    val carAbv: String get() = vehicle_code
    val carModelId: String get() = vehicle_code
    val vehicleModelId: String get() = vehicle_code
    val plaqueImmat: String get() = plate
    val badgeId: String? get() = badge_code
    val currencyCode: String? get() = currency_code
    val threeDSecure: Threedsecure? get() = threedsecure
    val rentalContracts: List<RentalContract> get() = getContractPdfUrls()
    val keyId: String? get() = key
    val mainDriverId: String? get() = user_id
    val keyHolderId: String? get() = key_user_id
    val reference: String get() = id
    fun reference(): String = id
    val price: Int get() = total
    val amount: Int get() = total
    val start: DateTime get() = from
    val startTime: DateTime get() = from
    /** Rental days, as counted by the day charges. */
    val duration: Int get() = getDayQuantity().roundToInt()
    // Whole minutes between from and to as Joda counts them. For example, 10:00 to 12:30 gives
    // 150; the result is negative if to lies before from.
    val durationMinutes: Int get() = org.joda.time.Minutes.minutesBetween(from, to).minutes
    val endDateTime: DateTime get() = to
    /** The distance included in the rental. */
    val kmLimit: Int? get() = package_distance
    // False both for other delivery statuses and when delivery_status is null.
    val isDelivered: Boolean get() = delivery_status == DeliveryStatus.DELIVERED
    /** Rental credit is taken off this booking. */
    val isCreditUsed: Boolean get() = charges?.any { it.isCredit() } == true
    /** The user chose not to use the rental credit on this booking. */
    val isCreditRemoved: Boolean get() = user_declined_credit
    // Returns false when charges is null, because any on a null list gives null and null == true
    // is false.
    val hasAirportValet: Boolean get() = charges?.any { it.code == Charge.AIRPORT_VALET } == true
    val hasUnpaidInvoice: Boolean get() = has_unpaid_invoices
    fun hasUnpaidInvoice(): Boolean = has_unpaid_invoices
    // Looks only at the delivery zone id, not at delivery_address.
    fun isStationBased(): Boolean = deliveryzone_id == null
    /** The booking waits for the user's documents before it can go on. */
    fun isOnHoldWithDocuments(): Boolean = on_hold == true
    // Uses isReturned, so an ENDED booking without a returned_at time does not count as
    // terminated.
    val isTerminated: Boolean get() = isReturned() || isCanceled()
    /** The car was handed back but the rental is not closed yet. */
    val isPendingReturn: Boolean get() = status == Status.STARTED && returned_at != null
    // Maps the nullable flag onto three of the four DVLAStatus values: true gives Required, false
    // gives Valid and null gives NotApplicable. Expired is never produced here.
    val dvlaStatus: DVLAStatus
        get() = when (dvla_pending_validation) {
            true -> DVLAStatus.Required
            false -> DVLAStatus.Valid
            null -> DVLAStatus.NotApplicable
        }

    // Each constant carries a rank used only by isAfter; the ranks skip 2. JSON uses the annotated
    // names, and the parcel stores the constant name.
    enum class Status(private val order: Int) {
        @SerializedName("unconfirmed")
        UNCONFIRMED(0),
        @SerializedName("confirmed")
        CONFIRMED(1),
        @SerializedName("warranty_held")
        WARRANTY_HELD(3),
        @SerializedName("started")
        STARTED(4),
        @SerializedName("ended")
        ENDED(5),
        @SerializedName("canceled")
        CANCELED(6);

        /** The status as the bookings list of the API filters on it (its JSON name). */
        fun queryValue(): String = name.lowercase()

        /**
         * True when the given status ranks later than this one. For example,
         * CONFIRMED.isAfter(STARTED) is true because 4 > 1, while STARTED.isAfter(CONFIRMED) is
         * false, and a null argument is never after.
         */
        fun isAfter(status: Status?): Boolean {
            if (status == null) return false
            return status.order > order
        }
    }

    // The Kotlin constant names stay on the app side; rawValue holds the string the server uses.
    enum class ProfileType(private val rawValue: String) {
        PERSONNAL("perso"),
        PRO("pro"),
        V4B("v4b");

        /** The server name of the profile ("perso", "pro", "v4b"). */
        val id: String get() = rawValue
    }

    /** The legal category of the rental (who it is booked for), as fiscal rules name it. */
    val legalCategory: ProfileType get() = profileType

    // Known values of status_description. isPendingVehicleSwitch compares against the first two,
    // and the rest are plain string constants for comparisons elsewhere.
    companion object {
        const val STATUS_DESCRIPTION_PENDING_VEHICLE_SWITCH = "pending_vehicle_switch"
        const val STATUS_DESCRIPTION_PENDING_VEHICLE_SWITCH_AT_LOCATION = "pending_vehicle_switch_at_location"
        const val STATUS_DESCRIPTION_USER_NOT_VALIDATED = "user_not_validated"
        const val STATUS_DESCRIPTION_WARRANTY_REJECTED = "warranty_rejected"
        const val STATUS_DESCRIPTION_CANCELED_LATE = "canceled_late"
        const val STATUS_DESCRIPTION_CANCELED_NO_SHOW = "canceled_noshow"

        /**
         * Reads values in the exact order writeToParcel wrote them. Any change to one side must be
         * mirrored on the other, or every later value is read from the wrong position. A nullable
         * value is preceded by a flag int: 0 means null with nothing after it, anything else means
         * the value follows. Enum values come back through valueOf on their written name, which
         * throws for a name the enum no longer has.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Booking> {
            override fun createFromParcel(parcel: Parcel): Booking {
                // The constructor call reads the constructor values; the apply block afterwards
                // reads the body properties that writeToParcel appended at its end, in the same
                // order.
                return Booking(
                    from = parcel.readSerializable() as DateTime,
                    returned_at = parcel.readSerializable() as DateTime?,
                    to = parcel.readSerializable() as DateTime,
                    updated_at = parcel.readSerializable() as DateTime?,
                    key_start_at = parcel.readSerializable() as DateTime?,
                    started_at = parcel.readSerializable() as DateTime?,
                    location_id = parcel.readString(),
                    country = parcel.readString()!!,
                    deliveryzone_id = parcel.readString(),
                    delivery_address = if (parcel.readInt() == 0) null else DeliveryAddress.CREATOR.createFromParcel(parcel),
                    collect_address = if (parcel.readInt() == 0) null else DeliveryAddress.CREATOR.createFromParcel(parcel),
                    original_delivery_address = if (parcel.readInt() == 0) null else DeliveryAddress.CREATOR.createFromParcel(parcel),
                    delivery_status = if (parcel.readInt() == 0) null else DeliveryStatus.valueOf(parcel.readString()!!),
                    charges = if (parcel.readInt() == 0) null else mutableListOf<Charge>().apply {
                        // The element count was written before the elements, so the loop reads
                        // exactly that many charges with Charge.CREATOR; the other list values
                        // below follow the same pattern.
                        val size = parcel.readInt()
                        for (i in 0 until size)
                            add(Charge.CREATOR.createFromParcel(parcel))
                    },
                    total = parcel.readInt(),
                    currency_code = parcel.readString(),
                    status = if (parcel.readInt() == 0) null else Status.valueOf(parcel.readString()!!),
                    status_description = parcel.readString(),
                    creditcard = if (parcel.readInt() == 0) null else CreditCard.CREATOR.createFromParcel(parcel),
                    package_distance = if (parcel.readInt() == 0) null else parcel.readInt(),
                    rating = if (parcel.readInt() == 0) null else parcel.readInt(),
                    badge_code = parcel.readString(),
                    inspection_free = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    vehicle_position = parcel.readString(),
                    vehicle_position_details = if (parcel.readInt() == 0) null else (VehicleLocation::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as VehicleLocation,
                    vehicle_energy_type = parcel.readString(),
                    stages = if (parcel.readInt() == 0) null else mutableListOf<Stage>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size)
                            add(Stage.CREATOR.createFromParcel(parcel))
                    },
                    invoices = if (parcel.readInt() == 0) null else mutableListOf<Invoice>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size)
                            add(Invoice.CREATOR.createFromParcel(parcel))
                    },
                    threedsecure = if (parcel.readInt() == 0) null else Threedsecure.CREATOR.createFromParcel(parcel),
                    digicodes = if (parcel.readInt() == 0) null else Digicode.CREATOR.createFromParcel(parcel),
                    contract_pdf_url = parcel.readString(),
                    contract_pdf_urls = if (parcel.readInt() == 0) null else mutableListOf<RentalContract>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size)
                            add(RentalContract.CREATOR.createFromParcel(parcel))
                    },
                    company_id = parcel.readString(),
                    additional_drivers = if (parcel.readInt() == 0) null else AdditionalDriver.CREATOR.createFromParcel(parcel),
                    has_unpaid_invoices = parcel.readInt() != 0,
                    under_repair = parcel.readInt() != 0,
                    options = if (parcel.readInt() == 0) null else mutableListOf<Option>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size)
                            add(Option.CREATOR.createFromParcel(parcel))
                    },
                    partner_id = parcel.readString(),
                    flight_informations = if (parcel.readInt() == 0) null else FlightInformations.CREATOR.createFromParcel(parcel),
                    price_per_km = if (parcel.readInt() == 0) null else parcel.readInt(),
                    price_per_extra_km = if (parcel.readInt() == 0) null else parcel.readInt(),
                    dvla_pending_validation = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    id = parcel.readString()!!,
                    vehicle_code = parcel.readString()!!,
                    plate = parcel.readString()!!,
                    damages = if (parcel.readInt() == 0) null else mutableListOf<Damage>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size)
                            add(Damage.CREATOR.createFromParcel(parcel))
                    },
                    isVoucher = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    locationAccessDirections = parcel.readString(),
                    search_snapshot_id = parcel.readString(),
                    vehicle_box_provider = if (parcel.readInt() == 0) null else KeyProvider.valueOf(parcel.readString()!!),
                    key = parcel.readString(),
                    mileage = parcel.readLong(),
                    mileage_start = parcel.readLong(),
                    energy = parcel.readFloat(),
                    energy_start = parcel.readFloat(),
                    key_user_id = parcel.readString(),
                    user_id = parcel.readString(),
                    user_name = parcel.readString(),
                    user_thumb = parcel.readString(),
                    user_declined_credit = parcel.readInt() != 0,
                    location_type = parcel.readString(),
                    on_hold = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    sollaLor = if (parcel.readInt() == 0) null else SollaLor.CREATOR.createFromParcel(parcel)
                ).apply {
                    // writeToParcel always wrote a list here, because paymentMethods is never
                    // null, so this gets a list that may be empty.
                    payment_methods = parcel.createTypedArrayList(PaymentMethod.CREATOR)
                    // Deposit was written with writeParcelable, which also records null, so this
                    // can yield null.
                    deposit = parcel.readParcelable(Deposit::class.java.classLoader)
                    carParkSteps = parcel.createTypedArrayList(CarParkDirectionStep.CREATOR)
                    // readValue returns the boxed Integer, or the null that writeValue stored, so
                    // the cast keeps a missing level as null.
                    minBatteryLevel = parcel.readValue(Int::class.java.classLoader) as Int?
                    stationReturnTitle = parcel.readString()
                    stationReturnDescription = parcel.readString()
                    energyPrice = parcel.readValue(Int::class.java.classLoader) as Int?
                    instalmentRequest = (parcel.readSerializable() as DateTime?)?.let { InstalmentRequest(it) }
                    partnerName = parcel.readString()
                    additionalServices = parcel.createStringArrayList()
                    greenLockerId = parcel.readString()
                }
            }

            override fun newArray(size: Int): Array<Booking?> {
                return arrayOfNulls(size)
            }
        }
    }

    // False when charges is null; it matches charges whose code equals Charge.ADDITIONNAL_DRIVER
    // exactly.
    fun hasAdditionalDriverCharge() = charges?.any { it.code == Charge.ADDITIONNAL_DRIVER } ?: false


    // False for both a null and an empty badge code.
    fun hasBadgeCode() = !badge_code.isNullOrEmpty()

    fun getVehicleEnergyType() = vehicle_energy_type

    // False when the booking has no carbon offset data; otherwise it depends on
    // SollaLor.offsetStatus.
    fun isSollaLorPaid(): Boolean = this.sollaLor?.offsetStatus == SollaLor.OffsetStatus.Paid

    // Only the last authorization stage counts. Stages [failed, succeeded] give false, [succeeded,
    // failed] give true, and null stages or no authorization stage give false.
    fun isAuthorizationFailed() = stages?.lastOrNull { it.code == Stage.CODE_AUTHORIZATION }?.getStatus() == Stage.STATUS_FAILED

    fun getVehiclePositionDetails() = vehicle_position_details

    // True for either of the two vehicle-switch descriptions; needsCustomerService also uses it.
    fun isPendingVehicleSwitch() = STATUS_DESCRIPTION_PENDING_VEHICLE_SWITCH_AT_LOCATION == status_description ||
                    STATUS_DESCRIPTION_PENDING_VEHICLE_SWITCH == status_description

    // False when there is no credit card.
    fun isCreditCardValidated() = creditcard?.isValidated ?: false

    fun isCanceled() = Status.CANCELED == status

    fun hasDeliveryZone() = deliveryzone_id != null

    // Exact, case-sensitive string match on the energy type; null is not electric.
    fun isElectric() = vehicle_energy_type == "electric"

    // Needs both an ENDED status and a return time. isPendingReturn covers the other case, a
    // STARTED booking that already has a return time.
    fun isReturned() = status == Status.ENDED && returned_at != null

    // Empty string instead of null. facebookContentId, parkingId and locationId all read it
    // through here.
    fun getLocationId() = location_id.orEmpty()

    fun isUnconfirmed() = status == Status.UNCONFIRMED

    // A blank company id counts as no company here; getProfileType only checks for null, so a
    // blank id still gives V4B there.
    fun hasCompany() = company_id.isNullOrBlank().not()

    // Sums the quantity of the charges whose code is "day". A null or empty charges list gives 1,
    // but a non-empty list with no day charge gives 0. For example, day charges of 2 and 1.5 give
    // 3.5, which duration rounds to 4.
    fun getDayQuantity(): Float {
        return if (charges.isNullOrEmpty()) {
            1f
        } else {
            var quantity = 0f
            for (charge in charges) {
                if (charge.isDay()) quantity += charge.quantity
            }
            quantity
        }
    }

    fun isTesla3() = vehicle_code == "tesla_model3"
    // Rounds the estimate to the nearest gram, so 1234.5 gives 1235; it is 0 when there is no
    // carbon offset data.
    fun getCo2Grams(): Int = this.sollaLor?.estimatedCo2EmissionsInGrams?.roundToInt() ?: 0

    // Requires an additional-driver charge as well as a CONFIRMED, WARRANTY_HELD or STARTED
    // status; without that charge it is false whatever the status.
    fun isActive() = hasAdditionalDriverCharge() && (status == Status.CONFIRMED || status == Status.WARRANTY_HELD || status == Status.STARTED)

    // True for every vehicle code other than the two exact strings, including any other model
    // whose code merely contains "tesla".
    fun isNotTesla() = vehicle_code != "tesla_model3" && vehicle_code != "tesla_modely"

    // Renamed on the JVM so this getter does not clash with the getProfileType() function below.
    @get:JvmName("profileTypeValue")
    val profileType: ProfileType get() = getProfileType()

    // Checked in order. A validated card gives PRO even when company_id is set. Otherwise any
    // non-null company_id, blank included, gives V4B, and everything else is PERSONNAL.
    fun getProfileType(): ProfileType {
        return when {
            creditcard?.isValidated == true -> ProfileType.PRO
            company_id != null -> ProfileType.V4B
            else -> ProfileType.PERSONNAL
        }
    }

    // Only id and updated_at are compared, and two nulls for updated_at count as a match. So a
    // newer server copy of the same booking is not equal to the old one, and changed var values
    // such as key or mileage do not affect equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Booking

        if (id != other.id) return false
        if (updated_at != other.updated_at) return false

        return true
    }

    // Same as isActive but without STARTED, so it also requires an additional-driver charge.
    fun isConfirmedOrHeld() = hasAdditionalDriverCharge() && (status == Status.CONFIRMED || status == Status.WARRANTY_HELD)

    // All three must hold: an additional-driver charge, at least one active driver (a null or
    // empty actives list fails), and a CONFIRMED, WARRANTY_HELD or STARTED status.
    fun hasActiveAdditionalDriver() =
        hasAdditionalDriverCharge() &&
                additional_drivers?.actives.isNullOrEmpty().not() &&
                (status == Status.CONFIRMED || status == Status.WARRANTY_HELD || status == Status.STARTED)

    /**
     * Whether the key box stays connected after a badge transfer: an Invers box does, since its
     * activation screen reads the door locks through it.
     */
    fun needsDisconnect(): Boolean = keyProvider == KeyProvider.invers

    fun getReturnedAt(): DateTime? {
        return returned_at
    }

    // Combines the same two fields as equals with the usual 31 multiplier, and a null updated_at
    // adds 0. The fields must stay in step with equals so that equal bookings share a hash.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (updated_at?.hashCode() ?: 0)

        return result
    }

    // The list wins when present. Without it, the single URL becomes one contract with an empty
    // title; with neither, the result is an empty list. An empty list beats a set single URL,
    // since only null falls through to the next step.
    fun getContractPdfUrls(): List<RentalContract> {
        return contract_pdf_urls ?: contract_pdf_url?.let { listOf(RentalContract(it, "")) } ?: emptyList()
    }

    fun getSearchSnapshotId() = search_snapshot_id

    // Authorization stages, followed by the refund stage (or a placeholder) once the booking is over
    fun getDisplayStages(): List<Stage> {
        // No stages at all gives an empty list, even for a finished booking.
        val stages = this.stages ?: return emptyList()
        val stagesAuthorization = stages.filter { it.code == Stage.CODE_AUTHORIZATION }
        // The refund entry is added only when at least one authorization stage exists and the
        // booking is returned or canceled. For example, [authorization, key-available] on an ENDED
        // booking with a returned_at time gives [authorization, a stage built from
        // CODE_AUTHORIZATION_NOT_YET_REFUNDED] when no refund stage exists. If several refund
        // stages exist, only the last one is added.
        return if (stagesAuthorization.isNotEmpty() && (isReturned() || isCanceled())) {
            stagesAuthorization + (stages.lastOrNull { it.code == Stage.CODE_AUTHORIZATION_REFUND } ?: Stage(Stage.CODE_AUTHORIZATION_NOT_YET_REFUNDED))
        } else {
            stagesAuthorization
        }
    }

    // Uses the autocomplete name unless it is null or blank; otherwise it joins the street and
    // city with a space and trims the ends. It is null only when there is no original delivery
    // address.
    fun getOriginalAddressLabel(): String? {
        return original_delivery_address?.let { address ->
            address.nameFromAutocomplete.takeUnless { it.isNullOrBlank() } ?: "${address.streetAddress} ${address.cityLine}".trim()
        }
    }

    fun getUserId() = user_id

    override fun describeContents(): Int {
        return 0
    }

    // The order here is the parcel format: CREATOR reads the constructor values in this sequence,
    // then the body properties written at the end. Each nullable value gets a 0/1 flag first; for
    // example, package_distance 300 writes 1 then 300, while null writes only 0. Booleans are
    // written as the ints 1 and 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // DateTime goes through Java serialization; writeSerializable and readSerializable handle
        // null themselves, so these need no flag.
        parcel.writeSerializable(from)
        parcel.writeSerializable(returned_at)
        parcel.writeSerializable(to)
        parcel.writeSerializable(updated_at)
        parcel.writeSerializable(key_start_at)
        parcel.writeSerializable(started_at)
        parcel.writeString(location_id)
        parcel.writeString(country)
        parcel.writeString(deliveryzone_id)
        if (delivery_address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested type writes its own fields right after the flag, and CREATOR reads them
            // back with that type's own CREATOR.
            delivery_address.writeToParcel(parcel, flags)
        }
        if (collect_address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            collect_address.writeToParcel(parcel, flags)
        }
        if (original_delivery_address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            original_delivery_address.writeToParcel(parcel, flags)
        }
        if (delivery_status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enum values are written by name, and CREATOR turns the name back into the constant
            // with valueOf.
            parcel.writeString(delivery_status.name)
        }
        if (charges == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so CREATOR knows how many to read.
            parcel.writeInt(charges.size)
            for (it in charges) it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(total)
        parcel.writeString(currency_code)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        parcel.writeString(status_description)
        if (creditcard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            creditcard.writeToParcel(parcel, flags)
        }
        if (package_distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(package_distance)
        }
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rating)
        }
        parcel.writeString(badge_code)
        if (inspection_free == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (inspection_free) 1 else 0)
        }
        parcel.writeString(vehicle_position)
        if (vehicle_position_details == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vehicle_position_details.writeToParcel(parcel, flags)
        }
        parcel.writeString(vehicle_energy_type)
        if (stages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stages.size)
            for (it in stages) it.writeToParcel(parcel, flags)
        }
        if (invoices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(invoices.size)
            for (it in invoices) it.writeToParcel(parcel, flags)
        }
        if (threedsecure == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            threedsecure.writeToParcel(parcel, flags)
        }
        if (digicodes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            digicodes.writeToParcel(parcel, flags)
        }
        parcel.writeString(contract_pdf_url)
        if (contract_pdf_urls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contract_pdf_urls.size)
            for (it in contract_pdf_urls) it.writeToParcel(parcel, flags)
        }
        parcel.writeString(company_id)
        if (additional_drivers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            additional_drivers.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (has_unpaid_invoices) 1 else 0)
        parcel.writeInt(if (under_repair) 1 else 0)
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(options.size)
            for (it in options) it.writeToParcel(parcel, flags)
        }
        parcel.writeString(partner_id)
        if (flight_informations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            flight_informations.writeToParcel(parcel, flags)
        }
        if (price_per_km == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(price_per_km)
        }
        if (price_per_extra_km == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(price_per_extra_km)
        }
        if (dvla_pending_validation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (dvla_pending_validation) 1 else 0)
        }
        parcel.writeString(id)
        parcel.writeString(vehicle_code)
        parcel.writeString(plate)
        if (damages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(damages.size)
            for (it in damages) it.writeToParcel(parcel, flags)
        }
        if (isVoucher == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isVoucher) 1 else 0)
        }
        parcel.writeString(locationAccessDirections)
        parcel.writeString(search_snapshot_id)
        if (vehicle_box_provider == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(vehicle_box_provider.name)
        }
        parcel.writeString(key)
        parcel.writeLong(mileage)
        parcel.writeLong(mileage_start)
        parcel.writeFloat(energy)
        parcel.writeFloat(energy_start)
        parcel.writeString(key_user_id)
        parcel.writeString(user_id)
        parcel.writeString(user_name)
        parcel.writeString(user_thumb)
        parcel.writeInt(if (user_declined_credit) 1 else 0)
        parcel.writeString(location_type)
        if (on_hold == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (on_hold) 1 else 0)
        }
        if (sollaLor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sollaLor.writeToParcel(parcel, flags)
        }
        // From here on, the body properties are written with Parcel helpers that encode null
        // themselves (typed lists, writeParcelable, writeValue, writeSerializable, string lists),
        // so no extra flags are written.
        parcel.writeTypedList(paymentMethods)
        parcel.writeParcelable(deposit, flags)
        parcel.writeTypedList(carParkSteps)
        parcel.writeValue(minBatteryLevel)
        parcel.writeString(stationReturnTitle)
        parcel.writeString(stationReturnDescription)
        parcel.writeValue(energyPrice)
        // Only the start date is kept; CREATOR wraps it back into an InstalmentRequest.
        parcel.writeSerializable(instalmentRequest?.startDate)
        parcel.writeString(partnerName)
        parcel.writeStringList(additionalServices)
        parcel.writeString(greenLockerId)
    }

    // One priced line of the booking, matched by its code against the constants below. unitPrice
    // divides price by quantity and rounds the result, so a price of 1000 over a quantity of 3
    // gives 333, and a quantity of 0 or less returns the whole price.
    data class Charge(
        val label: String?,
        val code: String?,
        val quantity: Float,
        val price: Int
    ) : Parcelable {

        /**
         * Exact match on the code "day"; getDayQuantity sums only these charges.
         */
        fun isDay() = DAY_CODE == code

        /**
         * True for any code that starts with the "coupon-" prefix or equals "credit" exactly; a
         * null code gives false.
         */
        fun isCoupon() = code?.startsWith(COUPON_PROMO) == true || code == RENTAL_CREDIT

        fun isCredit() = code == RENTAL_CREDIT

        val type: String? get() = code
        val kind: String? get() = code
        val amount: Int get() = price
        /** A promo code or rental credit taken off the total. */
        val isDiscount: Boolean get() = isCoupon()
        val isPromoCode: Boolean get() = code?.startsWith(COUPON_PROMO) == true
        val isCreditUsed: Boolean get() = isCredit()
        /** Price of one unit (a day, a km pack...); the whole price when there is no quantity. */
        val unitPrice: Int get() = if (quantity > 0f) (price / quantity).roundToInt() else price

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            const val COUPON_PROMO = "coupon-"
            const val DAY_CODE = "day"
            const val AIRPORT_VALET = "airport-valet"
            const val VOUCHER_BOOKING_DISCOUNT = "voucher"
            const val INSURANCE = "insurance"
            const val INCLUDED_MILEAGE = "default-mileage"
            const val ADDITIONAL_MILEAGE = "additional-mileage"
            const val ADDITIONNAL_DRIVER = "additionnal-driver"
            const val YOUNG_DRIVER = "young-driver"
            const val TIRE_INSURANCE = "tires-insurance-add-on"
            const val DELIVERY_CODE = "delivery"
            const val COLLECTION_CODE = "collect"
            const val RENTAL_CREDIT = "credit"

            @JvmField
            val CREATOR = object : Parcelable.Creator<Charge> {
                // Reads label, code, quantity and price in the order writeToParcel below writes
                // them.
                override fun createFromParcel(parcel: Parcel): Charge {
                    return Charge(
                        label = parcel.readString(),
                        code = parcel.readString(),
                        quantity = parcel.readFloat(),
                        price = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Charge?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(label)
            out.writeString(code)
            out.writeFloat(quantity)
            out.writeInt(price)
        }
    }

    // The defaults let a stage be built from its code alone, as getDisplayStages does for the
    // not-yet-refunded placeholder. CREATOR reads title and label with !!, which holds for values
    // written from these non-null fields.
    data class Stage(
        val code: String,
        private val status: String? = null,
        private val title: String = "",
        val label: String = "",
        private val proceed_at: DateTime? = null,
        val required_action: Boolean = false,
        private val error_code: String? = null,
        private val decline_code: String? = null
    ) : Parcelable {

        fun getStatus() = status

        fun getTitle() = title

        fun getProceedAt() = proceed_at

        /**
         * False for a null status and for any value other than "succeeded".
         */
        fun isSucceeded() = STATUS_SUCCEEDED == status

        /** The stage's kind, i.e. its code ("authorization", "key-available", ...). */
        val name: String get() = code
        fun type(): String = code
        fun time(): DateTime? = proceed_at
        /** The booking-confirmed stage. */
        @get:JvmName("isConfirmedStage")
        val isConfirmed: Boolean get() = code == "confirmed"
        /**
         * The property and this function share the name; the property's getter is renamed to
         * isConfirmedStage on the JVM so the two do not clash.
         */
        fun isConfirmed(): Boolean = code == "confirmed"

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(code)
            out.writeString(status)
            out.writeString(title)
            out.writeString(label)
            out.writeSerializable(proceed_at)
            out.writeInt(if (required_action) 1 else 0)
            out.writeString(error_code)
            out.writeString(decline_code)
        }

        companion object {
            /**
             * Codes compared against Stage.code, and the STATUS_ values compared against status,
             * by the Booking functions above.
             */
            const val CODE_AUTHORIZATION = "authorization"
            const val CODE_AUTHORIZATION_REFUND = "authorization-refund"
            const val CODE_AUTHORIZATION_NOT_YET_REFUNDED = "authorization-not-yet-refunded"

            const val CODE_ADDRESS = "code_address"
            const val CODE_ADDITIONAL_DRIVER = "code_additional_driver"
            const val CODE_KEY_AVAILABLE = "key-available"
            const val CODE_DVLA = "dvla"

            const val STATUS_IDLE = "idle"
            const val STATUS_SUCCEEDED = "succeeded"
            const val STATUS_FAILED = "failed"

            @JvmField
            val CREATOR = object : Parcelable.Creator<Stage> {
                override fun createFromParcel(parcel: Parcel): Stage {
                    // Positional arguments, so they must keep the constructor order that
                    // writeToParcel also follows: code, status, title, label, proceed_at,
                    // required_action, error_code, decline_code.
                    return Stage(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as DateTime?,
                        parcel.readInt()!=0,
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Stage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // The camel-case getters below only alias the snake_case fields. The two amounts are nullable
    // and go into the parcel behind 0/1 flags, just as the nested 3-D Secure data does.
    class Invoice(
        val id: String?,
        val ref: String?,
        val label: String?,
        val source: String?,
        val paid: Boolean,
        val created_at: DateTime?,
        val url: String?,
        val amount: Int?,
        val amount_due: Int?,
        val threedsecure: Threedsecure?,
        @SerializedName("debt_collection") val hasDebtRecovery: Boolean = false,
    ) : Parcelable {
        val createdAt: DateTime? get() = created_at
        val isPaid: Boolean get() = paid
        val amountDue: Int? get() = amount_due
        val totalAmountDue: Int? get() = amount_due
        val reference: String? get() = ref
        val title: String? get() = label
        val date: DateTime? get() = created_at

        override fun describeContents(): Int {
            return 0
        }

        /**
         * This write order is mirrored field by field in CREATOR below.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(ref)
            out.writeString(label)
            out.writeString(source)
            out.writeInt(if (paid) 1 else 0)
            out.writeSerializable(created_at)
            out.writeString(url)
            if (amount == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(amount)
            }
            if (amount_due == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(amount_due)
            }
            if (threedsecure == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                threedsecure.writeToParcel(out, flags)
            }
            out.writeInt(if (hasDebtRecovery) 1 else 0)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Invoice> {
                override fun createFromParcel(parcel: Parcel): Invoice {
                    return Invoice(
                            id = parcel.readString(),
                            ref = parcel.readString(),
                            label = parcel.readString(),
                            source = parcel.readString(),
                            paid = parcel.readInt() != 0,
                            created_at = parcel.readSerializable() as DateTime?,
                            url = parcel.readString(),
                            amount = if (parcel.readInt() == 0) null else parcel.readInt(),
                            amount_due = if (parcel.readInt() == 0) null else parcel.readInt(),
                            threedsecure = if (parcel.readInt() == 0) null else Threedsecure.CREATOR.createFromParcel(parcel),
                            hasDebtRecovery = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Invoice?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Two optional access sets, each written behind a 0/1 flag and read back in the same
    // from-then-to order.
    class Digicode(
        val from: AccessType?,
        val to: AccessType?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            if (from == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                from.writeToParcel(out, flags)
            }
            if (to == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                to.writeToParcel(out, flags)
            }
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Digicode> {
                override fun createFromParcel(parcel: Parcel): Digicode {
                    return Digicode(
                            from = if (parcel.readInt() == 0) null else AccessType.CREATOR.createFromParcel(parcel),
                            to = if (parcel.readInt() == 0) null else AccessType.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Digicode?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Two optional lists of codes. Each is written as a 0/1 flag, then the size, then the entries,
    // and read back by the same steps.
    class AccessType(
        val pedestrian: List<ParkingAccess>?,
        private val motorized: List<ParkingAccess>?,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            if (pedestrian == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(pedestrian.size)
                for (it in pedestrian) it.writeToParcel(out, flags)
            }
            if (motorized == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(motorized.size)
                for (it in motorized) it.writeToParcel(out, flags)
            }
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<AccessType> {
                override fun createFromParcel(parcel: Parcel): AccessType {
                    return AccessType(
                            pedestrian = if (parcel.readInt() == 0) null else mutableListOf<ParkingAccess>().apply {
                                val size = parcel.readInt()
                                for (i in 0 until size)
                                    add(ParkingAccess.CREATOR.createFromParcel(parcel))
                            },
                            motorized = if (parcel.readInt() == 0) null else mutableListOf<ParkingAccess>().apply {
                                val size = parcel.readInt()
                                for (i in 0 until size)
                                    add(ParkingAccess.CREATOR.createFromParcel(parcel))
                            }
                    )
                }

                override fun newArray(size: Int): Array<AccessType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // A single nullable code; writeString and readString carry null as it is.
    class ParkingAccess(
        val code: String?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(code)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ParkingAccess> {
                override fun createFromParcel(parcel: Parcel): ParkingAccess {
                    return ParkingAccess(
                            code = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ParkingAccess?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Each contact is written with writeParcelable, which stores the class name before the data,
    // and read back with readParcelable through this class's loader. The !! makes a contact that
    // comes back as null throw.
    class AdditionalDriver(
        val pendings: List<VirtuoContact>?,
        val actives: List<VirtuoContact>?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            if (pendings == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(pendings.size)
                for (it in pendings) out.writeParcelable(it, flags)
            }
            if (actives == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(actives.size)
                for (it in actives) out.writeParcelable(it, flags)
            }
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<AdditionalDriver> {
                override fun createFromParcel(parcel: Parcel): AdditionalDriver {
                    return AdditionalDriver(
                            pendings = if (parcel.readInt() == 0) null else mutableListOf<VirtuoContact>().apply {
                                val size = parcel.readInt()
                                for (i in 0 until size)
                                    add(parcel.readParcelable<VirtuoContact>(AdditionalDriver::class.java.classLoader)!!)
                            },
                            actives = if (parcel.readInt() == 0) null else mutableListOf<VirtuoContact>().apply {
                                val size = parcel.readInt()
                                for (i in 0 until size)
                                    add(parcel.readParcelable<VirtuoContact>(AdditionalDriver::class.java.classLoader)!!)
                            }
                    )
                }

                override fun newArray(size: Int): Array<AdditionalDriver?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // getContractPdfUrls also builds one from the single-URL field, with an empty title. CREATOR
    // reads both strings with !!.
    data class RentalContract(
        @SerializedName("contract_url")
        val contractUrl: String,
        @SerializedName("contract_title")
        val contractTitle: String,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(contractUrl)
            out.writeString(contractTitle)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<RentalContract> {
                override fun createFromParcel(parcel: Parcel): RentalContract {
                    return RentalContract(
                            contractUrl = parcel.readString()!!,
                            contractTitle = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<RentalContract?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // The camel-case getters only alias the snake_case fields. comesByTrain is true when
    // flight_train holds any non-blank text, whatever the other fields hold.
    class FlightInformations(
        val flight_terminal: String?,
        val flight_number: String?,
        val flight_origin: String?,
        val flight_company: String?,
        val flight_train: String?
    ) : Parcelable {
        val flightNumber: String? get() = flight_number
        val flightTerminal: String? get() = flight_terminal
        val flightOrigin: String? get() = flight_origin
        val flightCompany: String? get() = flight_company
        val flightTrain: String? get() = flight_train
        /** The traveller comes by train (the train's reference instead of a flight). */
        val comesByTrain: Boolean get() = !flight_train.isNullOrBlank()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(flight_terminal)
            out.writeString(flight_number)
            out.writeString(flight_origin)
            out.writeString(flight_company)
            out.writeString(flight_train)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FlightInformations> {
                override fun createFromParcel(parcel: Parcel): FlightInformations {
                    return FlightInformations(
                         flight_terminal = parcel.readString(),
                         flight_number = parcel.readString(),
                         flight_origin = parcel.readString(),
                         flight_company = parcel.readString(),
                         flight_train = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<FlightInformations?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Carbon offset data of the booking. The raw status string stays private and is only exposed
    // as an OffsetStatus; the Booking functions isSollaLorPaid and getCo2Grams read this object.
    data class SollaLor(
        @SerializedName("estimated_co2_emissions_in_grams")
        val estimatedCo2EmissionsInGrams: Double,
        val price: Int,
        private val status: String,
        @SerializedName("project_title")
        val projectFunded: String?,
        @SerializedName("project_id")
        val projectFundedId: String?
    ) : Parcelable {
        /**
         * Any status string other than the four listed ones, including a new server value, maps to
         * Unknown, so isSollaLorPaid is true only for exactly "offset-paid".
         */
        val offsetStatus: OffsetStatus
            get() = when (status) {
                "offset-pending" -> OffsetStatus.Pending
                "offset-car-change" -> OffsetStatus.CarChange
                "offset-paid" -> OffsetStatus.Paid
                "offset-not-paid" -> OffsetStatus.NotPaid
                else -> OffsetStatus.Unknown
            }

        enum class OffsetStatus {
            Pending, CarChange, NotPaid, Paid, Unknown
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SollaLor> {
                override fun createFromParcel(parcel: Parcel): SollaLor {
                    return SollaLor(
                        estimatedCo2EmissionsInGrams = parcel.readDouble(),
                        price = parcel.readInt(),
                        status = parcel.readString()!!,
                        projectFunded = parcel.readString(),
                        projectFundedId = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<SollaLor?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Written in the same order CREATOR reads: emissions, price, status, project title,
         * project id.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(estimatedCo2EmissionsInGrams)
            parcel.writeInt(price)
            parcel.writeString(status)
            parcel.writeString(projectFunded)
            parcel.writeString(projectFundedId)
        }
    }
}
