package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable

/**
 * The [VirtuoVariableSizeComposeView] which is used to draw the data connectivity radar.
 * @param context The context which is calling this view
 * @param attributeSet The attributes of this view
 */
class DataConnectivityRadar(context: Context, attributeSet: AttributeSet?) :
    VirtuoVariableSizeComposeView(context, attributeSet, 0) {

    /**
     * The composable to display
     */
    @Composable
    override fun Content() {
        // we render it according to the view state
        super.Content()
        // Resolves to a one-argument overload, not this class's two-argument constructor, and
        // draws after the base content.
        DataConnectivityRadar(viewState)
    }

}
