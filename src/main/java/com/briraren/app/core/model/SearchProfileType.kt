/*
 * Models the search profile as four serializable cases, of which PRO may carry a business card and
 * V4B carries a company id, and maps each case to its API string.
 */
package com.briraren.app.core.model

import com.briraren.app.core.model.server.CreditCard
import java.io.Serializable

sealed class SearchProfileType: Serializable {

    data object UNKNOWN: SearchProfileType()

    data object PERSO: SearchProfileType()

    data class PRO (val businessCreditCard: CreditCard?): SearchProfileType()

    data class V4B (val companyId: String): SearchProfileType()

    /**
     * The when is an expression covering a sealed class, so a new subclass will not compile until
     * it gets a value here.
     */
    fun apiValue(): String {
        return when(this) {
            // An unknown profile is sent as a personal one.
            is UNKNOWN -> "perso"
            is PERSO -> "perso"
            is PRO -> "pro"
            is V4B -> "b2b"
        }
    }

}
