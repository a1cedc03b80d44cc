/*
 * Supplies the pro-profile presenter's data, adding nothing to its base class.
 */
package com.briraren.app.ui.presentation.screens.aboutproprofile

import com.briraren.presentation.provider.BaseDataProvider

class AboutProProfileDataProvider : BaseDataProvider<AboutProProfileDef.IPresenter>()
