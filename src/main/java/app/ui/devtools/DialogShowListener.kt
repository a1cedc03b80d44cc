package app.ui.devtools

import android.app.Activity
import android.content.DialogInterface
import com.briraren.app.ui.activity.ContainerActivity

/**
 * An [DialogInterface.OnShowListener]
 *
 * @property activity The activity that was near the call of this listener
 */
class DialogShowListener(
    private val activity: Activity
) : DialogInterface.OnShowListener {
    /**
     * Sets the flag that the cancel and dismiss listeners clear. The activity must be a
     * ContainerActivity.
     */
    override fun onShow(dialog: DialogInterface) {
        (activity as ContainerActivity).setDialogShown(true)
    }
}
