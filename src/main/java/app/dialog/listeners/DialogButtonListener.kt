/*
 * Adapts a no-argument lambda to a dialog button callback that runs the action on each click,
 * whatever the mode; the dialog and button index are ignored.
 */
package app.dialog.listeners

import android.content.DialogInterface

class DialogButtonListener(val action: () -> Unit, val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> action()
            else -> action()
        }
    }
}
