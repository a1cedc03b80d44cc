/*
 * A fragment contract extended with a query for whether the dialog may be dismissed.
 */
package com.briraren.app.ui.fragment

@Suppress("unused")
interface VirtuoDialogFragment : VirtuoFragment {

    fun isDismissable(): Boolean
}
