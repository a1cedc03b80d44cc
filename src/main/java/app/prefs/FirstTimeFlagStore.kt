package app.prefs

import android.content.Context
import com.clevertap.android.sdk.CTPreferenceCache
import com.clevertap.android.sdk.Logger
import com.clevertap.android.sdk.StorageHelper
import java.util.concurrent.Callable

/**
 * Op 0 saves CTPreferenceCache.firstTimeRequest under "firstTimeRequest". Any other op loads it back, and reads
 * true when nothing is stored yet.
 */
class FirstTimeFlagStore(private val context: Context, private val op: Int) : Callable<Void?> {
    override fun call(): Void? {
        when(op) {
            WRITE -> {
                val editor = StorageHelper.getPreferences(context, null).edit().putBoolean("firstTimeRequest", CTPreferenceCache.firstTimeRequest)
                try {
                    editor.commit()
                } catch (e: Throwable) {
                    // A failed commit is only logged, and call() still returns null.
                    Logger.v("CRITICAL: Failed to persist shared preferences!", e)
                }
            }
            // Any other op reads the flag back into the cache
            else -> CTPreferenceCache.firstTimeRequest = StorageHelper.getPreferences(context, null).getBoolean("firstTimeRequest", true)
        }

        return null
    }

    private companion object {
        const val WRITE = 0
    }
}
