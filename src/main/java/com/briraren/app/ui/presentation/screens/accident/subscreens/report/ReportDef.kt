/*
 * Groups the report step's data provider, presenter and view contracts; none adds members to its
 * base.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.report

import com.briraren.presentation.definition.Base

interface ReportDef {
  interface IDataProvider : Base.IDataProvider
  interface IPresenter : Base.IPresenter
  interface IView : Base.IView
}
