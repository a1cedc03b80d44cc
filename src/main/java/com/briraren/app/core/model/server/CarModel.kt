/*
 * Holds a car model as sent by the server and loaded by Gson: snake_case fields take their JSON
 * keys by name, and @SerializedName maps the rest. Private raw fields are exposed through
 * camelCase getters and code-based checks. writeToParcel and Creator.createFromParcel flatten and
 * rebuild the whole object for Android Parcels, and both must walk the fields in the same order.
 * Each nested type (Range, IndicativeDayPrice, VehicleCharacteristics, VehicleImages) has its own
 * writer and Creator, which the outer ones call in sequence. compareTo orders models by a fixed
 * rank and then by model name, and getImageUrl picks the newest allowed image of a type.
 */
package com.briraren.app.core.model.server

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class CarModel(
    private val id: String,
    val code: String,
    val model: String,
    val brand: String,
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
    @SerializedName("is_highlighted_model")
    private val isHighlightedModel: Boolean,
    @SerializedName("highlighted_model_countries")
    val highlightedModelCountries: List<String>?,
    @SerializedName("available_countries")
    private val countriesWithThisVehicle: List<String>?,
    private val automatic_gearbox: Boolean,
    private val presentation_page_subtitle: String?,
    private val presentation_page_paragraph_0: String?,
    private val presentation_page_paragraph_1: String?,
    private val presentation_page_paragraph_2: String?,
    private val presentation_page_paragraph_3: String?,
    private val presentation_page_paragraph_4: String?,
    private val visible: Boolean,
    @SerializedName("settings")
    val carSettings: Map<String?, CarSettings>?,
    val characteristics: VehicleCharacteristics?,
    @SerializedName("ev_max_distance")
    private val range: Range?,
) : Parcelable, Comparable<CarModel> {
    /**
     * Getters exist for the subtitle and paragraphs 0 to 3; paragraph 4 is kept only in the parcel
     * round trip.
     */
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
    val seatsCount: Int
        get() = seats_count
    val tankCapacity: Int
        get() = tank_capacity
    val luggageCount: Int
        get() = luggage_count
    val maxAdditionalDrivers: Int
        get() = max_additional_drivers
    val indicativeDayPrice: List<IndicativeDayPrice>?
        get() = indicative_day_price
    val highlightedFeatures: List<String>?
        get() = highlighted_features
    val isHighlighted: Boolean
        get() = isHighlightedModel
    val isAutomaticGearbox: Boolean
        get() = automatic_gearbox
    val isVisible: Boolean
        get() = visible
    /**
     * Exact, case-sensitive match, so "Electric" or a null energy_type gives false.
     */
    val isElectric: Boolean
        get() = energy_type == "electric"
    val isFiat500x: Boolean
        get() = "fiat_500x" == code
    val isAClass: Boolean
        get() = "a_class" == code
    /**
     * Matches only "a_class_2019", so a car with this code is not isAClass, which needs exactly
     * "a_class".
     */
    val isNewAClass: Boolean
        get() = NEW_A_CLASS_CODE == code
    /**
     * Delegates to the companion check so callers holding only a code string get the same answer.
     */
    val isTesla: Boolean
        get() = isTeslaCode(code)

    /**
     * Gives the maximum driving range of the car
     *
     *
     * If the car has no range information, return 0
     * Otherwise return the max range of the EV in miles or kilometers depending of what is needed
     *
     * @param isMilesPreferred true if the range needs to be returned in miles, false for kilometers
     * @return the maximum range, or 0 if no range is known
     */
    fun getRangeInUnit(isMilesPreferred: Boolean): Int {
        // With range mi=250 and km=402, true gives 250 and false gives 402; when range is null,
        // both give 0.
        return if (isMilesPreferred) {
            range?.miles ?: 0
        } else range?.kilometers ?: 0
    }

    /**
     * Check if the car is available in a given country
     *
     * @param countryCode the country to verify
     * @return true if the car is available in the given country, or if the country or the list of countries is unknown
     */
    fun isAvailableIn(countryCode: String?): Boolean {
        // A null country or a null country list gives true, but an empty list gives false for
        // every country, since contains finds nothing.
        return if (countryCode != null) {
            countriesWithThisVehicle?.contains(countryCode) ?: true
        } else true
    }

    /**
     * Keeps images whose id equals the type's id and whose version is at most IMAGE_VERSION, then
     * takes the highest version. For example, versions 2, 3 and 4 of "header" yield the URL of
     * version 3. The result is null when images is null or nothing matches, and on a tie
     * maxByOrNull keeps the first entry.
     */
    fun getImageUrl(type: VehicleImages.VehicleImageType): String? {
        return images?.filter {
            it.id == type.id && it.version <= IMAGE_VERSION
        }?.maxByOrNull {
            it.version
        }?.url
    }

    /**
     * Parcels as two ints, miles then kilometers.
     */
    data class Range(
        @SerializedName("mi")
        val miles: Int,
        @SerializedName("km")
        val kilometers: Int,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(miles)
            parcel.writeInt(kilometers)
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<Range> {
            override fun createFromParcel(parcel: Parcel): Range {
                // Kotlin evaluates arguments left to right, so the first readInt fills miles and
                // the second fills kilometers, matching writeToParcel.
                return Range(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Range?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A plain class, so equality is by reference, and CarModel's generated equals only treats two
     * price lists as equal when they hold the same instances.
     */
    @SuppressLint("ParcelCreator")
    class IndicativeDayPrice(
        val country: String,
        val amount: Int,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(country)
            parcel.writeInt(amount)
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<IndicativeDayPrice> {
            override fun createFromParcel(parcel: Parcel): IndicativeDayPrice {
                // The country was written from a non-null property, so the assertion holds for
                // parcels produced by writeToParcel.
                return IndicativeDayPrice(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<IndicativeDayPrice?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * All four strings may be null; Parcel.writeString and readString carry null through, and the
     * Creator reads them in the order written.
     */
    data class VehicleCharacteristics(
        @SerializedName("bodywork_category")
        val bodyworkCategory: String?,
        @SerializedName("fuelling_side")
        private val fuellingSide: String?,
        @SerializedName("range")
        private val range: String?,
        @SerializedName("snow_equipment_position")
        private val snowEquipmentPosition: String?,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bodyworkCategory)
            dest.writeString(fuellingSide)
            dest.writeString(range)
            dest.writeString(snowEquipmentPosition)
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<VehicleCharacteristics> {
            override fun createFromParcel(source: Parcel): VehicleCharacteristics {
                return VehicleCharacteristics(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                )
            }

            override fun newArray(size: Int): Array<VehicleCharacteristics?> {
                return arrayOfNulls(size)
            }
        }
    }

    @SuppressLint("ParcelCreator")
    data class VehicleImages(
        val id: String,
        val url: String,
        val version: Int,
    ) : Parcelable {
        /**
         * True only for images at exactly IMAGE_VERSION; older images give false.
         */
        val isVersion3: Boolean
            get() = version == IMAGE_VERSION

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(url)
            dest.writeInt(version)
        }

        /**
         * Each id is compared with VehicleImages.id in getImageUrl, so a new type needs the exact
         * server id string.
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
            ReportSketch("report-sketch")
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<VehicleImages> {
            override fun createFromParcel(parcel: Parcel): VehicleImages {
                // id and url are written from non-null properties, so the assertions hold for
                // parcels written by this class.
                return VehicleImages(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<VehicleImages?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Higher rank comes first: a new A class (3) against a Fiat 500X (1) gives 1.compareTo(3) < 0,
     * so the A class sorts earlier, and all other models (4) come before both. With equal ranks,
     * other.model is compared to model, so names sort in descending order: "Zoe" comes before
     * "Clio".
     */
    override fun compareTo(other: CarModel) =
        if (rank(other) == rank(this)) other.model.compareTo(model) else rank(other).compareTo(rank(
            this
        ))

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable lists, the map, characteristics and range are each preceded by an int marker, 0 for
     * null and 1 for present, with the size following for collections. Booleans go out as 1 or 0.
     * String lists rely on writeStringList, which records null by itself. Any change here must be
     * mirrored in Creator.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(code)
        dest.writeString(model)
        dest.writeString(brand)
        dest.writeString(plate)
        dest.writeString(energy_type)
        dest.writeInt(tank_capacity)
        dest.writeInt(seats_count)
        dest.writeInt(luggage_count)
        dest.writeString(thumb)
        dest.writeInt(max_additional_drivers)
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            for (image in images) {
                image.writeToParcel(dest, flags)
            }
        }
        if (indicative_day_price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(indicative_day_price.size)
            for (day in indicative_day_price) {
                day.writeToParcel(dest, flags)
            }
        }
        dest.writeStringList(highlighted_features)
        dest.writeInt(if (isHighlightedModel) 1 else 0)
        dest.writeStringList(highlightedModelCountries)
        dest.writeStringList(countriesWithThisVehicle)
        dest.writeInt(if (automatic_gearbox) 1 else 0)
        dest.writeString(presentation_page_subtitle)
        dest.writeString(presentation_page_paragraph_0)
        dest.writeString(presentation_page_paragraph_1)
        dest.writeString(presentation_page_paragraph_2)
        dest.writeString(presentation_page_paragraph_3)
        dest.writeString(presentation_page_paragraph_4)
        dest.writeInt(if (visible) 1 else 0)
        if (carSettings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(carSettings.size)
            // Each entry writes its nullable key and then the CarSettings' own fields, which
            // CarSettings.CREATOR must read back in the same layout.
            for ((key, value) in carSettings) {
                dest.writeString(key)
                value.writeToParcel(dest, flags)
            }
        }
        if (characteristics == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            characteristics.writeToParcel(dest, flags)
        }
        if (range == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            range.writeToParcel(dest, flags)
        }
    }

    companion object {
        /**
         * Upper bound for image versions in getImageUrl and the exact version tested by
         * isVersion3.
         */
        const val IMAGE_VERSION = 3
        const val KONA_CODE = "kona"
        const val NEW_A_CLASS_CODE = "a_class_2019"
        private const val MODEL_3_CODE = "tesla_model3"
        private const val MODEL_Y_CODE = "tesla_modely"

        @JvmField
        val CREATOR: Parcelable.Creator<CarModel> = Creator()

        // Sort rank of a model; compareTo puts higher ranks first
        fun rank(carModel: CarModel): Int {
            // Codes are compared for equality, so at most one branch can match; "a_class_2019"
            // gives 3 and "a_class" gives 2.
            return if (carModel.isNewAClass) {
                3
            } else if (carModel.isAClass) {
                2
            } else if (carModel.isFiat500x) {
                1
            } else {
                4
            }
        }

        @JvmStatic
        fun isTeslaCode(code: String?): Boolean {
            // True only for the two Tesla codes; null or any other string gives false.
            return MODEL_3_CODE == code || MODEL_Y_CODE == code
        }
    }

    class Creator : Parcelable.Creator<CarModel> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. The non-null assertions
         * match properties that were written from non-null values.
         */
        override fun createFromParcel(parcel: Parcel): CarModel {
            val id      = parcel.readString()!!
            val code    = parcel.readString()!!
            val model   = parcel.readString()!!
            val brand   = parcel.readString()!!
            val plate   = parcel.readString()

            val energyType = parcel.readString()!!

            val tankCapacity    = parcel.readInt()
            val seatsCount      = parcel.readInt()
            val luggageCount    = parcel.readInt()
            val thumb           = parcel.readString()

            val maxAdditionalDrivers = parcel.readInt()

            // A non-zero marker means a count follows, then that many images, each read by the
            // nested Creator.
            val images: List<VehicleImages>? = if (parcel.readInt() != 0) {
                val length = parcel.readInt()

                List(length) { VehicleImages.CREATOR.createFromParcel(parcel) }
            } else null

            val indicativeDayPrice: List<IndicativeDayPrice>? = if (parcel.readInt() != 0) {
                val length = parcel.readInt()

                List(length) { IndicativeDayPrice.CREATOR.createFromParcel(parcel) }
            } else null

            // createStringArrayList returns null when writeStringList was given null, so the three
            // lists keep their nullness.
            val highlightedFeatures     = parcel.createStringArrayList()
            val isHighlightedModel      = parcel.readInt() != 0
            val highlightedModelCountry = parcel.createStringArrayList()
            val countryAvailable        = parcel.createStringArrayList()

            val automaticGearbox = parcel.readInt() != 0
            val subtitle         = parcel.readString()
            val paragraph0       = parcel.readString()
            val paragraph1       = parcel.readString()
            val paragraph2       = parcel.readString()
            val paragraph3       = parcel.readString()
            val paragraph4       = parcel.readString()

            val visible     = parcel.readInt() != 0
            // buildMap keeps insertion order, so entries come back in the order they were written.
            // Keys may be null, as writeString allowed.
            val carSetttings: Map<String?, CarSettings>? = if (parcel.readInt() != 0) {
                val length = parcel.readInt()

                buildMap {
                    repeat(length) {
                        put(
                            parcel.readString(),
                            CarSettings.CREATOR.createFromParcel(parcel)
                        )
                    }
                }
            } else null

            val characteristics = if (parcel.readInt() != 0) {
                VehicleCharacteristics.CREATOR.createFromParcel(parcel)
            } else null

            // The range read is last, matching the last block written.
            val range = if (parcel.readInt() != 0) Range.CREATOR.createFromParcel(parcel) else null

            // Arguments are positional and must follow the constructor order.
            // highlightedModelCountry fills highlightedModelCountries, and countryAvailable fills
            // countriesWithThisVehicle.
            return CarModel(
                id, code, model, brand, plate, energyType, tankCapacity, seatsCount,
                luggageCount, thumb, maxAdditionalDrivers, images, indicativeDayPrice,
                highlightedFeatures, isHighlightedModel, highlightedModelCountry, countryAvailable,
                automaticGearbox, subtitle, paragraph0, paragraph1, paragraph2, paragraph3,
                paragraph4, visible, carSetttings, characteristics, range
            )
        }

        /**
         * Returns an array of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<CarModel>(size)
    }
}
