/*
 * Declares the check-in damages presenter contract, which adds a Boolean-returning back-press
 * handler to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.damagescheckin

import com.briraren.presentation.definition.Base

interface DamagesCheckinDef {
    interface IPresenter : Base.IPresenter {
        fun onBackPressed(): Boolean
    }
}
