/*
 * Groups the view, presenter and data-provider contracts for the rating screen, each extending its
 * Base counterpart.
 */
package com.briraren.app.ui.presentation.screens.rating

import com.briraren.presentation.definition.Base

internal interface RatingDef {
  interface IView : Base.IView
  interface IPresenter : Base.IPresenter
  interface IDataProvider : Base.IDataProvider
}
