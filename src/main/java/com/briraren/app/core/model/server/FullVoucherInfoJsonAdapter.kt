/*
 * Converts FullVoucherInfo to and from a JSON object with Moshi, using one String adapter for the
 * nine string keys and a PartnerRules adapter for "partner_rules". fromJson matches each incoming
 * key against a prebuilt options table, keeps the values in nullable locals, and builds the object
 * only after the closing brace, so keys may arrive in any order. A string key holding JSON null
 * fails at once, and a string key that never appears fails at the end, while partner_rules may be
 * null or absent. toJson writes all ten keys in a fixed order, reading the private fields through
 * the model's getters.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FullVoucherInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FullVoucherInfo>() {
  /**
   * Each key's position is the index selectName returns, so the when branches in fromJson depend
   * on this order; inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "firstname", "lastname",
      "email", "code", "partner_rules", "start_date", "end_date", "location_id",
      "carmodel_code")

  /**
   * One adapter serves every string key; the last argument is the property name Moshi reports if
   * looking up this adapter fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Typed as nullable, so a JSON null for this key yields null instead of an error.
   */
  private val nullablePartnerRulesAdapter: JsonAdapter<PartnerRules?> =
      moshi.adapter(PartnerRules::class.java, emptySet(), "partnerRules")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FullVoucherInfo").append(')') }

  override fun fromJson(reader: JsonReader): FullVoucherInfo {
    var id: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var email: String? = null
    var code: String? = null
    var partnerRules: PartnerRules? = null
    var startDate: String? = null
    var endDate: String? = null
    var locationId: String? = null
    var carmodelCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options; a repeated key overwrites the value read
      // earlier.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> firstname = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("firstname", "firstname", reader)
        2 -> lastname = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastname", "lastname", reader)
        3 -> email = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("email", "email", reader)
        4 -> code = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("code", "code", reader)
        // No null check here, unlike the string keys, because the model accepts a missing rules
        // object.
        5 -> partnerRules = nullablePartnerRulesAdapter.fromJson(reader)
        6 -> startDate = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("startDate", "start_date", reader)
        7 -> endDate = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("endDate", "end_date", reader)
        8 -> locationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("locationId", "location_id", reader)
        9 -> carmodelCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("carmodelCode", "carmodel_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here, after the whole object is read; for example
    // {"id":"7"} gets through the loop but throws missingProperty for "firstname".
    return FullVoucherInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        firstname = firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
        lastname = lastname ?: throw Util.missingProperty("lastname", "lastname", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        partnerRules = partnerRules,
        startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
        locationId = locationId ?: throw Util.missingProperty("locationId", "location_id", reader),
        carmodelCode = carmodelCode ?: throw Util.missingProperty("carmodelCode",
            "carmodel_code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FullVoucherInfo?) {
    // This adapter does not accept null by itself; a caller that may pass null must wrap it with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("firstname")
    // "firstname" comes from getTitle, "lastname" from getDescription, "email" from getCode and
    // "code" from getCode2, matching the getters on FullVoucherInfo.
    stringAdapter.toJson(writer, value_.getTitle())
    writer.name("lastname")
    stringAdapter.toJson(writer, value_.getDescription())
    writer.name("email")
    stringAdapter.toJson(writer, value_.getCode())
    writer.name("code")
    stringAdapter.toJson(writer, value_.getCode2())
    writer.name("partner_rules")
    nullablePartnerRulesAdapter.toJson(writer, value_.getPartnerRules())
    writer.name("start_date")
    stringAdapter.toJson(writer, value_.getStartDate())
    writer.name("end_date")
    stringAdapter.toJson(writer, value_.getEndDate())
    writer.name("location_id")
    stringAdapter.toJson(writer, value_.getLocationId())
    writer.name("carmodel_code")
    stringAdapter.toJson(writer, value_.getCarmodelCode())
    writer.endObject()
  }
}
