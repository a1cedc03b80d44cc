/*
 * Groups the contract interfaces that tie the PriveVo data provider, presenter and view to the
 * shared base types.
 */
package com.briraren.app.ui.presentation.screens.privevo

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface PriveVoDef {
    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter

    interface IView : Base.IView
}
