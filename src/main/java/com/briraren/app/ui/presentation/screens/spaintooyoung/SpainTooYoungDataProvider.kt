/*
 * Data provider for the too-young screen, typed to that screen's presenter contract.
 */
package com.briraren.app.ui.presentation.screens.spaintooyoung

import com.briraren.presentation.provider.BaseDataProvider

internal class SpainTooYoungDataProvider : BaseDataProvider<SpainTooYoungConfirmDef.IPresenter>()
