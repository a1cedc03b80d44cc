/*
 * Presenter contract that joins base presenter duties with damage report tap handling.
 */
package com.briraren.app.ui.presentation.screens.damagereportlist

import com.briraren.presentation.definition.Base

interface DamageReportListDef {
    interface IPresenter : Base.IPresenter, DamageReportInteractionInterface
}
