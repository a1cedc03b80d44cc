/*
 * Holds one rental vehicle as received from the server and lets it travel between Android
 * components as a Parcelable. Gson fills the properties from JSON, matching keys by property name
 * or by the @SerializedName value. writeToParcel writes every constructor field in a fixed order
 * and puts an int presence flag before each nullable list, map or nested object.
 * CREATOR.createFromParcel reads the fields back in that same order and hands each nested part to
 * the nested type's own CREATOR. Callers read the data through renaming getters, key-provider
 * lookups in the settings map, image lookup by type and version, and a compareTo ordering by model
 * rank, then model name.
 */
package com.briraren.app.core.model.server

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.briraren.app.core.model.KeyProvider

/**
 * createFromParcel passes its values to this constructor by position, so a new field needs a read
 * and a write at the same place in both parcel methods.
 */
@SuppressLint("ParcelCreator")
data class Vehicle(
    val id: String,
    val code: String,
    val model: String,
    val brand:String,
    val plate: String?,
    private val energy_type: String,
    private val tank_capacity: Int,
    private val seats_count: Int,
    private val luggage_count: Int,
    private val thumb: String?,
    private val max_additional_drivers: Int,
    val images: List<VehicleImages>?,
    private val indicative_day_price: List<IndicativeDayPrice>?,
    private val highlighted_features: List<String>?,
    @SerializedName(value = "is_highlighted_model") val isHighlightedModel: Boolean,
    @SerializedName(value = "highlighted_model_countries") val highlightedModelCountries: List<String>?,
    @SerializedName(value = "available_countries") private val countriesWithThisVehicle: List<String>?,
    private val automatic_gearbox: Boolean,
    private val presentation_page_subtitle: String?,
    private val presentation_page_paragraph_0: String?,
    private val presentation_page_paragraph_1: String?,
    private val presentation_page_paragraph_2: String?,
    private val presentation_page_paragraph_3: String?,
    private val presentation_page_paragraph_4: String?,
    val visible: Boolean,
    @SerializedName("settings") private val settings: Map<String, Settings>?,
    val characteristics: VehicleCharacteristics?,
    @SerializedName("ev_max_distance") private val range: Range?,
) : Parcelable, Comparable<Vehicle> {

    /**
     * Returns the electric range in the chosen unit, or 0 when the server sent no ev_max_distance;
     * for example, miles = true with Range(mi=250, km=400) gives 250.
     */
    fun getMaxDistance(miles: Boolean): Int {
        return run {
            // The return inside run exits getMaxDistance itself, so a missing range yields 0
            // without reaching the unit choice.
            val range = range ?: return 0
            if (miles) range.miles else range.kilometers
        }
    }

    /**
     * Free-text descriptors of the car; all four are nullable strings, so they are written and
     * read with writeString/readString and need no presence flags.
     */
    data class VehicleCharacteristics(
        @SerializedName("bodywork_category") val bodyworkCategory: String?,
        @SerializedName("fuelling_side") private val fuellingSide: String?,
        @SerializedName("range") private val range: String?,
        @SerializedName("snow_equipment_position")
        private val snowEquipmentPosition: String?,
    ) : Parcelable {

        /**
         * The four readString calls must stay in the same order as the four writeString calls in
         * writeToParcel below.
         */
        companion object CREATOR : Parcelable.Creator<VehicleCharacteristics> {
            override fun createFromParcel(parcel: Parcel): VehicleCharacteristics {
                return VehicleCharacteristics(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<VehicleCharacteristics?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(bodyworkCategory)
            out.writeString(fuellingSide)
            out.writeString(range)
            out.writeString(snowEquipmentPosition)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Range in both units as sent by the server; neither value is converted from the other.
     */
    data class Range(
        @SerializedName("mi")
        val miles: Int,
        @SerializedName("km")
        val kilometers: Int,
    ) : Parcelable {

        /**
         * Reads miles first, then kilometers, matching writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<Range> {
            override fun createFromParcel(parcel: Parcel): Range {
                return Range(
                    parcel.readInt(),
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<Range?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(miles)
            out.writeInt(kilometers)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Not a constructor parameter, so it is left out of equals, hashCode and the parcel: a vehicle
     * rebuilt from a parcel always starts unselected.
     */
    private var isSelectedByUser: Boolean = false
    val tankCapacity: Int
        get() = tank_capacity
    val seatsCount: Int
        get() = seats_count
    val luggageCount: Int
        get() = luggage_count
    val maxAdditionalDrivers: Int
        get() = max_additional_drivers
    /**
     * indicativeDayPrice and indicativeDayPrices both return the same list, just as
     * highlightedFeatures and equipments both return highlighted_features.
     */
    val indicativeDayPrice: List<IndicativeDayPrice>?
        get() = indicative_day_price
    val highlightedFeatures: List<String>?
        get() = highlighted_features
    val indicativeDayPrices: List<IndicativeDayPrice>?
        get() = indicative_day_price
    val equipments: List<String>?
        get() = highlighted_features
    /**
     * Joins brand and model with one space, for example brand "Renault" and model "Zoe" give
     * "Renault Zoe".
     */
    val displayName: String
        get() = "$brand $model"
    val subtitle: String?
        get() = presentation_page_subtitle
    // The presentation page in reading order: first text, picture caption, second and third texts.
    val paragraph1: String?
        get() = presentation_page_paragraph_0
    val pictureSubtitle: String?
        get() = presentation_page_paragraph_1
    val paragraph2: String?
        get() = presentation_page_paragraph_2
    val paragraph3: String?
        get() = presentation_page_paragraph_3
    /**
     * Gives the same result as isElectric, which is true only when energy_type is exactly
     * "electric" (case-sensitive).
     */
    fun isFullyElectric(): Boolean = isElectric
    val isAutomaticGearbox: Boolean
        get() = automatic_gearbox

    val isAutomatic: Boolean
        get() = automatic_gearbox
    val presentationPageSubtitle: String?
        get() = presentation_page_subtitle
    val presentationPageParagraph0: String?
        get() = presentation_page_paragraph_0
    val presentationPageParagraph1: String?
        get() = presentation_page_paragraph_1
    val presentationPageParagraph2: String?
        get() = presentation_page_paragraph_2
    val presentationPageParagraph3: String?
        get() = presentation_page_paragraph_3
    val isVisible: Boolean
        get() = visible
    /**
     * Compares against the code constants in the companion; these codes also drive getVehicleRank
     * and therefore the sort order.
     */
    val isAClass: Boolean
        get() = A_CLASS_CODE == code
    /**
     * A null country, or a vehicle with no available_countries list, counts as available
     * everywhere; only a list that is present but lacks the country returns false.
     */
    fun isAvailableInCountry(country: String?): Boolean {
        return country == null || countriesWithThisVehicle?.contains(country) ?: true
    }
    val isElectric: Boolean
        get() = energy_type == "electric"
    val isFiat500x: Boolean
        get() = FIAT500X_CODE == code
    val isNewAClass: Boolean
        get() = NEW_A_CLASS_CODE == code
    /**
     * isTeslaCode matches the Model 3 and Model Y codes only.
     */
    val isTesla: Boolean
        get() = isTeslaCode(code)

    /**
     * Looks up the Settings entry under the key provider's name; a missing map, a missing key, or
     * a false flag all give false. The three methods below use the same lookup.
     */
    fun isCloseDoorsToAllowStart(keyProvider: KeyProvider): Boolean {
        return settings?.get(keyProvider.name)?.shouldCloseDoorsToAllowStart() ?: false
    }

    fun canOpenDoorForCheckin(keyProvider: KeyProvider): Boolean {
        return settings?.get(keyProvider.name)?.canOpenDoorForCheckin() ?: false
    }

    fun closeWindowsAfterCheckout(keyProvider: KeyProvider): Boolean {
        return settings?.get(keyProvider.name)?.closeWindowsAfterCheckout() ?: false
    }

    /** A Peugeot 208 is checked in on its own inventory screen, whatever its key box. */
    fun requiresPeugeotInventory(keyProvider: KeyProvider): Boolean =
        brand.equals("Peugeot", ignoreCase = true) && model.contains("208")

    fun enableStartAtConnection(keyProvider: KeyProvider): Boolean {
        return settings?.get(keyProvider.name)?.enableStartAtConnection() ?: false
    }

    /**
     * Vehicles with a higher rank sort first, so ascending order is: other models (4), new A-Class
     * (3), A-Class (2), Fiat 500X (1).
     */
    override fun compareTo(other: Vehicle): Int {
        val otherVehicleRank = getVehicleRank(other)
        val vehicleRank = getVehicleRank(this)

        // Ties fall back to reverse model-name order: this = "Clio" and other = "Zoe" give
        // "Zoe".compareTo("Clio") > 0, so "Zoe" comes first.
        if (otherVehicleRank == vehicleRank) {
            return other.model.compareTo(this.model)
        }
        return otherVehicleRank.compareTo(vehicleRank)
    }

    /**
     * Day price for one country; a plain class, not a data class, so two instances with equal
     * values are not equal.
     */
    @SuppressLint("ParcelCreator")
    class IndicativeDayPrice(val country: String,val amount: Int) : Parcelable {
        val countryCode: String get() = country

        companion object CREATOR : Parcelable.Creator<IndicativeDayPrice> {
            /**
             * The country is read with !!, so a parcel holding a null string here throws.
             */
            override fun createFromParcel(parcel: Parcel): IndicativeDayPrice {
                return IndicativeDayPrice(
                    parcel.readString()!!,
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<IndicativeDayPrice?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(country)
            out.writeInt(amount)
        }

        override fun describeContents(): Int {
            return 0
        }

    }

    /**
     * Holds one image entry; id is the image type and matches a VehicleImageType id, while version
     * marks the image set.
     */
    @SuppressLint("ParcelCreator")
    data class VehicleImages(val id: String, val url: String, val version: Int) : Parcelable {
        fun isVersion3(): Boolean = version == 3

        companion object CREATOR : Parcelable.Creator<VehicleImages> {
            override fun createFromParcel(parcel: Parcel): VehicleImages {
                return VehicleImages(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<VehicleImages?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(url)
            out.writeInt(version)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each id is the string compared with VehicleImages.id in getImageUrl.
         */
        enum class VehicleImageType(val id: String) {
            AboutHeader("header"),
            AboutPicture1("picture-1"),
            AboutPicture2("picture-2"),
            AboutPicture3("picture-3"),
            AboutPicture4("picture-4"),
            Brand("brand"),
            BrandWhite("brand-white"),
            Frontview("frontview"),
            SideviewApp("side-view-app"),
            FrontviewApp("frontview-app"),
            Sideview("sideview"),
            Sideview180("sideview-180"),
            ReportRight("report-right"),
            ReportFront("report-front"),
            ReportRear("report-rear"),
            ReportLeft("report-left"),
            ReportInside("report-inside"),
            ReportRoof("report-roof"),
            ReportExplodedFront("report-exploded-front"),
            ReportExplodedRear("report-exploded-rear"),
            ReportExplodedRight("report-exploded-right"),
            ReportExplodedLeft("report-exploded-left"),
            ReportSketch("report-sketch"),
        }
    }

    /**
     * Keeps images of the asked type whose version is at most IMAGE_VERSION, then takes the
     * highest version. With versions 1, 3 and 4, version 4 is skipped and the URL of version 3 is
     * returned. It returns null when images is null or nothing matches.
     */
    fun getImageUrl(type: VehicleImages.VehicleImageType): String? {
        return images?.filter { it.id == type.id && it.version <= IMAGE_VERSION }
            ?.maxByOrNull { it.version }
            ?.url
    }

    /**
     * Per-key-provider behaviour flags for one vehicle, stored in the Vehicle settings map under
     * the provider's name.
     */
    @SuppressLint("ParcelCreator")
    class Settings(
        private val should_close_doors_to_allow_start: Boolean,
        private val enable_start_at_connection: Boolean,
        private val can_open_door_for_checkin: Boolean,
        private val check_doors_on_lock: Boolean,
        private val check_engine_on_lock: Boolean,
        private val check_park_on_lock: Boolean,
        private val check_lock_state_after_locking: Boolean,
        private val close_windows_after_checkout: Boolean,
    ) : Parcelable {

        /**
         * Each flag travels as an int, 1 for true and 0 for false; any non-zero int reads back as
         * true. The order must match writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<Settings> {
            override fun createFromParcel(parcel: Parcel): Settings {
                return Settings(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<Settings?> {
                return arrayOfNulls(size)
            }
        }

        fun shouldCloseDoorsToAllowStart(): Boolean {
            return should_close_doors_to_allow_start
        }

        fun enableStartAtConnection(): Boolean {
            return enable_start_at_connection
        }

        fun canOpenDoorForCheckin(): Boolean {
            return can_open_door_for_checkin
        }

        fun closeWindowsAfterCheckout(): Boolean {
            return close_windows_after_checkout
        }

        /**
         * Writes all eight flags, including those without a getter here, so the createFromParcel
         * read count stays in step.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if(should_close_doors_to_allow_start) 1 else 0)
            out.writeInt(if(enable_start_at_connection) 1 else 0)
            out.writeInt(if(can_open_door_for_checkin) 1 else 0)
            out.writeInt(if(check_doors_on_lock) 1 else 0)
            out.writeInt(if(check_engine_on_lock) 1 else 0)
            out.writeInt(if(check_park_on_lock) 1 else 0)
            out.writeInt(if(check_lock_state_after_locking) 1 else 0)
            out.writeInt(if(close_windows_after_checkout) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

    }

    /**
     * Serves as the Vehicle parcel creator and also holds the model codes and the rank helper.
     */
    companion object CREATOR : Parcelable.Creator<Vehicle> {
        private const val A_CLASS_CODE = "a_class"
        const val NEW_A_CLASS_CODE = "a_class_2019"
        private const val FIAT500X_CODE = "fiat_500x"
        private const val MODEL_3_CODE = "tesla_model3"
        private const val MODEL_Y_CODE = "tesla_modely"
        const val KONA_CODE = "kona"

        /**
         * The highest image version getImageUrl will return.
         */
        const val IMAGE_VERSION = 3

        /**
         * Takes a nullable code; null never matches and gives false.
         */
        fun isTeslaCode(code: String?) = MODEL_3_CODE == code || MODEL_Y_CODE == code

        // Sort rank of specific models, used by compareTo
        fun getVehicleRank(vehicle: Vehicle): Int {
            // The when stops at the first match, so a code gets exactly one rank; any unlisted
            // model gets 4, the highest, and sorts first.
            return when {
                vehicle.isNewAClass -> 3
                vehicle.isAClass -> 2
                vehicle.isFiat500x -> 1
                else -> 4
            }
        }

        /**
         * Every read must line up with a write in writeToParcel. The fields read with !! (id,
         * code, model, brand, energy_type) throw if a null string was written.
         */
        override fun createFromParcel(parcel: Parcel): Vehicle {
            return Vehicle(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null
                else {
                    // This branch runs only when the flag is non-zero; it then reads the count
                    // followed by that many VehicleImages records.
                    val size = parcel.readInt()
                    val list = ArrayList<VehicleImages>(size)
                    for (i in 0 until size) {
                        list.add(VehicleImages.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) null
                else {
                    val size = parcel.readInt()
                    val list = ArrayList<IndicativeDayPrice>(size)
                    for (i in 0 until size) {
                        list.add(IndicativeDayPrice.createFromParcel(parcel))
                    }
                    list
                },
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) {
                    // The map keeps the parcel's entry order; each entry is a key string followed
                    // by a Settings record.
                    val size = parcel.readInt()
                    val map = LinkedHashMap<String, Settings>(size)
                    for (i in 0 until size) {
                        // A duplicate key would replace the earlier entry, but the keys come from
                        // a map, so they are already unique.
                        map.put(parcel.readString()!!, Settings.createFromParcel(parcel))
                    }
                    map
                } else {
                    null
                },
                if (parcel.readInt() != 0) VehicleCharacteristics.createFromParcel(parcel)
                else null,
                if (parcel.readInt() != 0) Range.createFromParcel(parcel)
                else null,
            )
        }

        override fun newArray(size: Int): Array<Vehicle?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    override fun describeContents(): Int = 0

    /**
     * The order of writes defines the parcel layout that createFromParcel expects.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(code)
        out.writeString(model)
        out.writeString(brand)
        out.writeString(plate)
        out.writeString(energy_type)
        out.writeInt(tank_capacity)
        out.writeInt(seats_count)
        out.writeInt(luggage_count)
        out.writeString(thumb)
        out.writeInt(max_additional_drivers)
        // Writes 0 for null, or else 1, the size, and then each image, so a null list and an empty
        // list stay apart after the round trip.
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images.size)
            for (image in images) {
                image.writeToParcel(out, flags)
            }
        }
        if (indicative_day_price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(indicative_day_price.size)
            for (price in indicative_day_price) {
                price.writeToParcel(out, flags)
            }
        }
        // writeStringList also handles null, and createStringArrayList reads that null back, so
        // these lists need no separate presence flag.
        out.writeStringList(highlighted_features)
        out.writeInt(if (isHighlightedModel) 1 else 0)
        out.writeStringList(highlightedModelCountries)
        out.writeStringList(countriesWithThisVehicle)
        out.writeInt(if (automatic_gearbox) 1 else 0)
        out.writeString(presentation_page_subtitle)
        out.writeString(presentation_page_paragraph_0)
        out.writeString(presentation_page_paragraph_1)
        out.writeString(presentation_page_paragraph_2)
        out.writeString(presentation_page_paragraph_3)
        out.writeString(presentation_page_paragraph_4)
        out.writeInt(if (visible) 1 else 0)
        // Same layout as the lists above: a flag, then the size, then key and Settings pairs in
        // the map's iteration order.
        if (settings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(settings.size)
            for ((key, value) in settings) {
                out.writeString(key)
                value.writeToParcel(out, flags)
            }
        }
        // Nested objects get only a presence flag, because each one writes a fixed number of
        // fields.
        if (characteristics == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            characteristics.writeToParcel(out, flags)
        }
        if (range == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            range.writeToParcel(out, flags)
        }
    }


    /**
     * Equipment item with a code and a label; the code strings are kept in its companion so
     * EquipmentResource can refer to them.
     */
    @SuppressLint("ParcelCreator")
    class Equipment(private val code: String, private val label: String) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Equipment> {
            const val EQUIPMENT_DOORS = "doors"
            const val EQUIPMENT_GEARBOX = "gearbox"
            const val EQUIPMENT_ENERGY = "energy"
            const val EQUIPMENT_MOTORIZATION = "motorization"
            const val EQUIPMENT_GREY_BLACK = "grey_black"
            const val EQUIPMENT_GPS = "gps"
            const val EQUIPMENT_BLUETOOTH = "bluetooth"
            const val EQUIPMENT_BACKUP_CAMERA = "backup_camera"
            const val EQUIPMENT_CARPLAY_ANDROID_AUTO = "carplay"
            const val EQUIPMENT_SEATS = "seats"
            const val EQUIPMENT_DEFAULT = "default"
            /**
             * Reads code, then label, with !!; both must have been written as non-null.
             */
            override fun createFromParcel(parcel: Parcel): Equipment {
                return Equipment(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Equipment?> {
                return arrayOfNulls(size)
            }
        }


    /**
     * Writes code, then label, the order createFromParcel reads them in.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(code)
            out.writeString(label)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Ties each equipment constant to its code string; the code property is private and
         * mutable.
         */
        enum class EquipmentResource(private var code: String) {
            DOORS(EQUIPMENT_DOORS),
            GEARBOX(EQUIPMENT_GEARBOX),
            ENERGY(EQUIPMENT_ENERGY),
            MOTORIZATION(EQUIPMENT_MOTORIZATION),
            GREY_BLACK(EQUIPMENT_GREY_BLACK),
            GPS(EQUIPMENT_GPS),
            BLUETOOTH(EQUIPMENT_BLUETOOTH),
            CARPLAY_ANDROID_AUTO(EQUIPMENT_CARPLAY_ANDROID_AUTO),
            BACKUP_CAMERA(EQUIPMENT_BACKUP_CAMERA),
            SEATS(EQUIPMENT_SEATS),
            DEFAULT(EQUIPMENT_DEFAULT);

            companion object {

            }
        }

    }
}
