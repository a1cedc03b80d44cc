/*
 * Groups the boot screen's presenter and data-provider contracts; neither adds members of its own.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.boot

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface KeyConnectivityBootDef {

  interface IPresenter : JetpackPresenter

  interface IDataProvider : Base.IDataProvider
}
