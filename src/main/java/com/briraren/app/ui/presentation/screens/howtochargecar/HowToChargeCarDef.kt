package com.briraren.app.ui.presentation.screens.howtochargecar

import com.briraren.presentation.definition.Base

/**
 * Def for HowToChargeCar screen
 *
 */
interface HowToChargeCarDef
{
    /**
     * Presenter interface for the HowToChargeCarDef
     *
     */
    interface IPresenter : Base.IPresenter
}
