/*
 * Marker interface that extends PaymentDataProvider and adds no members.
 */
package com.briraren.presentation.provider

interface AlternativePaymentDataProvider : PaymentDataProvider
