/*
 * Routes app logging and error reporting to Firebase Crashlytics through a companion object of
 * helper functions. The message overloads, except logDevOnlyAndLocal, funnel into log2, which
 * echoes the text to VLog.debug and to the Crashlytics log. The throwable and string-error
 * overloads funnel into recordException2, and string errors are wrapped in a plain Exception
 * first. Custom keys go through setCustomKey2, which picks the typed Crashlytics overload. No
 * state is kept here, and each call fetches the instance from FirebaseCrashlytics.getInstance().
 */
package com.briraren.app.core.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsUtil {
    companion object {

        fun getCrashlytics(): FirebaseCrashlytics {
            return FirebaseCrashlytics.getInstance()
        }

        fun log2(message: String?) {
            // A null message is dropped silently and reaches neither VLog nor Crashlytics.
            if (message != null) {
                VLog.debug(message)
                getCrashlytics().log(message)
            }
        }

        fun logException(exceptionMessage: String) {
            // The Exception is created here, so its recorded stack trace begins in this method
            // rather than at the caller.
            recordException2(Exception(exceptionMessage))
        }

        fun log(message: String?) = log2(message)

        /** Logs the message built by [message]. */
        fun log(message: () -> String) = log2(message())
        fun logMessage(message: String?) = log2(message)
        /**
         * Goes to VLog.d only, so nothing from this call reaches Crashlytics.
         */
        fun logDevOnlyAndLocal(message: String?) = VLog.d(message)
        fun logException(e: Throwable?) = recordException2(e)
        fun recordException(e: Throwable?) = recordException2(e)
        fun recordError(e: Throwable?) = recordException2(e)
        fun logNonFatal(e: Throwable?) = recordException2(e)
        fun recordNonFatal(e: Throwable?) = recordException2(e)
        fun report(e: Throwable?) = recordException2(e)
        fun record(e: Throwable?) = recordException2(e)
        fun logError(e: Throwable?) = recordException2(e)
        fun logError(message: String) = logException(message)
        fun recordNonFatal(message: String) = logException(message)
        fun recordNonFatalException(message: String) = logException(message)
        fun report(message: String) = logException(message)
        fun record(message: String) = logException(message)
        /**
         * Takes the value first and the key second, which is the reverse of setCustomKey2.
         */
        fun setCustomKey(value: Any, key: String) = setCustomKey2(key, value)

        fun recordException2(e: Throwable?) {
            if (e != null) {
                getCrashlytics().recordException(e)
            }
        }

        fun setCustomKey2(key: String, value: Any) {
            VLog.debug("We add custom Key/Value '$key'=$value")
            // The is-checks run in order, so each boxed primitive or String reaches the
            // Crashlytics overload for its type; any other value, such as a list, is stored as its
            // toString text.
            when (value) {
                is Int -> getCrashlytics().setCustomKey(key, value)
                is Double -> getCrashlytics().setCustomKey(key, value)
                is Boolean -> getCrashlytics().setCustomKey(key, value)
                is Float -> getCrashlytics().setCustomKey(key, value)
                is Long -> getCrashlytics().setCustomKey(key, value)
                is String -> getCrashlytics().setCustomKey(key, value)
                else -> {
                    getCrashlytics().setCustomKey(key, value.toString())
                }
            }
        }
    }
}
