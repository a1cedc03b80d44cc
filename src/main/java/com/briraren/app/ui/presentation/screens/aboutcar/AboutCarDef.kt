/*
 * Groups the view, presenter and data-provider contracts for the about-car screen in one
 * namespace.
 */
package com.briraren.app.ui.presentation.screens.aboutcar

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface AboutCarDef {
	interface IView : Base.IView

	interface IPresenter : JetpackPresenter

	interface IDataProvider : Base.IDataProvider
}
