/*
 * Groups the data provider and presenter contracts for the update dialog; neither adds members to
 * its base interface.
 */
package com.briraren.app.ui.presentation.screens.appupdate

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface AppUpdateDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter
}
