package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable

class CarConnectivityRadar(context: Context, attrs: AttributeSet?) :
    VirtuoVariableSizeComposeView(
        context = context,
        attrs = attrs,
    ) {

    @Composable
    override fun Content() {
        super.Content()
        // The named viewState argument selects the composable function of this name, not this
        // class's constructor.
        CarConnectivityRadar(viewState = viewState)
    }
}
