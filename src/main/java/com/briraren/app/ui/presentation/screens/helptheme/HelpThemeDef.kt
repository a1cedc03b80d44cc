/*
 * Marker contracts tying the help theme screens to the base presentation types.
 */
package com.briraren.app.ui.presentation.screens.helptheme

import com.briraren.presentation.definition.Base

interface HelpThemeDef {
  interface IDataProvider : Base.IDataProvider
  interface IPresenter : Base.IPresenter
}
