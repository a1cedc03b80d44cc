/*
 * Defers starting the given intent until run is called. With a null context, run does nothing.
 */
package app.actions

import android.content.Context
import android.content.Intent

class StartActivityRunnable(private val context: Context?, private val intent: Intent) : Runnable {

    override fun run() {
        context?.startActivity(intent)
    }
}
