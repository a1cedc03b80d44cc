/*
 * Declares the give-up screen's contracts, which add nothing beyond the Base ones.
 */
package com.briraren.app.ui.presentation.screens.identitygiveup

import com.briraren.presentation.definition.Base

interface IdentityGiveUpDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter

}
