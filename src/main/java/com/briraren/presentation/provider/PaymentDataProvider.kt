/*
 * Empty marker interface; Base3DSPaymentDataProvider and AlternativePaymentDataProvider build on
 * it.
 */
package com.briraren.presentation.provider

interface PaymentDataProvider
