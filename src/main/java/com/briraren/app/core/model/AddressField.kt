/*
 * Names the parts of a postal address, from street and postal code to flat number and floor.
 */
package com.briraren.app.core.model

enum class AddressField {
    THOROUGHFARE,
    POSTAL_CODE,
    LOCALITY,
    COUNTRY,
    FLAT_NUMBER,
    FLOOR
}
