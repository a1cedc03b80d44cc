/*
 * Binds the base data provider to the 3D secure presenter contract.
 */
package com.briraren.app.ui.presentation.screens.threedsecure

import com.briraren.presentation.provider.BaseDataProvider

class ThreeDSecureDataProvider : BaseDataProvider<ThreeDSecureDef.IPresenter>()
