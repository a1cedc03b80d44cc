/*
 * Extension helpers that read address parts from a Places [Place] and either build a
 * DeliveryAddress or a Bundle, plus one that opens an external map app at a coordinate. Each part
 * is found by taking the first address component whose types include the wanted tag, so an absent
 * component simply gives null.
 */
package com.briraren.app.core.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.ui.presentation.presenter.BasePresenter

/**
 * Convenient method to convert a [Place] object (obtained using the maps API) to a [DeliveryAddress]
 * object.
 */
fun Place.toDeliveryAddress(placesAutocomplete: AutocompletePrediction?): DeliveryAddress? {
  val streetNumber: String? = addressComponents?.asList()?.find {
    it.types.contains("street_number")
  }?.name
  val street: String? = addressComponents?.asList()?.find {
    it.types.contains("route")
  }?.name
  val city: String? = addressComponents?.asList()?.find {
    it.types.contains("locality")
  }?.name
  val zipcode: String? = addressComponents?.asList()?.find {
    it.types.contains("postal_code")
  }?.name
  val countryCode: String? = addressComponents?.asList()?.find {
    // Country uses shortName, the short code, while every other part uses the full name.
    it.types.contains("country")
  }?.shortName

  // Without a location the result is null even if street, city and other parts were found; missing
  // text parts become empty strings, except streetNumber, which stays nullable.
  return this.location?.let {
    // nameFromAutocomplete is the prediction's full text without highlight styling, and blank text
    // is stored as null.
    DeliveryAddress(
      streetNumber = streetNumber,
      streetName = street ?: "",
      city = city ?: "",
      zipCode = zipcode ?: "",
      countryCode = countryCode ?: "",
      additionalNote = null,
      latitude = it.latitude,
      longitude = it.longitude,
      nameFromAutocomplete = placesAutocomplete?.getFullText(null)?.toString()?.ifBlank { null }
    )
  }
}

fun Place.toAddressBundle(): Bundle {
  val countryCode: String? = addressComponents?.asList()?.find {
    it.types.contains("country")
  }?.shortName
  val city: String? = addressComponents?.asList()?.find {
    it.types.contains("locality")
  }?.name
  val zipcode: String? = addressComponents?.asList()?.find {
    it.types.contains("postal_code")
  }?.name
  val streetName: String? = addressComponents?.asList()?.find {
    it.types.contains("route")
  }?.name
  val streetNumber: String? = addressComponents?.asList()?.find {
    it.types.contains("street_number")
  }?.name
  val latitude: Double? = location?.latitude
  val longitude: Double? = location?.longitude
  val county: String? = addressComponents?.asList()?.find {
    it.types.contains("administrative_area_level_2")
  }?.name
  val state: String? = addressComponents?.asList()?.find {
    it.types.contains("administrative_area_level_1")
  }?.name

  // Every key is written even when its value is null, so readers must treat any present key as
  // possibly null.
  return bundleOf(
    "country" to countryCode,
    "city" to city,
    "zipcode" to zipcode,
    "street_name" to streetName,
    "street_number" to streetNumber,
    "latitude" to latitude,
    "longitude" to longitude,
    "county" to county,
    "state" to state,
  )
}

/**
 * Use the intent [Intent.ACTION_VIEW] with the given [pinLocation] and [locationName] to open any app
 * capable of showing a map.
 */
fun BasePresenter<*, *>.openMapsLocation(pinLocation: LatLng, locationName: String) {
  CrashlyticsUtil.log("Open Maps with location=$pinLocation and locationName=$locationName")
  // The URI centres on 0,0 and queries the coordinates with the encoded name as the pin label,
  // e.g. 51.5, -0.12 and "Main St" give geo:0,0?q=51.5,-0.12(Main%20St).
  val googleMapsIntentUri =
    Uri.parse("geo:0,0?q=${pinLocation.latitude},${pinLocation.longitude}(${Uri.encode(locationName)})")
  activity.startActivity(Intent(Intent.ACTION_VIEW, googleMapsIntentUri))
}
