/*
 * Declares a lazily built Koin module whose definitions live in the "User" scope, so each object
 * is created on first request and shared until that scope is closed. Dependencies come either from
 * the same User scope through get() or from the scope with id "environmentScope", which is opened
 * on demand. Several objects need each other, so the code sets these back-references after
 * construction instead of in the constructor: the image loader, Bookings, the REST interceptors
 * and the voucher manager are all linked this way. When UserManager is built, it also restores the
 * previous session from shared preferences and starts loading cached data in the background.
 */
package com.briraren.app.core.injection.module

import android.os.AsyncTask
import androidx.room.Room
import com.briraren.app.core.db.CustomerDatabase
import com.briraren.app.core.db.DatabaseTypeConverter
import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.core.manager.AdditionalDriversManager
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.AsyncSelfieSender
import com.briraren.app.core.manager.AsyncFeedbackSender
import com.briraren.app.core.manager.AsyncProgrammer
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.PartnershipCodeManager
import com.briraren.app.core.manager.Password499
import com.briraren.app.core.manager.RatingManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.ui.util.PicassoLoader
import io.intercom.android.sdk.Intercom
import java.lang.ref.WeakReference
import io.reactivex.subjects.PublishSubject
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

/*
  Scoped definitions. Lifetime is linked to the User scope.
  When the scope is closed, data is not cached anymore.
 */
val userModule = module(createdAtStart = false) {

    // Each scoped block below runs at most once per open scope instance, on the first get() for
    // its type, and later requests in that scope receive the same object.
    scope(named("User")) {

        /**
         * Provided by Koin, tied to the User scope.
         * Lifetime is linked to the scope lifetime.
         */
        scoped<CustomerDatabase> {
            // The database file name is fixed, so a new User scope reopens the same "virtuo.db"
            // file rather than a fresh one. The type converter is built here with a resolved
            // dependency and handed to Room as an instance.
            Room.databaseBuilder(
                    androidApplication(),
                    CustomerDatabase::class.java,
                    "virtuo.db"
            )
                    .addTypeConverter(
                            DatabaseTypeConverter(get())
                    )
                    .build()
        }

        /**
         * Manager related to identity related work.
         * Provided by Koin, tied to the User scope.
         * Lifetime is linked to the scope lifetime.
         */
        scoped {
            // getOrCreateScope returns the existing "environmentScope" if one is open and creates
            // it otherwise, so both environment lookups resolve from the same scope instance.
            IdentityManager(
                    get(),
                    get(),
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get(),
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get(),
                    get()
            )
        }

        /**
         * Manager class handling all the additional drivers.
         * Provided by Koin, tied to the User scope.
         * Lifetime is linked to the scope lifetime.
         */
        scoped {
            AdditionalDriversManager()
        }

        // Manager about rating of the User
        scoped {
            RatingManager()
        }

        // Manager about accidents of the User
        scoped {
            AccidentManager()
        }

        // Manage credit cards of the User
        scoped {
            CreditCards(
                    get(),
                    get()
            )
        }

        // Manager password of the user
        scoped {
            Password499(
                    get()
            )
        }

        // Manager of everything about bookings
        scoped {
            // Bookings gets its bookingSender and userManager fields from the AsyncBookingSender
            // and UserManager definitions below, and only once those are first resolved.
            Bookings(
                    get(),
                    get(),
                    get(),
                    get()
            )
        }

        scoped {
            // The loader is kept in a local so that the instance passed to the constructor is the
            // same one that receives the asyncManager back-reference.
            val picasso = getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
            AsyncImageManager(
                    get(),
                    get(),
                    get(),
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get(),
                    picasso,
                    get()
            ).also {
                // This closes the cycle between the loader and the image manager after both exist,
                // since neither can be passed to the other's constructor.
                picasso.asyncManager = it
            }
        }

        scoped {
            // Resolving Bookings here creates it in the User scope if it does not exist yet; the
            // same instance then gets bookingSender below.
            val bookings = get<Bookings>()
            AsyncBookingSender(
                    get(),
                    get(),
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get(),
                    bookings,
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get(),
                    get(),
                    get(),
                    get(),
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get(),
                    get()
            ).also {
                // The sender is stored on Bookings, which lets Bookings reach it even though it
                // was created first.
                bookings.bookingSender = it
            }
        }

        scoped {
            AsyncProgrammer(
                get(),
                get(),
                get()
            )
        }

        // manager of the user (main part)
        scoped {
            // Provider and voucher manager are kept in locals because the apply block below writes
            // back-references into them. The other two locals are only passed to the constructor.
            val provider = getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
            val partnershipCodeManager = getKoin().getOrCreateScope("environmentScope", named("Environment"))
                .get<PartnershipCodeManager>()
            val deviceManager = getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
            val carConnectorFactory = getKoin().getOrCreateScope("environmentScope", named("Environment"))
                .get<CarConnectorFactory>()
            val voucherManager = getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
            UserManager(
                get(),
                get(),
                get(),
                provider,
                deviceManager,
                get(),
                get(),
                get(),
                get(),
                get(),
                partnershipCodeManager,
                carConnectorFactory,
                get()
            ).apply {
                // feed the interceptors with this class
                provider.virtuoApiInterceptor.userManagerRef = WeakReference(this)
                // Both interceptors hold only weak references, so they do not keep this
                // UserManager reachable. Once it is collected, calling get() on the reference
                // yields null.
                provider.customerErrorInterceptor.userManagerRef = WeakReference(this)
                // The voucher manager, unlike the interceptors, gets a strong reference.
                voucherManager.userManager = this
                // preference part
                val sharedPreferences = preference.sharedPreferences
                // The cookie goes into a companion field, so it is shared across UserManager
                // instances. It is null when the key was never stored.
                UserManager.sessionCookie = sharedPreferences.getString("__pref_cookie_session", null)
                // A missing key counts as no pending login.
                pendingLogin = sharedPreferences.getBoolean("__pref_has_key", false)

                // we were logged before, restore the stored user
                if (sharedPreferences.contains("pref_user")) {
                    // The stored JSON is parsed with Gson into a User and pushed into userState,
                    // which restores the signed-in user without a network call.
                    userState.value = gson.fromJson(
                      sharedPreferences.getString("pref_user", null),
                      User::class.java
                    )
                }

                // This refers to the UserManager's own bookings property, which gets a
                // back-reference to this manager.
                bookings.userManager = this

                // not logged in: register the user anonymously at Intercom
                if (!isLoggedIn()) {
                    // The check runs after the restore steps above, so the state they loaded is
                    // already in place when isLoggedIn is evaluated.
                    Intercom.client().loginUnidentifiedUser()
                }

                // Cached data loads on AsyncTask's background executor, so this definition returns
                // immediately and the data may arrive after callers already hold the UserManager.
                AsyncTask.execute { loadCachedData() }
            }
        }

        // The selfie and feedback uploads of the signed-in user.
        scoped {
            AsyncSelfieSender(
                    get(),
                    get(),
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get(),
                    get()
            )
        }
        scoped {
            AsyncFeedbackSender(
                    get(),
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get(),
                    get(),
                    get(),
                    get()
            )
        }

        // The qualifier is required to inject this subject. A PublishSubject delivers each item
        // only to observers subscribed at the time of emission, and everyone in the scope shares
        // this one subject.
        scoped<PublishSubject<Any>>(named("passwordPublishSubject")) {
            PublishSubject.create<Any>()
        }

        // manage the state of the vehicle.
        scoped {
            // Four of the six dependencies come from the environment scope; the last two come from
            // the User scope.
            VehicleStateManager(
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get(),
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get(),
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get(),
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get(),
                    get(),
                    get()
            )
        }
    }
}
