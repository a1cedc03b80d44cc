/*
 * Marker contracts for the comment screen's presenter and data provider, extending the base ones.
 */
package com.briraren.app.ui.presentation.screens.ratingcomment

import com.briraren.presentation.definition.Base

internal interface RatingCommentDef {
  interface IPresenter: Base.IPresenter
  interface IDataProvider: Base.IDataProvider
}
