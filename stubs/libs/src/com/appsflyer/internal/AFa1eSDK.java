// Stand-in for an AppsFlyer internal missing from the served 6.13.0 (R8 names differ per version): the SDK's entry callbacks.
package com.appsflyer.internal;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;

public class AFa1eSDK {
    private AFd1dSDK remoteConfig;

    /** Runs a deferred SDK task. */
    public static void c(AFc1xSDK task) {
        task.run();
    }

    /** Hands a deep-link intent to the SDK. */
    public static void d(AFa1eSDK sdk, Context context, Intent intent) {
        AppsFlyerLib.getInstance().performOnDeepLinking(intent, context);
    }

    /** Keeps the remote configuration the SDK finished updating. */
    public static void f(AFa1eSDK sdk, AFd1dSDK config) {
        sdk.remoteConfig = config;
    }
}
