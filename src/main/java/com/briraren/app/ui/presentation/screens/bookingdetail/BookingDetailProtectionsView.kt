package com.briraren.app.ui.presentation.screens.bookingdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.compose.runtime.Composable

import com.briraren.app.ui.view.DisplayableProtection
import com.briraren.app.ui.view.DisplayableTireProtection
import com.briraren.app.ui.view.VirtuoAbstractComposeView

class BookingDetailProtectionsView(context: Context, attrs: AttributeSet?): VirtuoAbstractComposeView(context, attrs, 0) {

    override val viewState = BookingDetailProtectionsViewState()

    @Composable
    override fun Content() {
        // A null listener passes a null callback, so no change action is wired.
        BookingDetailProtections(
            viewState = viewState,
            onProtectionChangeClicked = onProtectionChangeListener?.let { { it.onClick(this) } }
        )
    }

    /**
     * This is not Compose state, so assigning it takes effect only at the next recomposition.
     */
    var onProtectionChangeListener: View.OnClickListener? = null


    /**
     * These properties write through to Compose state, so setting them recomposes the content.
     */
    var protection: DisplayableProtection?
        get() = viewState.protection.value
        set(value) {
            viewState.protection.value = value
        }

    var tireProtection: DisplayableTireProtection?
        get() = viewState.tireProtection.value
        set(value) {
            viewState.tireProtection.value = value
        }

    var canChangeProtection: Boolean
        get() = viewState.canChangeProtection.value
        set(value) {
            viewState.canChangeProtection.value = value
        }

    init {
        if (isInEditMode) {
            protection = emptyList<DisplayableProtection>().firstOrNull()
        }
    }
}
