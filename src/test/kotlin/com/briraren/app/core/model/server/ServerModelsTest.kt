/*
 * Runs under Robolectric, which gives a working Parcel, and uses the Moshi from JsonParser. The
 * Deposit adapter must read its ISO date into a DateTime and give back an equal value after
 * writing. IdTypeResult and VoucherResult must read without a status, which stays null. Init must
 * come back equal after a parcel round trip.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import com.briraren.app.core.util.JsonParser
import com.google.gson.Gson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerModelsTest {
    private val moshi = JsonParser().moshi

    @Test
    fun depositKeepsItsDateOnReadAndWrite() {
        val adapter = DepositJsonAdapter(moshi)
        val read = adapter.fromJson("""{"amount_in_cents":30000,"currency_code":"EUR","date":"2025-06-01T10:00:00.000Z"}""")!!
        assertEquals(Deposit(30000, "EUR", DateTime.parse("2025-06-01T10:00:00.000Z")), read)
        assertEquals(read, adapter.fromJson(adapter.toJson(read)))
    }

    @Test
    fun idTypeResultReadsWithoutAStatus() {
        assertEquals(IdTypeResult(arrayListOf(), null), IdTypeResultJsonAdapter(moshi).fromJson("""{"identitytypes":[]}"""))
    }

    @Test
    fun voucherResultReadsWithoutAStatus() {
        val gson = Gson()
        // Booking gets its own adapter on a copy of the shared Moshi. The value read is turned
        // back into JSON text and parsed by Gson, so a booking with only an id is enough. Writing
        // throws, since this test only reads.
        val bookings = moshi.newBuilder().add(Booking::class.java, object : JsonAdapter<Booking>() {
            override fun fromJson(reader: JsonReader): Booking = gson.fromJson(gson.toJson(reader.readJsonValue()), Booking::class.java)
            override fun toJson(writer: JsonWriter, value: Booking?) = throw UnsupportedOperationException()
        }).build()
        val voucher = VoucherResultJsonAdapter(bookings).fromJson("""{"booking":{"id":"b1"}}""")!!
        assertEquals("b1", voucher.booking.id)
        assertNull(voucher.status)
    }

    @Test
    fun initKeepsTheMembershipPlanThroughAParcel() {
        // Most arguments are empty or null. The last two, a subscription item and its pricing,
        // give the nested subscription classes real values to carry through the parcel.
        val init = Init(emptyList(), emptyList(), emptyList(), null, emptyList(), Init.DamagesDescription(emptyMap(), emptyList()),
            emptyMap(), 0.8f, null, "prod", "1.0.0", null, null, emptyList(), emptyList(), emptyList(), emptyList(),
            null, null, null, null, null, null, "ok",
            Init.SubscriptionItem("plan-1", Init.SubscriptionPeriod(12), Init.SubscriptionPaymentConditions(3),
                Init.SubscriptionBenefits(0.1, 100, true, false)),
            listOf(Init.SubscriptionPricing("plan-1", "FR", Init.SubscriptionPrice(999, "EUR"))))
        val parcel = Parcel.obtain()
        init.writeToParcel(parcel, 0)
        // The read must start from position 0, where writing began.
        parcel.setDataPosition(0)
        assertEquals(init, Init.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
