/*
 * View proxy for the check-in screen. It accepts any ViewBinding and adds no members, leaving all
 * view handling to BaseViewProxy.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkin

import androidx.viewbinding.ViewBinding
import com.briraren.app.ui.presentation.screens.mechanicalkey.checkin.MechanicalKeyCheckInDef.IPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

class MechanicalKeyCheckInViewProxy(
    binding: ViewBinding
) : BaseViewProxy<IPresenter>(binding), Base.IView
