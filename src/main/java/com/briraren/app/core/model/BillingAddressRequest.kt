/*
 * Request holding an optional business address in a private business_address property.
 */
package com.briraren.app.core.model

import com.briraren.app.core.model.server.User

class BillingAddressRequest(private val business_address: User.BusinessAddress?)
