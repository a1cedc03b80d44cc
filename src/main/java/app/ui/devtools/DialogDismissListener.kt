/*
 * Runs one of seven dismiss actions picked by an integer type, casting the untyped target and data
 * to what that type expects. Types 0 and 1 invoke a no-argument callback and then clear the
 * dialog-shown flag of a ContainerActivity, reached either directly or through a presenter. Types
 * 2 to 5, and any other value, pass the Leanplum message, its ActionContext and the dismissed
 * dialog to a static method on the message's class. A type paired with arguments of the wrong
 * class fails with a ClassCastException when the dialog is dismissed.
 */
package app.ui.devtools

import android.app.Activity
import android.content.DialogInterface
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.leanplum.ActionContext
import com.leanplum.messagetemplates.actions.CenterPopupMessage
import com.leanplum.messagetemplates.actions.InterstitialMessage
import com.leanplum.messagetemplates.actions.PushPrePermission
import com.leanplum.messagetemplates.actions.RichHtmlMessage
import com.leanplum.messagetemplates.actions.WebInterstitialMessage

/**
 * An [DialogInterface.OnDismissListener]
 *
 * @property type Selects what is done on dismiss
 * @property target The dismiss callback (types 0 and 1) or the Leanplum message
 * @property data The activity, the presenter or the Leanplum [ActionContext]
 */
class DialogDismissListener(
    private val type: Int,
    private val target: Any,
    private val data: Any
): DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (type) {
            0 -> {
                (target as Function0<*>).invoke()
                (data as Activity).apply {
                    // Activities other than ContainerActivity are left untouched, but the callback
                    // has still run first.
                    if (this is ContainerActivity) {
                        setDialogShown(false)
                    }
                }
            }
            1 -> {
                (target as Function0<*>).invoke()
                (data as BasePresenter<*, *>).activity.apply {
                    if (this is ContainerActivity) {
                        setDialogShown(false)
                    }
                }
            }
            2 -> CenterPopupMessage.a(target as CenterPopupMessage, data as ActionContext, dialog)
            3 -> InterstitialMessage.a(target as InterstitialMessage, data as ActionContext, dialog)
            4 -> PushPrePermission.b(target as PushPrePermission, data as ActionContext, dialog)
            5 -> RichHtmlMessage.a(target as RichHtmlMessage, data as ActionContext, dialog)
            else -> WebInterstitialMessage.a(target as WebInterstitialMessage, data as ActionContext, dialog)
        }
    }

}
