/*
 * Converts a JSON object to a User and back with Moshi. fromJson reads the object key by key,
 * matches each key to its index in the options table, decodes the value with the delegate adapter
 * for its type, and keeps the result in a local variable. Only when the object is closed does it
 * build the User, passing every argument by name. toJson writes all forty keys back in the same
 * order, using the same delegates. The delegates are looked up once, in the property initializers,
 * and all per-call state lives in locals, so one instance serves any number of reads and writes.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import org.joda.time.DateTime
import java.lang.reflect.Constructor

/**
 * The Moshi instance is a plain constructor parameter, not a property, so it is only used to look
 * up the delegate adapters below while the adapter is being built.
 */
class UserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<User>() {
  /**
   * The position of each name is the number selectName returns and the branch that handles it in
   * fromJson, so inserting or reordering a name shifts every later branch. For example, "plate" is
   * index 39, and adding a name before it would make branch 39 read a different key. toJson writes
   * its names as literals and does not use this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "firstname", "lastname",
      "email", "mobile", "country", "thumb", "language", "required_documents",
      "on_hold_check_documents", "image_id", "address", "floor", "flat_number", "zip_code", "city",
      "documents_submission_date", "sponsorship_code", "sponsorship_amount",
      "sponsorship_currency", "sponsorship_balance", "flags", "company_name", "company_id",
      "company_payment", "company_payment_description", "is_pro", "is_perso",
      "company_business_booking_disabled", "company_travel_reason_mandatory",
      "company_travel_reason_enabled", "dvla", "driver_license", "rental_term", "business_address",
      "fiscalities", "on_hold", "mobile_region", "unpaid_invoices", "plate")

  /**
   * Shared by every required string key, not just id; the third argument only labels errors raised
   * while looking up the adapter. Each caller checks the result for null itself.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "requiredDocuments")

  /**
   * Looks up the same List<String> type as listOfStringAdapter. The two differ only in how callers
   * treat a null result: required_documents rejects it, while on_hold_check_documents keeps it.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "raw_on_hold_check_documents")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  /**
   * Used only for documents_submission_date, so a JSON null and a missing key both leave that
   * property null.
   */
  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
      moshi.adapter(DateTime::class.java, emptySet(), "documents_submission_date")

  /**
   * Int::class.java is the primitive int class in Kotlin. The adapter is shared by
   * sponsorship_amount, sponsorship_balance and flags, and each of them turns a JSON null into a
   * JsonDataException.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sponsorship_amount")

  /**
   * Shared by the six boolean keys, from is_pro through on_hold. None of them accepts a JSON null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "is_pro")

  private val nullableDvlaAdapter: JsonAdapter<User.Dvla?> = moshi.adapter(User.Dvla::class.java,
      emptySet(), "dvla")

  /**
   * Reads driver_license as a string-to-string map. On the write side, toJson replaces null values
   * with empty strings before they reach this adapter.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "driver_license")

  private val nullableRentalTermAdapter: JsonAdapter<User.RentalTerm?> =
      moshi.adapter(User.RentalTerm::class.java, emptySet(), "rental_term")

  private val nullableBusinessAddressAdapter: JsonAdapter<User.BusinessAddress?> =
      moshi.adapter(User.BusinessAddress::class.java, emptySet(), "business_address")

  /**
   * The fiscalities list is required, so a JSON null in that slot fails in fromJson.
   */
  private val listOfFiscalityAdapter: JsonAdapter<List<User.Fiscality>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, User.Fiscality::class.java),
      emptySet(), "fiscalities")

  /**
   * A JSON null or a missing key both leave unpaid_invoices null.
   */
  private val nullableListOfUnpaidInvoiceAdapter: JsonAdapter<List<User.UnpaidInvoice>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, User.UnpaidInvoice::class.java),
      emptySet(), "unpaid_invoices")

  @Volatile
  private var constructorRef: Constructor<User>? = null

  /**
   * A capacity of 26 fits the result exactly: "GeneratedJsonAdapter(" is 21 characters, "User" is
   * 4 and ")" is 1.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("User").append(')') }

  /**
   * Reads exactly one JSON object. Each known key overwrites its local, so if a key appears twice
   * the last value wins, and unknown keys are skipped. Any error thrown before endObject leaves
   * the reader in the middle of the object.
   */
  override fun fromJson(reader: JsonReader): User {
      // Locals with no default start as null, so a missing required key is only caught by the
      // casts in the User call, not while reading.
      var okId: String? = null
      var okFirstname: String? = null
      var okLastname: String? = null
      var okEmail: String? = null
      var okMobile: String? = null
      var okCountry: String? = null
      var okThumb: String? = null
      var okLanguage: String? = null
      var okRequiredDocuments: List<String>? = null
      var nullRawOnHoldCheckDocuments: List<String>? = null
      var okImageId: String? = null
      var nullAddress: String? = null
      var nullFloor: String? = null
      var nullFlatNumber: String? = null
      var nullZipCode: String? = null
      var nullCity: String? = null
      var nullDocumentsSubmissionDate: DateTime? = null
      var nullSponsorshipCode: String? = null
      // The integer locals start at 0, so a missing sponsorship_amount, sponsorship_balance or
      // flags becomes 0. An explicit null still fails, for example {"flags": null} throws in
      // branch 21.
      var nullSponsorshipAmount: Int? = 0
      var nullSponsorshipCurrency: String? = null
      var nullSponsorshipBalance: Int? = 0
      var nullFlags: Int? = 0
      var okCompanyName: String? = null
      var nullCompanyId: String? = null
      var nullCompanyPayment: String? = null
      var okCompanyPaymentDescription: String? = null
      // The boolean locals start as false, so a missing is_pro gives false, while {"is_pro": null}
      // throws in branch 26.
      var okIsPro: Boolean? = false
      var okIsPerso: Boolean? = false
      var okIsV4bPartnerDisabled: Boolean? = false
      var okCostCenterTravelReasonMandatory: Boolean? = false
      var okCostCenterTravelReasonEnabled: Boolean? = false
      var nullDvla: User.Dvla? = null
      var nullDriverLicense: Map<String, String>? = null
      var nullRentalTerm: User.RentalTerm? = null
      var nullBusinessAddress: User.BusinessAddress? = null
      var okFiscalities: List<User.Fiscality>? = null
      var okIsOnHold: Boolean? = false
      var okMobileRegion: String? = null
      var nullUnpaidInvoices: List<User.UnpaidInvoice>? = null
      var nullPlate: String? = null
      var mask0 = -1
      var mask1 = -1

      // Throws JsonDataException if the next value is not an object, such as an array or a bare
      // null.
      reader.beginObject()
      while (reader.hasNext()) {
          // selectName consumes the key and returns its index in options, or -1 if the key is not
          // listed, so each numbered branch only has to read the value.
          when (reader.selectName(options)) {
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // skipValue consumes a whole nested object or array, so unknown structured
                  // values do not throw the loop out of step.
                  reader.skipValue()
              }
              0 -> {
                  // unexpectedNull builds a JsonDataException that carries the property name, the
                  // JSON key and the reader's path.
                  okId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                  mask0 = mask0 and 0xfffffffe.toInt()
              }
              1 -> {
                  okFirstname = stringAdapter.fromJson(reader)
                      ?: throw unexpectedNull("firstname", "firstname", reader)
                  mask0 = mask0 and 0xfffffffd.toInt()
              }
              2 -> {
                  okLastname = stringAdapter.fromJson(reader)
                      ?: throw unexpectedNull("lastname", "lastname", reader)
                  mask0 = mask0 and 0xfffffffb.toInt()
              }
              3 -> {
                  okEmail = stringAdapter.fromJson(reader)
                      ?: throw unexpectedNull("email", "email", reader)
                  mask0 = mask0 and 0xfffffff7.toInt()
              }
              4 -> {
                  okMobile = stringAdapter.fromJson(reader)
                      ?: throw unexpectedNull("mobile", "mobile", reader)
                  mask0 = mask0 and 0xffffffef.toInt()
              }
              5 -> {
                  okCountry = stringAdapter.fromJson(reader)
                      ?: throw unexpectedNull("country", "country", reader)
                  mask0 = mask0 and 0xffffffdf.toInt()
              }
              6 -> {
                  okThumb = stringAdapter.fromJson(reader) ?: throw unexpectedNull("thumb",
                      "thumb", reader)
                  mask0 = mask0 and 0xffffffbf.toInt()
              }
              7 -> {
                  okLanguage = stringAdapter.fromJson(reader)
                      ?: throw unexpectedNull("language", "language", reader)
                  mask0 = mask0 and 0xffffff7f.toInt()
              }
              8 -> {
                  // The error names the property requiredDocuments and the key required_documents,
                  // so both appear in the message.
                  okRequiredDocuments = listOfStringAdapter.fromJson(reader)
                      ?: throw unexpectedNull("requiredDocuments", "required_documents", reader)
                  mask0 = mask0 and 0xfffffeff.toInt()
              }
              9 -> {
                  // Unlike required_documents in branch 8, a JSON null here is stored as null
                  // instead of failing.
                  nullRawOnHoldCheckDocuments = nullableListOfStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffdff.toInt()
              }
              10 -> {
                  okImageId = stringAdapter.fromJson(reader)
                      ?: throw unexpectedNull("imageId", "image_id", reader)
                  mask0 = mask0 and 0xfffffbff.toInt()
              }
              11 -> {
                  nullAddress = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffff7ff.toInt()
              }
              12 -> {
                  nullFloor = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffefff.toInt()
              }
              13 -> {
                  nullFlatNumber = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffdfff.toInt()
              }
              14 -> {
                  nullZipCode = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffbfff.toInt()
              }
              15 -> {
                  nullCity = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffff7fff.toInt()
              }
              16 -> {
                  // A JSON null is stored as null, the same as when the key is missing.
                  nullDocumentsSubmissionDate = nullableDateTimeAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffeffff.toInt()
              }
              17 -> {
                  nullSponsorshipCode = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffdffff.toInt()
              }
              18 -> {
                  // An explicit null throws here, even though a missing key keeps the 0 set above.
                  nullSponsorshipAmount = intAdapter.fromJson(reader)
                      ?: throw unexpectedNull("sponsorship_amount", "sponsorship_amount", reader)
                  mask0 = mask0 and 0xfffbffff.toInt()
              }
              19 -> {
                  nullSponsorshipCurrency = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfff7ffff.toInt()
              }
              20 -> {
                  nullSponsorshipBalance = intAdapter.fromJson(reader)
                      ?: throw unexpectedNull("sponsorship_balance", "sponsorship_balance", reader)
                  mask0 = mask0 and 0xffefffff.toInt()
              }
              21 -> {
                  nullFlags = intAdapter.fromJson(reader) ?: throw unexpectedNull("flags", "flags",
                      reader)
                  mask0 = mask0 and 0xffdfffff.toInt()
              }
              22 -> {
                  // company_name is required, while company_id and company_payment in the next two
                  // branches accept null.
                  okCompanyName = stringAdapter.fromJson(reader)
                      ?: throw unexpectedNull("companyName", "company_name", reader)
                  mask0 = mask0 and 0xffbfffff.toInt()
              }
              23 -> {
                  nullCompanyId = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xff7fffff.toInt()
              }
              24 -> {
                  nullCompanyPayment = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfeffffff.toInt()
              }
              25 -> {
                  okCompanyPaymentDescription = stringAdapter.fromJson(reader)
                      ?: throw unexpectedNull("companyPaymentDescription",
                          "company_payment_description", reader)
                  mask0 = mask0 and 0xfdffffff.toInt()
              }
              26 -> {
                  okIsPro = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("is_pro",
                      "is_pro", reader)
                  mask0 = mask0 and 0xfbffffff.toInt()
              }
              27 -> {
                  okIsPerso = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("is_perso",
                      "is_perso", reader)
                  mask0 = mask0 and 0xf7ffffff.toInt()
              }
              28 -> {
                  // The key company_business_booking_disabled fills the property
                  // isV4bPartnerDisabled, and toJson writes it back under the same key.
                  okIsV4bPartnerDisabled = booleanAdapter.fromJson(reader)
                      ?: throw unexpectedNull("isV4bPartnerDisabled",
                          "company_business_booking_disabled", reader)
                  mask0 = mask0 and 0xefffffff.toInt()
              }
              29 -> {
                  okCostCenterTravelReasonMandatory = booleanAdapter.fromJson(reader)
                      ?: throw unexpectedNull("costCenterTravelReasonMandatory",
                          "company_travel_reason_mandatory", reader)
                  mask0 = mask0 and 0xdfffffff.toInt()
              }
              30 -> {
                  okCostCenterTravelReasonEnabled = booleanAdapter.fromJson(reader)
                      ?: throw unexpectedNull("costCenterTravelReasonEnabled",
                          "company_travel_reason_enabled", reader)
                  mask0 = mask0 and 0xbfffffff.toInt()
              }
              31 -> {
                  // A JSON null leaves dvla null.
                  nullDvla = nullableDvlaAdapter.fromJson(reader)
                  mask0 = mask0 and 0x7fffffff
              }
              32 -> {
                  // The map is stored exactly as read; a new HashMap is made from it only when the
                  // User is built.
                  nullDriverLicense = nullableMapOfStringStringAdapter.fromJson(reader)
                  mask1 = mask1 and 0xfffffffe.toInt()
              }
              33 -> {
                  nullRentalTerm = nullableRentalTermAdapter.fromJson(reader)
                  mask1 = mask1 and 0xfffffffd.toInt()
              }
              34 -> {
                  nullBusinessAddress = nullableBusinessAddressAdapter.fromJson(reader)
                  mask1 = mask1 and 0xfffffffb.toInt()
              }
              35 -> {
                  // fiscalities is read into the property raw_fiscalities, and a JSON null for it
                  // throws.
                  okFiscalities = listOfFiscalityAdapter.fromJson(reader)
                      ?: throw unexpectedNull("fiscalities", "fiscalities", reader)
                  mask1 = mask1 and 0xfffffff7.toInt()
              }
              36 -> {
                  // The key on_hold fills isOnHold, and a JSON null throws.
                  okIsOnHold = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isOnHold",
                      "on_hold", reader)
                  mask1 = mask1 and 0xffffffef.toInt()
              }
              37 -> {
                  // mobile_region is required and fills raw_mobile_region.
                  okMobileRegion = stringAdapter.fromJson(reader)
                      ?: throw unexpectedNull("mobileRegion", "mobile_region", reader)
                  mask1 = mask1 and 0xffffffdf.toInt()
              }
              38 -> {
                  // A JSON null or a missing key leaves unpaid_invoices null.
                  nullUnpaidInvoices = nullableListOfUnpaidInvoiceAdapter.fromJson(reader)
              }
              39 -> {
                  // plate accepts null; a missing key also gives null.
                  nullPlate = nullableStringAdapter.fromJson(reader)
                  mask1 = mask1 and 0xffffff7f.toInt()
              }
          }
      }
      // The closing brace must be consumed before returning, so an enclosing reader continues
      // after this object. In the call below, image_id and required_documents are cast to nullable
      // types, so a missing key passes null for them instead of failing the cast. driver_license
      // is copied into a new HashMap.
      reader.endObject()
      // Every property is passed; absent optional ones are null/false/0 and absent required ones fail the casts.
      return User(
              id = okId as String,
              firstname = okFirstname as String,
              lastname = okLastname as String,
              email = okEmail as String,
              mobile = okMobile as String,
              country = okCountry as String,
              thumb = okThumb as String,
              language = okLanguage as String,
              required_documents = okRequiredDocuments as List<String>?,
              on_hold_check_documents = nullRawOnHoldCheckDocuments,
              image_id = okImageId as String?,
              address = nullAddress,
              floor = nullFloor,
              flatNumber = nullFlatNumber,
              zipCode = nullZipCode,
              city = nullCity,
              documents_submission_date = nullDocumentsSubmissionDate,
              sponsorship_code = nullSponsorshipCode,
              sponsorship_amount = nullSponsorshipAmount as Int,
              sponsorshipCurrency = nullSponsorshipCurrency,
              sponsorship_balance = nullSponsorshipBalance as Int,
              flags = nullFlags as Int,
              company_name = okCompanyName as String,
              company_id = nullCompanyId,
              company_payment = nullCompanyPayment,
              company_payment_description = okCompanyPaymentDescription as String,
              is_pro = okIsPro as Boolean,
              is_perso = okIsPerso as Boolean,
              isV4bPartnerDisabled = okIsV4bPartnerDisabled as Boolean,
              costCenterTravelReasonMandatory = okCostCenterTravelReasonMandatory as Boolean,
              costCenterTravelReasonEnabled = okCostCenterTravelReasonEnabled as Boolean,
              dvla = nullDvla,
              driver_license = nullDriverLicense?.let { HashMap(it) },
              rental_term = nullRentalTerm,
              business_address = nullBusinessAddress,
              raw_fiscalities = okFiscalities as List<User.Fiscality>,
              isOnHold = okIsOnHold as Boolean,
              raw_mobile_region = okMobileRegion as String,
              unpaid_invoices = nullUnpaidInvoices,
              plate = nullPlate
          )
  }

  /**
   * Writes every User property under its JSON key, in the same order as options, so feeding the
   * output to fromJson reads each key once. A null User throws NullPointerException; wrapping the
   * adapter with nullSafe() writes a JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: User?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      // Each writer.name is followed by exactly one value. When a nullable property is null,
      // whether its key still appears depends on the writer's serializeNulls setting.
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value_.id)
      writer.name("firstname")
      stringAdapter.toJson(writer, value_.firstname)
      writer.name("lastname")
      stringAdapter.toJson(writer, value_.lastname)
      writer.name("email")
      stringAdapter.toJson(writer, value_.email)
      writer.name("mobile")
      stringAdapter.toJson(writer, value_.mobile)
      writer.name("country")
      stringAdapter.toJson(writer, value_.country)
      writer.name("thumb")
      stringAdapter.toJson(writer, value_.thumb)
      writer.name("language")
      stringAdapter.toJson(writer, value_.language)
      writer.name("required_documents")
      // required_documents goes through the required list adapter, even though fromJson accepts it
      // as missing.
      listOfStringAdapter.toJson(writer, value_.required_documents)
      writer.name("on_hold_check_documents")
      // on_hold_check_documents is written as it stands, including null.
      nullableListOfStringAdapter.toJson(writer, value_.on_hold_check_documents)
      writer.name("image_id")
      // image_id goes through the required string adapter, even though fromJson passes it through
      // a nullable cast.
      stringAdapter.toJson(writer, value_.image_id)
      writer.name("address")
      nullableStringAdapter.toJson(writer, value_.address)
      writer.name("floor")
      nullableStringAdapter.toJson(writer, value_.floor)
      writer.name("flat_number")
      nullableStringAdapter.toJson(writer, value_.flatNumber)
      writer.name("zip_code")
      nullableStringAdapter.toJson(writer, value_.zipCode)
      writer.name("city")
      nullableStringAdapter.toJson(writer, value_.city)
      writer.name("documents_submission_date")
      // A null documents_submission_date is written as a JSON null.
      nullableDateTimeAdapter.toJson(writer, value_.documents_submission_date)
      writer.name("sponsorship_code")
      nullableStringAdapter.toJson(writer, value_.sponsorship_code)
      writer.name("sponsorship_amount")
      // Integer values are written as JSON numbers, for example 0 for a sponsorship_amount that
      // was missing when the User was read.
      intAdapter.toJson(writer, value_.sponsorship_amount)
      writer.name("sponsorship_currency")
      nullableStringAdapter.toJson(writer, value_.sponsorshipCurrency)
      writer.name("sponsorship_balance")
      intAdapter.toJson(writer, value_.sponsorship_balance)
      writer.name("flags")
      intAdapter.toJson(writer, value_.flags)
      writer.name("company_name")
      stringAdapter.toJson(writer, value_.company_name)
      writer.name("company_id")
      nullableStringAdapter.toJson(writer, value_.company_id)
      writer.name("company_payment")
      nullableStringAdapter.toJson(writer, value_.company_payment)
      writer.name("company_payment_description")
      stringAdapter.toJson(writer, value_.company_payment_description)
      writer.name("is_pro")
      booleanAdapter.toJson(writer, value_.is_pro)
      writer.name("is_perso")
      booleanAdapter.toJson(writer, value_.is_perso)
      writer.name("company_business_booking_disabled")
      // isV4bPartnerDisabled is written back under company_business_booking_disabled, the key
      // branch 28 reads.
      booleanAdapter.toJson(writer, value_.isV4bPartnerDisabled)
      writer.name("company_travel_reason_mandatory")
      booleanAdapter.toJson(writer, value_.costCenterTravelReasonMandatory)
      writer.name("company_travel_reason_enabled")
      booleanAdapter.toJson(writer, value_.costCenterTravelReasonEnabled)
      writer.name("dvla")
      nullableDvlaAdapter.toJson(writer, value_.dvla)
      writer.name("driver_license")
      // mapValues builds a new map with null values replaced by empty strings, so {"b": null} is
      // written as {"b": ""} and the User's own map is left unchanged.
      nullableMapOfStringStringAdapter.toJson(writer, value_.driver_license?.mapValues { it.value.orEmpty() })
      writer.name("rental_term")
      nullableRentalTermAdapter.toJson(writer, value_.rental_term)
      writer.name("business_address")
      nullableBusinessAddressAdapter.toJson(writer, value_.business_address)
      writer.name("fiscalities")
      // raw_fiscalities goes out under the key fiscalities, matching branch 35.
      listOfFiscalityAdapter.toJson(writer, value_.raw_fiscalities)
      writer.name("on_hold")
      booleanAdapter.toJson(writer, value_.isOnHold)
      writer.name("mobile_region")
      // raw_mobile_region goes out under mobile_region, matching branch 37.
      stringAdapter.toJson(writer, value_.raw_mobile_region)
      writer.name("unpaid_invoices")
      nullableListOfUnpaidInvoiceAdapter.toJson(writer, value_.unpaid_invoices)
      writer.name("plate")
      // plate is the last key, index 39, in options.
      nullableStringAdapter.toJson(writer, value_.plate)
      // Closes the object started at the top of toJson; every name above has been given a value by
      // this point.
      writer.endObject()
  }
}
