package app.ui.devtools

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.activity.ContainerActivity

/**
 * An [DialogInterface.OnCancelListener] to handle back presses
 *
 * @property activity The activity that was near the call of this listener
 * @property dialog The dialog on which this cancel listener is assigned
 * @property clearActivity Whether to hide the keyboard or not
 */
class DialogCancelListener(
    private val clearActivity: Boolean,
    private val activity: Activity,
    private val dialog: Dialog,

) : DialogInterface.OnCancelListener {
    /**
     * The keyboard is hidden only when clearActivity is set. The activity must be a
     * ContainerActivity or the cast throws.
     */
    override fun onCancel(dialog: DialogInterface) {
        if(clearActivity) {
            AndroidUtil.hideKeyboard(activity)
        }

        (activity as ContainerActivity).setDialogShown(false)
        // Dismisses the stored dialog, not the one passed in.
        this.dialog.dismiss()
    }

}
