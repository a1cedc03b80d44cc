/*
 * Fills the profile edit screen from the current user and the values held by the provider's
 * create-account manager, covering the name, picture, email, phone number with calling code, and
 * address. All of this happens in the constructor, and only when a current user exists. The
 * presenter also subscribes twice to the shared event bus, and `onDestroy` clears those
 * subscriptions before releasing the provider. Every address display goes through `showAddress`,
 * which writes to the field after a short delay on the main thread.
 */
package com.briraren.app.ui.presentation.screens.profileedit

import com.briraren.app.ui.util.PicassoLoader
import kotlinx.coroutines.CoroutineScope

import android.os.Handler
import android.os.Looper
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.solraria.kaas.ble.EventDispatcher
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.qualifier.named
import java.util.Locale

@AnalyticsLoggerAnnotation(tag = "Profile Modify")
class EditProfilePresenter(
	provider: EditProfileDataProvider,
	view: EditProfileViewProxy,
	scope: LifecycleCoroutineScope
) : BasePresenter<EditProfileDataProvider, EditProfileViewProxy>(provider, view), EditProfileDef.IPresenter {
	override val coroutineScope: CoroutineScope = scope


	private val rxBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<RxBus>() }
	val analyticsManager by lazy {
		getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
	}

	private val disposables = CompositeDisposable()

	init {
		provider.currentUser?.let { user ->
			with(provider) {
				// The manager's email wins over the user's, and an empty string stands in when
				// neither is set.
				val email = createAccountManager.email ?: currentUser?.email ?: ""
				// A blank stored region counts as missing, so the calling code is guessed from the
				// number below.
				val phoneRegion = createAccountManager.mobileRegion ?: currentUser?.mobileRegion?.ifBlank { null }

				with(view) {
					// Account informations
					binding.nameTextview.text = "${user.firstname} ${user.lastname}"

					PicassoLoader.loadDefault(
						picassoLoader,
						binding.userPictureImageview,
						user.thumb,
						user.imageId,
						true,
						R.drawable.ic_profile_placeholder
					)
					// The picture is marked dirty when the user has a thumb or the image is
					// already cached.
					isDirty = !TextUtils.isEmpty(user.thumb) || picassoLoader.hasCachedImage(user.imageId)

					val userEmail = if (email.isEmpty()) user.email else email
					binding.emailEdittext.setText(userEmail)

					// Dashes are removed so the prefix regex below can match a number like
					// "+44-20..."
					val phoneNumber = user.mobile?.replace("-", "") ?: ""
					var countryCode: Any? = phoneRegion?.let {
						VirtuoPhoneNumberUtil.getCountryCallingCode(it)
					}
					if (phoneRegion == null) {
						// Guess the calling code from the first group of the locally formatted number
						val formattedNumber = PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().country)
						if (!TextUtils.isEmpty(formattedNumber)) {
							// Example: formatting gives "+44 20 7946 0000", splitting gives "+44",
							// and removing the plus leaves "44".
							val splits = formattedNumber.split(Regex(" "))
							// Removes empty pieces at the end, so a trailing space cannot leave an
							// empty last group.
							val countryAsArray = splits.dropLastWhile { it.isEmpty() }
							if (countryAsArray.isNotEmpty()) {
								countryCode = countryAsArray[0].replace(Regex("\\+"), "")
							}
						}
						if (countryCode == null) {
							// Used only when formatting returned nothing, so no group could be
							// taken.
							countryCode = "+33"
						}
					}
					// Strips a leading "+code" from the number; with code "44", "+442079460000"
					// becomes "2079460000".
					setPhoneCountryAndNumber(
						countryCode.toString(),
						phoneNumber.replace(Regex("\\+$countryCode"), "")
					)

					with(binding) {
						// With the fields already filled, the placeholder hints are hidden.
						viewPhoneNumberContainer.phoneNumberFakeHint.visibility = View.GONE
						viewPhoneNumberContainer.phoneNumberInputLayout.isHintEnabled = false
						viewPhoneNumberContainer.phoneNumberCodeInputLayout.isHintEnabled = false
					}

					showCurrentAddress()
				}
			}
		}

		// Country code picks, address updates and validated terms reach the screen through the
		// shared event consumer.
		disposables.add(rxBus.subject.subscribe(EventDispatcher(15, view, this)))

		view.run {
			// This subscriber sees every bus event too, but acts only on an address contract,
			// logging it before showing it.
			disposables.add(rxBus.subject.subscribe {
				when (it) {
					is CurrentAddressContract -> {
						analyticsManager.trackAdressChosen(it.address.zipCode.toString(), it.address.addressLine.toString())

						showAddress(
							it.address.addressLine,
							it.address.floor,
							it.address.flatNumber,
							it.address.zipCode,
							it.address.city
						)
					}
				}
			})
		}
	}

	override fun onDestroy() {
		// Subscriptions are dropped first, so no bus event reaches the view after the provider is
		// released.
		disposables.clear()
		(dataProvider as EditProfileDataProvider).release()
		(dataProvider as EditProfileDataProvider).createAccountManager.clear()
		AndroidUtil.hideKeyboard(activity)
		super.onDestroy()
	}

	fun showAddress(
		address: String?,
		floor: String?,
		flatNumber: String?,
		zipCode: String?,
		city: String?
	) {
		// Example: floor "2" and an empty door give "<floor label>: 2", and the suffix becomes "
		// (<floor label>: 2)".
		val moreInfoNumber = listOf(
			if (floor.isNullOrEmpty()) null else "${context.getString(R.string.floor)}: $floor",
			if (flatNumber.isNullOrEmpty()) null else "${context.getString(R.string.door)}: $flatNumber"
		)
			.filterNotNull()
			.filterNot { it.isBlank() }
			.joinToString(" - ")

		val moreInfoSuffix = moreInfoNumber.takeIf { it.isNotEmpty() }?.let { " ($it)" } ?: ""

		// Posts to the main looper with a 200 ms delay, so several quick calls each write, and the
		// last one posted shows.
		Handler(Looper.getMainLooper()).postDelayed({
			(view as EditProfileViewProxy).run {
				with(binding) {
					// Replaces the two-character sequence backslash-n, not a real line break. The
					// address field shows "street, zip code city (floor - door)".
					val streetLine = address?.replace("\\n", " ")
					// Example: zip "75001", city "Paris" and street "1 Rue X" produce "1 Rue X,
					// 75001 Paris" plus any suffix.
					val cityLine = listOfNotNull(zipCode, city).filter { it.isNotBlank() }.joinToString(" ")
					addressEdittext.setText(
						listOfNotNull(streetLine, cityLine).filter { it.isNotBlank() }.joinToString(", ") + moreInfoSuffix
					)
				}
			}
		}, 200)
	}

	/** The address was changed on another screen: show the one now stored. */
	fun refreshAddress() = showCurrentAddress()

	fun showCurrentAddress() {
		(dataProvider as EditProfileDataProvider).run {
			val currentAddress = createAccountManager.getCurrentAddress()
			// The stored address takes priority. The user's own fields are used only if the
			// address, zip or city is non-blank, and otherwise the field keeps its text.
			when {
				currentAddress != null -> showAddress(
					currentAddress.addressLine,
					currentAddress.floor,
					currentAddress.flatNumber,
					currentAddress.zipCode,
					currentAddress.city
				)

				currentUser?.run {
					address?.ifBlank { null } != null ||
					zipCode?.ifBlank { null } != null ||
					city?.ifBlank { null } != null
				} == true -> showAddress(
					currentUser?.address,
					currentUser?.floor,
					currentUser?.flatNumber,
					currentUser?.zipCode,
					currentUser?.city
				)

				else -> { /* else do nothing */ }
			}
		}
	}
}
