/*
 * Adds, validates, renames and deletes the user's credit cards for the add-card screen, then
 * reports the outcome to the presenter. A new card is first authorized through the payment
 * provider, then registered with the card service; the refreshed card list and user are cached,
 * and onCardSelected receives the card id. deleteCard, refreshUser and the authorization success
 * callback launch in the presenter's scope on the main dispatcher and pass exceptions to
 * presenter.handleError. The private cardId remembers a card created during this session so that
 * later validateCard calls skip authorization. Managers are resolved lazily from the Koin
 * "userScope" and "environmentScope" scopes on first use.
 */
package com.briraren.app.ui.presentation.screens.addcreditcard

import com.briraren.app.ui.presentation.presenter.BasePresenter

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.AddCreditCardRequest
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.presentation.provider.BasePaymentDataProvider
import com.virtuo.customer.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.qualifier.named

class AddCreditCardDataProvider : BasePaymentDataProvider<AddCreditCardDef.IPresenter>(), AddCreditCardDef.IDataProvider {

    // User.
    val userManager: UserManager by lazy {getKoin().getOrCreateScope("userScope", named("User")).get()}
    /**
     * Bookings and CreditCards come from the user scope, while the remaining managers come from
     * the environment scope.
     */
    val bookings: Bookings by lazy {getKoin().getOrCreateScope("userScope", named("User")).get()}

    // Environment.
    val searchManager: SearchManager by lazy {getKoin().getOrCreateScope("environmentScope", named("Environment")).get()}
    val voucherManager: VoucherManager by lazy {getKoin().getOrCreateScope("environmentScope", named("Environment")).get()}
    val creditCards: CreditCards by lazy {getKoin().getOrCreateScope("userScope", named("User")).get()}
    private val carConnectorFactory: CarConnectorFactory by lazy {getKoin().getOrCreateScope("environmentScope", named("Environment")).get()}
    private val deviceManager: DeviceManager by lazy {getKoin().getOrCreateScope("environmentScope", named("Environment")).get()}

    /**
     * Stays null until a card has been registered successfully by validateCard; refreshUser
     * reports it as the selected card.
     */
    private var cardId: String? = null

    /**
     * After the card service removes the card, onCardSelected receives the removed id, or an empty
     * string when the id was null.
     */
    fun deleteCard(cardId: String?) {
        presenter.scope.launch(Dispatchers.Main) {
            try {
                creditCardService.remove(cardId)
                userManager.user
                presenter.onCardSelected(cardId ?: "")
            } catch (e: Exception) {
                presenter.handleError(e)
            }
        }
    }

    fun validateCard(creditCard: CreditCard, cardName: String) {
        // Only the first successful pass runs authorization; once cardId is set, a repeat call
        // just refreshes the user.
        if (cardId == null) {
            // The user id falls back to an empty string when no user is cached. 3DS prompts go to
            // askUserFor3DS, authorization failures go to onCardSaveFailed, and the lambda
            // receives the authorized card.
            paymentProviderManager.authorizeCard(
                    presenter.createPaymentContext(),
                    creditCardService,
                    creditCard,
                    presenter::askUserFor3DS,
                    userManager.user?.id ?: "",
                    { card ->
                        presenter.scope.launch(Dispatchers.Main) {
                            try {
                                val response = creditCardService.add(AddCreditCardRequest(card, cardName, creditCard.isBusiness))
                                // When the response carries no card, the coroutine ends without
                                // notifying the presenter.
                                val softCard = response!!.creditcard ?: return@launch
                                // A business card that comes back not validated disables the
                                // bottom bar and shows a banner. cardId stays null, so the next
                                // attempt authorizes again.
                                if (creditCard.isBusiness && softCard.isValidated == false) {
                                    presenter.updateBottomBar(false)
                                    (presenter as BasePresenter<*, *>).showErrorBannerFromResource(R.string.add_business_card_error)
                                    return@launch
                                }
                                presenter.analyticsManager.trackAddCreditCard(creditCard)
                                // Set before the list reload, so a later call skips authorization
                                // even if the reload fails.
                                cardId = softCard.id
                                try {
                                    // If the list reload throws, the new card is removed from
                                    // creditCards. refreshUser still runs afterwards.
                                    creditCards.saveCards(creditCardService.list()?.creditcards.orEmpty())
                                } catch (t: Throwable) {
                                    creditCards.removeCard(softCard)
                                }

                                refreshUser()
                            } catch (e: Exception) {
                                // Retryable init errors refresh init state and rerun the whole
                                // validateCard, with handleError(e) as the fallback; other errors
                                // go straight to handleError.
                                if (isRetryableInitError(e)) {
                                    refreshInitAndRetry({ validateCard(creditCard, cardName) }) {
                                        presenter.handleError(e)
                                    }
                                } else {
                                    presenter.handleError(e)
                                }
                            }
                        }
                    },
                    (presenter as AddCreditCardPresenter)::onCardSaveFailed
            )
        } else {
            refreshUser()
        }
    }

    fun refreshUser() {
        presenter.scope.launch(Dispatchers.Main) {
            try {
                userManager.cacheUser(userManager.refreshUserSuspended(false))
                // An empty string is passed when no card was created in this session.
                val selectedCardId = cardId ?: ""
                userManager.user?.id
                presenter.onCardSelected(selectedCardId)
            } catch (e: Exception) {
                presenter.handleError(e)
            }
        }
    }

    /**
     * Update pro card for previously pending booking.
     *
     * @param booking Pending booking corresponding to the card creation.
     * @param cardId Card id to update booking with.
     */
    suspend fun updateCardForPendingProBooking(booking: Booking, cardId: String) {
        var updatedBooking = booking
        try {
            // Update booking card id.
            restServiceProvider.getService(BookingService::class.java)
                    .update(BookingUpdateRequest(updatedBooking.id, cardId))
                    .booking?.let { updatedBooking = it }

            // Refresh bookings.
            bookings.updateFromList(listAndRetryWhenDeviceNotRegistered(
                            deviceManager,
                            carConnectorFactory,
                            restServiceProvider.getService(BookingService::class.java),
                            false
                    ).bookings)
            // The pending flag is cleared only after both the booking update and the bookings
            // reload succeed.
            searchManager.pendingProBooking = false
            presenter.closeScreen()
        } catch (e: Throwable) {
            // Failures are logged rather than shown, and the screen closes on both paths.
            CrashlyticsUtil.logException(Exception("Unable to refresh booking after pro card creation", e))
            presenter.closeScreen()
        }
    }

    /**
     * Renames an existing card through the card service, then reports the same id as selected;
     * errors go to handleError.
     */
    suspend fun updateCreditCardTitle(cardId: String, cardName: String) {
        try {
            creditCardService.update(AddCreditCardRequest(
                    cardId,
                    cardName
            ))
            userManager.user
            presenter.onCardSelected(cardId)
        } catch (e: Exception) {
            presenter.handleError(e)
        }
    }
}
