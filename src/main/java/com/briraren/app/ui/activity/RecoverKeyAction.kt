/*
 * Delegates straight to recoverOrAskForTheKey, without the analytics event AskDriverKeyAction
 * logs.
 */
package com.briraren.app.ui.activity

internal class RecoverKeyAction(private val activity: CarConnectionActivity) : () -> Unit {
    override fun invoke() {
        activity.recoverOrAskForTheKey()
    }
}
