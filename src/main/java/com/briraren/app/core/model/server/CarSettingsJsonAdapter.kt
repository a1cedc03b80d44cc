/*
 * Converts CarSettings to and from a JSON object in which all nine boolean keys are required and
 * non-null. fromJson reads keys in any order into nullable locals, where null means the key has
 * not been seen yet. It rejects an explicit JSON null as soon as it is read, and after the object
 * closes it rejects any key that never appeared. Unknown keys are skipped. toJson writes all nine
 * keys in declaration order, and because the JSON names equal the Kotlin property names, no
 * renaming happens in either direction.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CarSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CarSettings>() {
  /**
   * The position of each name is its branch number in fromJson's `when`; keep this list and those
   * branches in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("should_close_doors_to_allow_start",
      "enable_start_at_connection", "can_open_door_for_checkin", "can_open_door_after_checkout",
      "check_doors_on_lock", "check_engine_on_lock", "check_park_on_lock",
      "check_lock_state_after_locking", "close_windows_after_checkout")

  /**
   * One adapter is shared by all nine keys.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "should_close_doors_to_allow_start")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CarSettings").append(')')
  }

  /**
   * If a key is repeated in the input, it is read again and the later value wins, because each
   * branch simply reassigns its local.
   */
  override fun fromJson(reader: JsonReader): CarSettings {
    // A null in these locals means the key has not appeared yet, which lets the constructor call
    // below detect missing keys.
    var shouldCloseDoorsToAllowStart: Boolean? = null
    var enableStartAtConnection: Boolean? = null
    var canOpenDoorForCheckin: Boolean? = null
    var canOpenDoorAfterCheckout: Boolean? = null
    var checkDoorsOnLock: Boolean? = null
    var checkEngineOnLock: Boolean? = null
    var checkParkOnLock: Boolean? = null
    var checkLockStateAfterLocking: Boolean? = null
    var closeWindowsAfterCheckout: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The elvis throw reports a key that is present but null, as distinct from a key that is
          // absent, which fails later through missingProperty.
          shouldCloseDoorsToAllowStart = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("should_close_doors_to_allow_start",
              "should_close_doors_to_allow_start", reader)
        }

        1 -> {
          enableStartAtConnection = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("enable_start_at_connection",
              "enable_start_at_connection", reader)
        }

        2 -> {
          canOpenDoorForCheckin = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("can_open_door_for_checkin",
              "can_open_door_for_checkin", reader)
        }

        3 -> {
          canOpenDoorAfterCheckout = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("can_open_door_after_checkout",
              "can_open_door_after_checkout", reader)
        }

        4 -> {
          checkDoorsOnLock = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("check_doors_on_lock",
              "check_doors_on_lock", reader)
        }

        5 -> {
          checkEngineOnLock = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("check_engine_on_lock",
              "check_engine_on_lock", reader)
        }

        6 -> {
          checkParkOnLock = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("check_park_on_lock",
              "check_park_on_lock", reader)
        }

        7 -> {
          checkLockStateAfterLocking = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("check_lock_state_after_locking",
              "check_lock_state_after_locking", reader)
        }

        8 -> {
          closeWindowsAfterCheckout = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("close_windows_after_checkout",
              "close_windows_after_checkout", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated top to bottom, so when several keys are missing the error names the
    // first one in this order. For example, a body with only should_close_doors_to_allow_start
    // fails on enable_start_at_connection.
    return CarSettings(
        should_close_doors_to_allow_start = shouldCloseDoorsToAllowStart ?:
            throw Util.missingProperty("should_close_doors_to_allow_start",
            "should_close_doors_to_allow_start", reader),
        enable_start_at_connection = enableStartAtConnection ?:
            throw Util.missingProperty("enable_start_at_connection",
            "enable_start_at_connection", reader),
        can_open_door_for_checkin = canOpenDoorForCheckin ?:
            throw Util.missingProperty("can_open_door_for_checkin",
            "can_open_door_for_checkin", reader),
        can_open_door_after_checkout = canOpenDoorAfterCheckout ?:
            throw Util.missingProperty("can_open_door_after_checkout",
            "can_open_door_after_checkout", reader),
        check_doors_on_lock = checkDoorsOnLock ?: throw Util.missingProperty("check_doors_on_lock",
            "check_doors_on_lock", reader),
        check_engine_on_lock = checkEngineOnLock ?: throw Util.missingProperty("check_engine_on_lock",
            "check_engine_on_lock", reader),
        check_park_on_lock = checkParkOnLock ?: throw Util.missingProperty("check_park_on_lock",
            "check_park_on_lock", reader),
        check_lock_state_after_locking = checkLockStateAfterLocking ?:
            throw Util.missingProperty("check_lock_state_after_locking",
            "check_lock_state_after_locking", reader),
        close_windows_after_checkout = closeWindowsAfterCheckout ?:
            throw Util.missingProperty("close_windows_after_checkout",
            "close_windows_after_checkout", reader),
    )
  }

  /**
   * Writes every flag under its snake_case key in constructor-parameter order; a null value throws
   * before anything is written.
   */
  override fun toJson(writer: JsonWriter, value_: CarSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("should_close_doors_to_allow_start")
    // Each property is a non-null Boolean, so every key always gets a true or false value.
    booleanAdapter.toJson(writer, value_.should_close_doors_to_allow_start)
    writer.name("enable_start_at_connection")
    booleanAdapter.toJson(writer, value_.enable_start_at_connection)
    writer.name("can_open_door_for_checkin")
    booleanAdapter.toJson(writer, value_.can_open_door_for_checkin)
    writer.name("can_open_door_after_checkout")
    booleanAdapter.toJson(writer, value_.can_open_door_after_checkout)
    writer.name("check_doors_on_lock")
    booleanAdapter.toJson(writer, value_.check_doors_on_lock)
    writer.name("check_engine_on_lock")
    booleanAdapter.toJson(writer, value_.check_engine_on_lock)
    writer.name("check_park_on_lock")
    booleanAdapter.toJson(writer, value_.check_park_on_lock)
    writer.name("check_lock_state_after_locking")
    booleanAdapter.toJson(writer, value_.check_lock_state_after_locking)
    writer.name("close_windows_after_checkout")
    booleanAdapter.toJson(writer, value_.close_windows_after_checkout)
    writer.endObject()
  }
}
