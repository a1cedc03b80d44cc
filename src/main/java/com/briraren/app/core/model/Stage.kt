/*
 * Lists the rental stages; Gson reads and writes each one by its SerializedName string rather than
 * its constant name.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName

enum class Stage(private val value: String) {
    @SerializedName("checkin")
    CHECKIN("checkin"),
    @SerializedName("checkout")
    CHECKOUT("checkout"),
    @SerializedName("in-rental")
    IN_RENTAL("in-rental"),
    @SerializedName("accident-in-rental")
    ACCIDENT_IN_RENTAL("accident-in-rental");

    companion object
}
