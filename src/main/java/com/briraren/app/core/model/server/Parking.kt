/*
 * Holds one rental station returned by the server and gives its position to MapPoint through the
 * latitude and longitude overrides. Raw fields keep the snake_case names of the JSON and stay
 * private; camel-case properties and functions expose them and derive values such as the parking
 * type, the list of all accesses and the thumbnail URL. Only the two distance fields and phone are
 * var, and phone can be set only inside the class. writeToParcel and CREATOR must stay in exact
 * step: each nullable array, list or object goes out as a 0/1 presence flag, then a size, then its
 * elements, and phone travels last.
 */
package com.briraren.app.core.model.server

import com.google.android.gms.maps.model.LatLng

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Parking(
        val id: String,
        val name: String,
        private val thumb: String,
        private val lat: Double,
        @SerializedName("long") private val lon: Double,
        val zoom: Int,
        val description: String,
        val owner: String,
        val address: String,
        private val zip_code: String,
        val city: String,
        private val level: String?,
        private val parking_spots: String?,

        val type: String,

        /**
         * Accesses for pedestrians
         */
        private val pedestrian_access: Array<ParkingAccess>?,

        /**
         * Accesses for cars
         */
        private val motorized_access: Array<ParkingAccess>?,

        val airport: Airport?,

        @Expose(serialize = false, deserialize = false)
        var displayableDistanceToMe: String?,

        @Expose(serialize = false, deserialize = false)
        var distanceToMeInMeter: Int?,
        private val is_new: Boolean,
        private val cancel_offset: Int,
        val parkings: List<String>?,
        private val parent_id: String?,
        val hidden: Boolean,

        val slug: String,
        private val free_congestion_charge: Boolean,
        private val has_parking_refund: Boolean,
        private val customer_before_ending_booking_message: String?,
        private val images: List<ParkingImage>?
) : MapPoint(), Parcelable {
        val zipCode: String get() = zip_code

        /** The station's phone number. */
        @SerializedName("phone") var phone: String? = null
                /**
                 * Set only inside the class. phone is not a constructor parameter, so CREATOR
                 * assigns it after building the object, and Gson writes the field reflectively.
                 */
                private set

        /**
         * rawName is the value of type that each constant stands for; getParkingType falls back to
         * CAR_PARKING when no rawName matches.
         */
        enum class ParkingType(val rawName: String) {
                AIRPORT("airport"),
                TRAIN_STATION("station"),
                CAR_PARKING("urban")
        }

        /**
         * A station image. Its parcel form is id, url, version in that order, and thumbImageUrl
         * chooses among these by id and version.
         */
        @SuppressLint("ParcelCreator")
        class ParkingImage(
                val id: String,
                val url: String,
                val version: Int
        ) : Parcelable {
                override fun describeContents(): Int = 0

                override fun writeToParcel(out: Parcel, flags: Int) {
                        out.writeString(id)
                        out.writeString(url)
                        out.writeInt(version)
                }

                companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<ParkingImage> = object : Parcelable.Creator<ParkingImage> {
                                // Reads in write order; the !! throws if a parcel holds a null id
                                // or url.
                                override fun createFromParcel(parcel: Parcel) = ParkingImage(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
                                override fun newArray(size: Int) = arrayOfNulls<ParkingImage>(size)
                        }
                }
        }

        /**
         * MapPoint's coordinates come straight from the JSON lat and long values.
         */
        override val latitude: Double
                get() = lat

        override val longitude: Double
                get() = lon

        val pedestrianAccess: Array<ParkingAccess>?
                get() = pedestrian_access

        val motorizedAccess: Array<ParkingAccess>?
                get() = motorized_access

        /** Every way into the car park: pedestrian accesses first, then motorized ones. */
        val accesses: List<ParkingAccess>
                get() = pedestrian_access.orEmpty().toList() + motorized_access.orEmpty().toList()

        /** An airport station. */
        val isAirport: Boolean get() = type == ParkingType.AIRPORT.rawName

        /**
         * True only when an airport object is present and its terminals are non-null and
         * non-empty; a null airport or an empty terminal list gives false. This checks the airport
         * data while isAirport checks type, so the two can disagree.
         */
        fun hasAirport(): Boolean {
                return airport?.terminals?.isNullOrEmpty()?.not() ?: false
        }

        val isNew: Boolean
                get() = is_new

        val cancelOffset: Int
                get() = cancel_offset

        val isHidden: Boolean
                get() = hidden

        fun hasFreeCongestionCharge(): Boolean {
                return free_congestion_charge
        }

        fun hasParkingRefund(): Boolean {
                return has_parking_refund
        }

        /**
         * Prints a subset of the fields plus the parking type derived from type.
         */
        override fun toString(): String {
                val sb = StringBuilder()
                sb.append("Parking(id='").append(id).append("', name='").append(name)
                        .append("', thumb='").append(thumb).append("', lat=").append(lat)
                        .append(", lon=").append(lon).append(", address='").append(address)
                        .append("', zip_code='").append(zip_code).append("', city='")
                        .append(city).append("', level=").append(level).append(", type='")
                        .append(type).append("', airport=").append(airport)
                        .append(", hidden=").append(hidden).append(", slug='").append(slug)
                        .append("', has_parking_refund=").append(has_parking_refund)
                        .append(", parkingType=").append(getParkingType()).append(")")
                return sb.toString()
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Field order here is the read order in CREATOR; changing one side without the other
         * shifts every later read.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(id)
                out.writeString(name)
                out.writeString(thumb)
                out.writeDouble(lat)
                out.writeDouble(lon)
                out.writeInt(zoom)
                out.writeString(description)
                out.writeString(owner)
                out.writeString(address)
                out.writeString(zip_code)
                out.writeString(city)
                out.writeString(level)
                out.writeString(parking_spots)
                out.writeString(type)
                // A 0/1 flag tells the reader whether an array follows. When the flag is 1, the
                // size comes next and then each access's own writeToParcel output, so CREATOR
                // rebuilds them with ParkingAccess.CREATOR rather than readParcelable.
                if (pedestrian_access == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(pedestrian_access.size)
                        for (i in pedestrian_access.indices) {
                                pedestrian_access[i].writeToParcel(out, flags)
                        }
                }
                if (motorized_access == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(motorized_access.size)
                        for (i in motorized_access.indices) {
                                motorized_access[i].writeToParcel(out, flags)
                        }
                }
                // Same flag scheme for the airport, read back with Airport.CREATOR.
                if (airport == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        airport.writeToParcel(out, flags)
                }
                out.writeString(displayableDistanceToMe)
                // An Int? cannot go through writeInt alone, so a flag comes first. For example, a
                // distance of 250 is written as 1 then 250, and a null as just 0.
                if (distanceToMeInMeter == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(distanceToMeInMeter!!)
                }
                out.writeInt(if (is_new) 1 else 0)
                out.writeInt(cancel_offset)
                // writeStringList handles a null list itself, and createStringArrayList in CREATOR
                // gives null back for it.
                out.writeStringList(parkings)
                out.writeString(parent_id)
                out.writeInt(if (hidden) 1 else 0)
                out.writeString(slug)
                out.writeInt(if (free_congestion_charge) 1 else 0)
                out.writeInt(if (has_parking_refund) 1 else 0)
                out.writeString(customer_before_ending_booking_message)

                // Images use the same flag, size and elements layout as the access arrays.
                if (images == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(images.size)
                        for (image in images) {
                                image.writeToParcel(out, flags)
                        }
                }
                // Written last because phone is outside the constructor; CREATOR reads it in apply
                // once the object exists.
                out.writeString(phone)
        }

        /**
         * Keeps images whose id is thumb and whose version is at most IMAGE_VERSION, then takes
         * the url of the highest version. For example, thumb versions 1, 3 and 4 give the url of
         * version 3. No match, or null images, gives null.
         */
        val thumbImageUrl: String?
                get() = images?.filter { it.id == "thumb" && it.version <= IMAGE_VERSION }
                        ?.maxByOrNull { it.version }?.url

        /**
         * Without this JvmName the property getter would compile to getParkingType(), the same JVM
         * signature as the function below, and the class would not compile.
         */
        @get:JvmName("parkingTypeValue")
        val parkingType: ParkingType get() = getParkingType()
        val imageUrl: String? get() = thumbImageUrl
        val stationName: String get() = name
        val stationType: String get() = type
        val locationId: String get() = id
        val latLng: LatLng get() = toLatLng()

        /**
         * Linear search over the constants by rawName. For example, type station gives
         * TRAIN_STATION, while urban and any unmatched value both give CAR_PARKING.
         */
        fun getParkingType(): ParkingType =
                ParkingType.values().find { it.rawName == this.type } ?: ParkingType.CAR_PARKING

        companion object {
                /**
                 * Highest image version that thumbImageUrl will pick.
                 */
                private const val IMAGE_VERSION = 3

                @JvmField
                val CREATOR: Parcelable.Creator<Parking> = object : Parcelable.Creator<Parking> {
                        // Argument expressions run left to right, so the parcel is consumed in the
                        // order writeToParcel wrote it; in each flagged argument the flag is read
                        // before the size or value. The !! reads are for fields the constructor
                        // takes as non-null.
                        override fun createFromParcel(parcel: Parcel): Parking {
                                return Parking(parcel.readString()!!,
                                        parcel.readString()!!,
                                        parcel.readString()!!,
                                        parcel.readDouble(),
                                        parcel.readDouble(),
                                        parcel.readInt(),
                                        parcel.readString()!!,
                                        parcel.readString()!!,
                                        parcel.readString()!!,
                                        parcel.readString()!!,
                                        parcel.readString()!!,
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString()!!,
                                        if (parcel.readInt() != 0) Array(parcel.readInt()) { ParkingAccess.CREATOR.createFromParcel(parcel) } else null,
                                        if (parcel.readInt() != 0) Array(parcel.readInt()) { ParkingAccess.CREATOR.createFromParcel(parcel) } else null,
                                        if (parcel.readInt() != 0) Airport.CREATOR.createFromParcel(parcel) else null,
                                        parcel.readString(),
                                        if (parcel.readInt() != 0) parcel.readInt() else null,
                                        parcel.readInt().let { it != 0 },
                                        parcel.readInt(),
                                        parcel.createStringArrayList(),
                                        parcel.readString(),
                                        parcel.readInt().let { it != 0 },
                                        parcel.readString()!!,
                                        parcel.readInt().let { it != 0 },
                                        parcel.readInt().let { it != 0 },
                                        parcel.readString(),
                                        if (parcel.readInt() != 0) {
                                                // Same layout as writeToParcel: the size, then that
                                                // many ParkingImage records.
                                                ArrayList<ParkingImage>().apply {
                                                        repeat(parcel.readInt()) { add(ParkingImage.CREATOR.createFromParcel(parcel)) }
                                                }
                                        } else {
                                                null
                                        }
                                ).apply { phone = parcel.readString() }
                        }

                        // Typed array for Parcelable.Creator; the slots start null.
                        override fun newArray(size: Int) = arrayOfNulls<Parking?>(size)
                }
        }
}
