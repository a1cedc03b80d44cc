package com.briraren.app.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Class that must be used for a Fragment wanted to be shown as a bottom sheet on fullscreen
 */
abstract class FullScreenBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    //region -- Configurations --
    val hostFragment: Fragment? get() = parentFragment
    //endregion

    //region -- WindowInsets --
    /**
     * top inset
     */
    protected var topInset: Int = DEFAULT_VALUE

    /**
     * bottom inset
     */
    protected var bottomInset: Int = DEFAULT_VALUE

    /**
     * Apply window insets
     */
    private fun applyWindowInsets(insets: WindowInsetsCompat?) {
        // Apply bottom insets on Android 10+ (type 2: navigation bars)
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            // Null insets fall back to DEFAULT_VALUE. Below Android 10 both fields keep their
            // previous values, which start at DEFAULT_VALUE.
            bottomInset = insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: DEFAULT_VALUE
        }
        // Apply top insets on Android 10+ (type 7: system bars)
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            topInset = insets?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: DEFAULT_VALUE
        }
    }
    //endregion

    companion object {
        /**
         * Default value for insets
         */
        const val DEFAULT_VALUE = 0
    }

    //region -- Lifecycle --
    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Edge-to-edge setup is done in onAttachedToWindow, once the dialog window and the sheet
        // views exist.
        val dialog =
                object : BottomSheetDialog(requireContext(), theme) {
                    override fun onAttachedToWindow() {
                        super.onAttachedToWindow()

                        // Handle edge to edge if Android 10+
                        if (SDK_INT >= Build.VERSION_CODES.Q) {
                            // Setup edge to edge
                            window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
                            // Both views stop fitting system windows so neither pads itself for
                            // the system bars. Subclasses read topInset and bottomInset instead.
                            val sheetView = findViewById<View?>(MaterialR.id.container)
                            sheetView?.fitsSystemWindows = false
                            val contentView = findViewById<View?>(MaterialR.id.design_bottom_sheet)
                            contentView?.fitsSystemWindows = false
                            // The listener catches later inset dispatches, and the direct read
                            // after it picks up insets already present at attach.
                            if (contentView != null) {
                                // The insets are returned as they are, so child views still
                                // receive them.
                                ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, insets ->
                                    applyWindowInsets(insets)
                                    // return what we got
                                    insets
                                }
                            }

                            // Directly access root insets of the dialog
                            applyWindowInsets(window?.decorView?.rootWindowInsets?.let { WindowInsetsCompat.toWindowInsetsCompat(it) })
                        }
                    }
                }
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog from onCreateDialog already exists here. Expanding it on show opens the sheet
        // at full height rather than part way.
        val contentView = super.onCreateView(inflater, container, savedInstanceState)

        // Setup bottom sheet to be completely opened onShow
        dialog?.setOnShowListener(DialogInterface.OnShowListener {
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        })

        return contentView
    }
    //endregion
}
