package com.briraren.app.core.manager

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Pairs the hosting activity with the coroutine scope given to payment flows.
 */
data class PaymentContext(val context: AppCompatActivity, val lifecycleScope: CoroutineScope) {
    /** The activity the payment runs in. */
    val activity: AppCompatActivity get() = context
}
