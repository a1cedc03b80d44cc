/*
 * Builds full-width dialogs pinned to the top of the screen from any generated view binding class,
 * then lets a caller-supplied callback fill in the inflated views. createBindingDialog is the
 * common path: it inflates the binding by reflection, wires the cancel, dismiss and close-icon
 * listeners, hands the activity's lifecycle owners to the window, and flags a ContainerActivity as
 * showing a dialog until dismissal. The two factory methods each supply their own binding class
 * and callback. The dialog is returned without being shown, so callers must call show()
 * themselves.
 */
package com.briraren.app.core.util

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import androidx.viewbinding.ViewBinding
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.databinding.DialogBlockedUserBinding
import com.briraren.app.databinding.DialogConfirmationBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R
import app.ui.devtools.ClickActionListener
import app.ui.devtools.DialogCancelListener
import app.ui.devtools.DialogClickListener
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

object DialogUtil : KoinComponent {

    interface DialogBindingCallback<T : ViewBinding> {
        fun bind(binding: T, dialog: Dialog)
    }

    /**
     * needToClearActivity goes to both the cancel and close-icon listeners; onDismissDialog runs
     * on every dismissal, and cancelling a Dialog also dismisses it.
     */
    fun <T : ViewBinding> createBindingDialog(
        context: Activity,
        viewBindingClass: Class<T>,
        dialogCallback: DialogBindingCallback<T>,
        needToClearActivity: Boolean,
        onDismissDialog: (() -> Unit) = {}
    ): Dialog {
        val inflater = LayoutInflater.from(context)
        // Every generated view binding exposes a static inflate(LayoutInflater, ViewGroup, boolean)
        val bindingInflateMethod = viewBindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // A null parent with attachToParent false gives a detached root that setContentView can
        // take; the cast is unchecked because invoke returns Object.
        @Suppress("UNCHECKED_CAST")
        val bindingObject =
            bindingInflateMethod.invoke(null, inflater, null, false) as T
        val view: View = bindingObject.root
        val dialog = Dialog(context, R.style.Theme_Catalina_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        // The dialog has its own window, so view-tree lookups for lifecycle, ViewModel and saved
        // state inside its content start from this decor view.
        dialog.window?.decorView?.also { decorView ->
            (context as? LifecycleOwner).also {
                decorView.setViewTreeLifecycleOwner(it)
            }
            (context as? ViewModelStoreOwner).also {
                decorView.setViewTreeViewModelStoreOwner(it)
            }
            (context as? SavedStateRegistryOwner).also {
                decorView.setViewTreeSavedStateRegistryOwner(it)
            }
        }
        // The attributes object is read here and written back after its gravity changes, which is
        // what pins the window to the top.
        val lp = dialog.window?.attributes
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(
            DialogCancelListener(needToClearActivity, context, dialog)
        )
        // Clears the flag set below, so a ContainerActivity reports a dialog only until this one
        // is dismissed.
        dialog.setOnDismissListener {
            onDismissDialog.invoke()
            if (context is ContainerActivity) {
                context.setDialogDisplayed(false)
            }
        }

        // Only layouts with a close_imageview view get this listener; for other layouts
        // findViewById returns null and this step is skipped.
        dialog.findViewById<View?>(R.id.close_imageview)?.setOnClickListener(
            DialogClickListener(
                needToClearActivity,
                context,
                dialog
            )
        )
        lp?.gravity = Gravity.TOP
        dialog.window?.attributes = lp
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.attributes?.windowAnimations = R.style.SwitchAccountPopinAnimation

        if (context is ContainerActivity) {
            context.setDialogDisplayed(true)
        }

        // The callback runs last, after the content view and every listener exist, so it can
        // replace any of them.
        dialogCallback.bind(bindingObject, dialog)
        return dialog
    }

    /**
     * AnalyticsManager comes from the shared environment scope, which is created on first use, and
     * needToClearActivity is passed as true.
     */
    fun getDialogBlockedUser(context: Activity): Dialog {
        val analyticsManager = getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<AnalyticsManager>()
        return createBindingDialog(
            context,
            DialogBlockedUserBinding::class.java,
            object : DialogBindingCallback<DialogBlockedUserBinding> {
                override fun bind(binding: DialogBlockedUserBinding, dialog: Dialog) {
                    binding.titleTextview.also {
                        val emphasizeText = VirtuoEmphasizeText.create(it.context)
                        emphasizeText.setText(R.string.blocked_user_title)
                        emphasizeText.emphasisAppearance =
                            R.style.TextAppearance_Catalina_Headline6_Emphasized
                        emphasizeText.applyTo(it)
                    }
                    binding.ctaButton.setOnClickListener(
                        ClickActionListener(analyticsManager, 0))
                }
            },
            true
        )
    }

    /**
     * The presenter's activity must be non-null at call time, or the !! throws;
     * needToClearActivity is false here.
     */
    fun getDialogConfirmation(
        basePresenter: BasePresenter<*, *>,
        title: String,
        yesText: String,
        noText: String,
        yesListener: View.OnClickListener,
        noListener: View.OnClickListener
    ): Dialog =
        createBindingDialog(
            basePresenter.activity!!,
            DialogConfirmationBinding::class.java,
            object : DialogBindingCallback<DialogConfirmationBinding> {
                // Nothing here dismisses the dialog, so closing it on yes or no is up to the
                // caller's listeners.
                override fun bind(binding: DialogConfirmationBinding, dialog: Dialog) {
                    binding.titleTextview.text = title
                    binding.yesTextview.text = yesText
                    binding.yesTextview.setOnClickListener(yesListener)
                    binding.noTextview.text = noText
                    binding.noTextview.setOnClickListener(noListener)
                }
            },
            false
        )

}
