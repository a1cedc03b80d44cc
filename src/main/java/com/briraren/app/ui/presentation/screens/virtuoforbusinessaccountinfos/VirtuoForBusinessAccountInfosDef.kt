/*
 * Declares the presenter contract for this screen; it adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.virtuoforbusinessaccountinfos

import com.briraren.presentation.definition.Base

object VirtuoForBusinessAccountInfosDef {
    interface IPresenter : Base.IPresenter
}
