/*
 * Exposes the key contact layout binding, whose views the presenter reads and fills directly.
 */
package com.briraren.app.ui.presentation.screens.keycontact

import com.briraren.app.databinding.FragmentKeyContactBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class KeyContactViewProxy(
    val viewBinding: FragmentKeyContactBinding
) : BaseViewProxy<KeyContactDef.IPresenter>(viewBinding)
