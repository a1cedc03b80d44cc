package com.briraren.app.ui.presentation.screens.melteren

import com.briraren.presentation.provider.BaseDataProvider

/**
 * Adds nothing to BaseDataProvider; it only fixes the presenter type to MelteRenDef.IPresenter.
 */
class MelteRenDataProvider: BaseDataProvider<MelteRenDef.IPresenter>()
