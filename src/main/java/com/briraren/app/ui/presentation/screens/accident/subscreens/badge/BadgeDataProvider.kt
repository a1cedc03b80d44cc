/*
 * Empty data provider for the badge step; it adds nothing to BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.badge

import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider

class BadgeDataProvider : BaseDataProvider<Base.IPresenter>() {
}
