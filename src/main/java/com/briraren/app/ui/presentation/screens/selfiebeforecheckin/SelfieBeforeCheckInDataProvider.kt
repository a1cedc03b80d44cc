/*
 * Adds nothing to BaseDataProvider and only ties that base to this screen's presenter interface.
 */
package com.briraren.app.ui.presentation.screens.selfiebeforecheckin

import com.briraren.presentation.definition.Base.IDataProvider
import com.briraren.presentation.provider.BaseDataProvider

class SelfieBeforeCheckInDataProvider : BaseDataProvider<SelfieBeforeCheckInDef.IPresenter>(), IDataProvider
