package com.briraren.app.core.model

/**
 * Custom country class. Every country of the app is in that format.
 *
 * @property countryCode country code in two letters. For example: `fr`
 * @property phoneIndicator country phone prefix indicator. For example: 33
 * @property countryName country name. For example: France
 */
class VirtuoCountry(val countryCode: String, val phoneIndicator: Int, val countryName: String, val searchableCountry: String)
