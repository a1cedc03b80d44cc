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
 * @property onCancel Action run when the dialog is cancelled, before it is dismissed
 */
class DialogCancelCallbackListener(
    private val activity: Activity,
    private val onCancel: () -> Unit,
    private val dialog: Dialog,
) : DialogInterface.OnCancelListener {
    /**
     * Always hides the keyboard, whatever the caller wants. The flag is cleared and onCancel runs
     * before dismiss, so the callback still sees the dialog open.
     */
    override fun onCancel(dialog: DialogInterface) {
        AndroidUtil.hideKeyboard(activity)

        (activity as ContainerActivity).setDialogShown(false)
        onCancel()
        this.dialog.dismiss()
    }
}
