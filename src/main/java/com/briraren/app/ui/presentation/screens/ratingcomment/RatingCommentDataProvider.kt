/*
 * Supplies the comment screen with its booking id, a preference store injected through Koin, and a
 * RatingManager fetched from the "userScope" Koin scope on first use.
 */
package com.briraren.app.ui.presentation.screens.ratingcomment

import com.briraren.app.core.manager.RatingManager
import com.briraren.app.core.util.VPreference
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.component.inject
import org.koin.core.qualifier.named

internal class RatingCommentDataProvider(val bookingId: String): BaseDataProvider<RatingCommentDef.IPresenter>(), RatingCommentDef.IDataProvider {
  val preferences by inject<VPreference>()
  val ratingManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<RatingManager>() }
}
