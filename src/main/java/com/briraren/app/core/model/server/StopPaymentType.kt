/*
 * Enumerates the cases in which payment is stopped, with Unknown as the last constant.
 */
package com.briraren.app.core.model.server

enum class StopPaymentType {
    RefusedAccount,
    MissingBirthdate,
    MissingDVLA,
    UnvalidatedPhone,
    CostCenter,
    NoPaymentSelected,
    TooYoungDriver,
    PaymentError,
    UnpaidInvoice,
    Unknown
}
