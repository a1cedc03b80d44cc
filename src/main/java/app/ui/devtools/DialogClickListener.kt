package app.ui.devtools

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.briraren.app.core.util.AndroidUtil

/**
 * An [View.OnClickListener] that dismisses a dialog
 *
 * @property clearActivity Whether to hide the keyboard or not
 * @property activity The activity that was near the call of this listener
 * @property dialog The dialog that is dismissed on click
 */
class DialogClickListener(
    private val clearActivity: Boolean,
    private val activity: Activity,
    private val dialog: Dialog
) : View.OnClickListener {
    /**
     * The keyboard is hidden before dismissal, and only when asked. The dialog-shown flag is not
     * reset here.
     */
    override fun onClick(v: View) {
        if(clearActivity) {
            AndroidUtil.hideKeyboard(activity)
        }

        dialog.dismiss()
    }
}
