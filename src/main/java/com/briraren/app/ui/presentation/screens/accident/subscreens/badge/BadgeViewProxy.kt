/*
 * View proxy for the badge step that only hands the bound layout to BaseViewProxy.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.badge

import com.briraren.presentation.definition.Base
import com.briraren.app.databinding.FragmentAccidentBadgeBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class BadgeViewProxy(binding: FragmentAccidentBadgeBinding) : BaseViewProxy<Base.IPresenter>(binding)
