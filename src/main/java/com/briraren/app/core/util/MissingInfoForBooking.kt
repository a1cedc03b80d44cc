/*
 * An enum of six constants, each naming one missing booking requirement.
 */
package com.briraren.app.core.util

enum class MissingInfoForBooking {
  COMPLETE_PROFILE,
  ADDITIONAL_DOCUMENTS,
  RETRY_DEPOSIT,
  DVLA_MISSING,
  FISCAL_CODE_MISSING,
  ADDRESS_MISSING,
}
