// Stand-in helper for the app's Stripe launcher proxy: builds the served launcher around a local host launcher.
package com.stripe.stripe_proxy;

import androidx.activity.result.ActivityResultLauncher;

import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncher;

import java.util.Collections;

final class LauncherFactory {
    static StripePaymentLauncher create(String publishableKey, String stripeAccountId,
                                        ActivityResultLauncher<PaymentLauncherContract.Args> host, String tag) {
        return new StripePaymentLauncher(() -> publishableKey, () -> stripeAccountId, host, null, false, false,
            Collections.singleton(tag));
    }
}
