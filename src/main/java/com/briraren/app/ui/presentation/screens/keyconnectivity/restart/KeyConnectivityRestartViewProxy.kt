/*
 * Wraps any ViewBinding as the restart screen's view, adding nothing to BaseViewProxy; the
 * fragment attaches the click handlers.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.restart

import androidx.viewbinding.ViewBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

class KeyConnectivityRestartViewProxy(
    viewBinding: ViewBinding
) : BaseViewProxy<KeyConnectivityRestartDef.IPresenter>(viewBinding),
    Base.IView
