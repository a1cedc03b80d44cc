/*
 * Pairs the data provider and presenter contracts of the what-happened step, adding no members.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.whathappened

import com.briraren.presentation.definition.Base

interface WhatHappenedDef {
    interface IDataProvider : Base.IDataProvider
    interface IPresenter : Base.IPresenter
}
