package com.briraren.app

import androidx.startup.InitializationProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Android creates the manifest's content providers before Application.onCreate; Robolectric creates them
 * afterwards, on first use (robolectric#8461). This shadow installs the two start-up providers that the
 * manifest declares (WorkManager's, Firebase's) first, then runs the application's own onCreate.
 */
@Implements(VirtuoApplication::class)
class ShadowVirtuoApplication : org.robolectric.shadows.ShadowApplication() {
    @RealObject
    lateinit var application: VirtuoApplication

    @Implementation
    protected fun onCreate() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.virtuo.customer.androidx-startup")
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.virtuo.customer.firebaseinitprovider")
        reflector(ApplicationReflector::class.java, application).onCreate()
    }

    @ForType(VirtuoApplication::class)
    interface ApplicationReflector {
        @Direct
        fun onCreate()
    }
}
