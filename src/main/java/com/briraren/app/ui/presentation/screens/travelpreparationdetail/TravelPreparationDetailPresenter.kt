/*
 * Builds the detail screen for one TravelType entirely in the presenter's constructor. The init
 * block wires the app bar, insets and toolbar listeners, then fills the title, subtitle and
 * background from the type's resources. It then inflates one type-specific card through the view
 * proxy's helpers or a dedicated binding and adds it to the scroll view. The congestion-charge
 * card alone asks the data provider's lazy managers whether the active booking's parking has a
 * free charge. getScreenName maps the same type to the analytics name, and onStart makes the
 * status bar translucent.
 */
package com.briraren.app.ui.presentation.screens.travelpreparationdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.callback.CallbackDispatcher
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.databinding.ItemTravelPreparationBluetoothBinding
import com.briraren.app.databinding.ItemTravelPreparationCongestionChargeBinding
import com.briraren.app.databinding.ItemTravelPreparationKonaBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.travelpreparation.TravelPreparationPresenter
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.virtuo.customer.R
import app.insets.InsetsListener
import app.travel.listener.TravelPreparationClickListener
import app.travel.listener.TravelPreparationOffsetListener

@AnalyticsLoggerAnnotation
class TravelPreparationDetailPresenter(
	provider: TravelPreparationDetailDataProvider,
	view: TravelPreparationDetailViewProxy,
	val travelType: TravelPreparationPresenter.TravelType
) : BasePresenter<TravelPreparationDetailDef.IDataProvider, TravelPreparationDetailViewProxy>(
		provider,
		view
	),
	TravelPreparationDetailDef.IPresenter,
	AsyncAnalyticsRetriever {

	override fun fragmentContainerIdentifier() {
	}

	override fun prepare() {
	}

	override fun analyticsEnabled() {
	}

	override fun onStart() {
		// The safe calls make this a no-op while the presenter has no activity or window.
		activity?.window?.setFlags(
			WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
			WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
		)
	}

	/**
	 * This when has no else branch, so adding a TravelType constant stops compilation until it
	 * gets a name here. Both NEW_A_CLASS variants share their base type's name.
	 */
	override fun getScreenName(): String =
	when (travelType) {
		TravelPreparationPresenter.TravelType.BABY_SEAT -> "Tips baby seat"
		TravelPreparationPresenter.TravelType.SNOW_CHAIN -> "Tips snow chains"
		TravelPreparationPresenter.TravelType.ANDROID_AUTO -> "Tips CarPlay"
		TravelPreparationPresenter.TravelType.ANDROID_AUTO_NEW_A_CLASS -> "Tips CarPlay"
		TravelPreparationPresenter.TravelType.COLLISION_ASSIST -> "Tips Collision"
		TravelPreparationPresenter.TravelType.BLUETOOTH -> "Tips Bluetooth"
		TravelPreparationPresenter.TravelType.BLUETOOTH_NEW_A_CLASS -> "Tips Bluetooth"
		TravelPreparationPresenter.TravelType.BADGE -> "Tips Badge info"
		TravelPreparationPresenter.TravelType.CONGESTION_CHARGE -> "Tips Congestion Charge"
		TravelPreparationPresenter.TravelType.KONA -> "Tips Kona"
		TravelPreparationPresenter.TravelType.GAS -> "Tips Gas"
}

	/**
	 * Runs once, during construction, after the travelType property is set. The local travelType
	 * below is read back through the view's presenter, and the cast throws ClassCastException if
	 * that presenter is of another type.
	 */
	init {
		with(view.viewBinding) {
			appbar.addOnOffsetChangedListener(TravelPreparationOffsetListener(view))

			container.setOnApplyWindowInsetsListener(InsetsListener(view, 5))

			matToolbar.setOnMenuItemClickListener(CallbackDispatcher(view, 19))
		}

		// update UI

		val travelType = (view.presenter as TravelPreparationDetailPresenter).travelType

		val title = travelType.titleRes
		val subtitle = travelType.subtitleRes

		view.viewBinding.matToolbar.setTitle(title)
		view.viewBinding.subtitleTextview.setText(subtitle)
		// The first access to picassoLoader resolves it from the environment Koin scope.
		view.picassoLoader.value.loadResource(
			view.viewBinding.backgroundImageview,
			travelType.drawableRes
		)

		val inflater = LayoutInflater.from(view.context)

		// Each branch inflates with attachToParent false, so the child gets its layout params only
		// in the addView below. Like getScreenName, this when must cover every TravelType.
		val child = when (travelType) {
			TravelPreparationPresenter.TravelType.SNOW_CHAIN -> {
				// Passing title, description and videoId fills both text views and makes the web
				// view and the link button visible.
				view.inflateVideoCard(
					inflater = inflater,
					parent = view.viewBinding.scrollView,
					title = view.context.getString(R.string.snow_infos_title),
					description = view.context.getString(R.string.snow_infos_description),
					videoId = "I_4qlqe-WRg"
				)
			}
			TravelPreparationPresenter.TravelType.BABY_SEAT -> {
				view.inflateVideoCard(
					inflater = inflater,
					parent = view.viewBinding.scrollView,
					title = view.context.getString(R.string.babyseat_infos_tile),
					description = view.context.getString(R.string.babyseat_infos_description),
					videoId = "zy6lthVORMQ"
				)
			}
			// With no description arguments, the Android Auto card keeps its inflated description
			// text.
			TravelPreparationPresenter.TravelType.ANDROID_AUTO -> {
				view.inflateAndroidAutoCard(
					inflater = inflater,
					parent = view.viewBinding.scrollView
				)
			}
			TravelPreparationPresenter.TravelType.BLUETOOTH -> {
				// All three strings get the same text appearance through setTextWithStyle, each in
				// a different text view.
				ItemTravelPreparationBluetoothBinding.inflate(inflater, view.viewBinding.scrollView, false)
					.also { binding ->
						view.context.getString(R.string.bluetooth_infos_phone_description_1)
							.also { string ->
								VirtuoTypefaceUtils.setTextWithStyle(
									R.style.TextAppearance_Catalina_Body1_Medium_Title,
									string,
									binding.description2Textview
								)
							}

						view.context.getString(R.string.bluetooth_infos_error_description_1)
							.also { string ->
								VirtuoTypefaceUtils.setTextWithStyle(
									R.style.TextAppearance_Catalina_Body1_Medium_Title,
									string,
									binding.description2ErrorTextview
								)
							}

						view.context.getString(R.string.bluetooth_infos_phone_description_3)
							.also { string ->
								VirtuoTypefaceUtils.setTextWithStyle(
									R.style.TextAppearance_Catalina_Body1_Medium_Title,
									string,
									binding.description4Textview
								)
							}
					}
					.root
			}
			// No videoId is passed, so inflateVideoCard does not make the web view or link button
			// visible for this type, nor for BADGE and GAS.
			TravelPreparationPresenter.TravelType.BLUETOOTH_NEW_A_CLASS -> {
				view.inflateVideoCard(
					inflater = inflater,
					parent = view.viewBinding.scrollView,
					title = view.context.getString(R.string.bluetooth_infos_phone_title),
					description = view.context.getString(R.string.prepare_booking_newa_class_bluetooth_description),
				)
			}
			// This card differs from ANDROID_AUTO only in the two replaced description texts.
			TravelPreparationPresenter.TravelType.ANDROID_AUTO_NEW_A_CLASS -> {
				view.inflateAndroidAutoCard(
					inflater = inflater,
					parent = view.viewBinding.scrollView,
					description1 = view.context.getString(R.string.androidauto_newa_class_description_3),
					description2 = view.context.getString(R.string.androidauto_newa_class_description_4)
				)
			}
			// Only videoId is given, so the title and description text views keep whatever the
			// layout inflated.
			TravelPreparationPresenter.TravelType.COLLISION_ASSIST -> {
				view.inflateVideoCard(
					inflater = inflater,
					parent = view.viewBinding.scrollView,
					videoId = "79Fx1BtpkFI"
				)
			}
			TravelPreparationPresenter.TravelType.BADGE -> {
				view.inflateVideoCard(
					inflater = inflater,
					parent = view.viewBinding.scrollView,
					title = view.context.getString(R.string.badge_description),
					description = view.context.getString(R.string.badge_body),
				)
			}
			TravelPreparationPresenter.TravelType.CONGESTION_CHARGE -> {
				ItemTravelPreparationCongestionChargeBinding.inflate(inflater, view.viewBinding.scrollView, false).also { binding ->

					((view.presenter as TravelPreparationDetailPresenter).dataProvider as TravelPreparationDetailDataProvider)
						.let {
							// Any missing link yields false: no active booking, no parking for its
							// parkingId, or a null from hasFreeCongestionCharge. For example, an
							// active booking whose parking returns true shows the extra text,
							// while a booking whose parking is not found hides it.
							val isCongestionChargeActiveBooking = it.bookingsLazy.value.findActiveBooking()?.let { booking ->
								it.locationsLazy.value
									.findParkingById(booking.parkingId)
									?.hasFreeCongestionCharge()
							}
							?: false

							// GONE rather than INVISIBLE, so the hidden text leaves no gap in the
							// card.
							binding.description3Textview.visibility =
								if (isCongestionChargeActiveBooking) View.VISIBLE
								else View.GONE
						}

					binding.link1Button.setOnClickListener(TravelPreparationClickListener(view, 1))
					binding.link2Button.setOnClickListener(TravelPreparationClickListener(view, 2))
				}
				.root
			}
			TravelPreparationPresenter.TravelType.KONA -> {
				// A plain inflated layout with no text or listeners set here.
				ItemTravelPreparationKonaBinding.inflate(inflater, view.viewBinding.scrollView, false)
					.root
			}
			TravelPreparationPresenter.TravelType.GAS -> {
				view.inflateVideoCard(
					inflater = inflater,
					parent = view.viewBinding.scrollView,
					title = view.context.getString(R.string.prepare_booking_gas_title),
					description = view.context.getString(R.string.prepare_booking_gas_description),
				)
			}
		}

		// A NestedScrollView accepts a single direct child, so this addView runs once per view.
		// KONA is added with the scroll view's default layout params and no side margins.
		if (travelType == TravelPreparationPresenter.TravelType.KONA) {
			view.viewBinding.scrollView.addView(child)
		}
		else {
			// Every other card is full width and wraps its height, with the catalinaScreenMargin
			// dimension as both start and end margin.
			val marginPixelSize = view.context.resources.getDimensionPixelSize(R.dimen.catalinaScreenMargin)

			view.viewBinding.scrollView.addView(
				child,
				ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
					marginStart = marginPixelSize
					marginEnd = marginPixelSize
				}
			)
		}
	}
}
