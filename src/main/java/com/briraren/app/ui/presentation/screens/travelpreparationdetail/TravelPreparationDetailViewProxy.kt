/*
 * Wraps the detail screen binding and offers helpers that inflate the video card and the Android
 * Auto card without attaching them, so the caller chooses the layout params. Each helper changes
 * only the views whose arguments are non-null, and returns the card root. It also holds a lazy
 * image loader that the presenter uses for the background.
 */
package com.briraren.app.ui.presentation.screens.travelpreparationdetail

import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.material.card.MaterialCardView
import com.briraren.app.databinding.FragmentTravelPreparationDetailBinding
import com.briraren.app.databinding.ItemTravelPreparationAndroidAutoBinding
import com.briraren.app.databinding.ItemTravelPreparationVideoPlayerBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named
import app.travel.listener.DetailClickListener
import app.travel.listener.TravelPreparationClickListener

class TravelPreparationDetailViewProxy(
	val viewBinding: FragmentTravelPreparationDetailBinding
) : BaseViewProxy<TravelPreparationDetailDef.IPresenter>(
		viewBinding
	) {

	/**
	 * A null title, description or videoId leaves that part of the card as inflated.
	 */
	fun inflateVideoCard(inflater: LayoutInflater, parent: NestedScrollView, title: String? = null, description: String? = null, videoId: String? = null): MaterialCardView =
		ItemTravelPreparationVideoPlayerBinding.inflate(inflater, parent, false)
		.also {
			title?.also { string ->
				it.titleTextview.text = string
			}

			description?.also { string ->
				it.description1Textview.text = string
			}

			// Only a non-null videoId enables JavaScript, loads the YouTube embed page for that id
			// and shows the web view.
			videoId?.apply {
				it.webview.apply {
					settings.javaScriptEnabled = true
					loadUrl("https://www.youtube.com/embed/$videoId")
					visibility = View.VISIBLE
				}

				// The button shows the watch address without a scheme, and DetailClickListener
				// receives that same string.
				it.webviewButton.apply {
					"youtube.com/watch?v=$videoId".also { url ->
						text = url
						setOnClickListener(
							DetailClickListener(
								this@TravelPreparationDetailViewProxy,
								url,
								0
							)
						)
					}

					visibility = View.VISIBLE
				}
			}
		}
		.root

	/**
	 * The Play image always gets a click listener; the description texts are replaced only when
	 * given.
	 */
	fun inflateAndroidAutoCard(inflater: LayoutInflater, parent: NestedScrollView, description1: String? = null, description2: String? = null): MaterialCardView =
		ItemTravelPreparationAndroidAutoBinding.inflate(inflater, parent, false)
			.also {
				it.googleplayImageview.setOnClickListener(TravelPreparationClickListener(this, 0))

				description1?.also { string ->
					it.description3Textview.text = string
				}

				description2?.also { string ->
					it.description4Textview.text = string
				}
			}
			.root

	/**
	 * Resolved from the environment Koin scope on first access to value.
	 */
	val picassoLoader: Lazy<PicassoLoader> = lazy {
		getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
	}
}
