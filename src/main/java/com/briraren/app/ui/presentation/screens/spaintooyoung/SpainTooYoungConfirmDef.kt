/*
 * Declares the presenter contract for the too-young screen, adding nothing beyond the base
 * presenter.
 */
package com.briraren.app.ui.presentation.screens.spaintooyoung

import com.briraren.presentation.definition.Base

internal class SpainTooYoungConfirmDef {
    interface IPresenter : Base.IPresenter
}
