/*
 * Asks the activity's root view for a fresh insets pass whenever the runnable runs.
 */
package app.ui.listeners

import androidx.core.view.ViewCompat
import com.briraren.app.ui.activity.CarConnectionActivity

class ContainerInsetsRunnable(val activity: CarConnectionActivity) : Runnable {
    override fun run() {
        ViewCompat.requestApplyInsets(activity.rootView)
    }
}
