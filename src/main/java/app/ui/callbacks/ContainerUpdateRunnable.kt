package app.ui.callbacks

import com.briraren.app.ui.activity.ContainerActivity

/**
 * Updates a [ContainerActivity] with a given visibility flag
 *
 * @constructor
 * Create a [ContainerUpdateRunnable]
 *
 * @param containerActivity a [ContainerActivity] instance
 * @property visible the [Boolean] passed to [ContainerActivity.updateVisibility]
 */
class ContainerUpdateRunnable(
    private val containerActivity: ContainerActivity,
    private val visible: Boolean,
    private val index: Int
) : Runnable {
    /**
     * Just call [ContainerActivity.updateVisibility] method with [ContainerUpdateRunnable.visible]
     * as a parameter
     */
    override fun run() {
        // Both branches pass the same flag, so the index does not change the result.
        when (index) {
            0 -> containerActivity.updateVisibility(visible)
            else -> containerActivity.updateVisibility(visible)
        }
    }
}
