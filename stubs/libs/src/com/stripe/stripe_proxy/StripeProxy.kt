// Stand-in for the app's Stripe launcher proxy (R8-moved, no artifact): confirms intents locally, no call to Stripe's servers.
@file:JvmName("StripeProxyKt")

package com.stripe.stripe_proxy

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncher
import java.util.UUID

sealed class ProxyPaymentResult {
    object Canceled : ProxyPaymentResult()
    class Completed(val id: String) : ProxyPaymentResult()
    class Failed(@JvmField val a: Throwable) : ProxyPaymentResult()
}

/** Creates a payment launcher for [publishableKey]; each confirmation completes on the main thread. */
fun Activity.a(
    publishableKey: String,
    stripeAccountId: String?,
    tag: String,
    callback: (ProxyPaymentResult) -> Unit,
): StripePaymentLauncher {
    val main = Handler(Looper.getMainLooper())
    // Unlike a launcher from registerForActivityResult, launch starts no activity: it posts
    // Completed with a random id, or Failed when the key is blank, straight to callback.
    val host = object : ActivityResultLauncher<PaymentLauncherContract.Args>() {
        override fun launch(input: PaymentLauncherContract.Args, options: ActivityOptionsCompat?) {
            main.post {
                if (publishableKey.isBlank()) {
                    callback(ProxyPaymentResult.Failed(IllegalStateException("No publishable key for $tag")))
                } else {
                    callback(ProxyPaymentResult.Completed(tag + "_" + UUID.randomUUID()))
                }
            }
        }

        override fun unregister() {}

        override val contract: ActivityResultContract<PaymentLauncherContract.Args, *>
            get() = PaymentLauncherContract()
    }
    return LauncherFactory.create(publishableKey, stripeAccountId, host, tag)
}
