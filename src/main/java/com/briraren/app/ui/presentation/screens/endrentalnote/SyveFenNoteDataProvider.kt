/*
 * Data provider for the end-rental note screen, with nothing beyond the base provider.
 */
package com.briraren.app.ui.presentation.screens.endrentalnote

import com.briraren.presentation.provider.BaseDataProvider

class SyveFenNoteDataProvider : BaseDataProvider<SyveFenNoteDef.IPresenter>()
