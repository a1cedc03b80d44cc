/*
 * Runs one deferred step on a stored target, chosen by an action code fixed at construction. When
 * run is called, the matching branch casts the target to the type it needs and calls into it.
 * These steps include posting events to a presenter's bus, changing the bottom bar, navigating
 * back, opening screens, disposing view compositions, or forwarding to library members. The caller
 * must pair each code with a target of the right type, or the cast throws ClassCastException. Any
 * code above 16 falls to the video preview branch.
 */
package app.ui.dispatch

import android.content.Intent

import com.briraren.app.core.bus.event.BookingCardUpdatedEvent
import com.briraren.app.core.bus.event.ProfileUpdatedEvent
import com.briraren.app.ui.activity.CarConnectionActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.createaccountpin.CreateAccountPinFragment
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfilePresenter
import com.briraren.app.ui.presentation.screens.helptheme.HelpThemePresenter
import com.briraren.app.ui.presentation.screens.keyconnectionissue.KeyConnectionIssueDataProvider
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsPresenter
import com.briraren.app.ui.presentation.screens.login.LoginPresenter
import com.briraren.app.ui.presentation.screens.profileedit.EditProfileDataProvider
import com.briraren.app.ui.presentation.screens.profileedit.EditProfilePresenter
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationPresenter
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationViewProxy
import com.briraren.app.ui.presentation.screens.splash.SplashDataProvider
import com.briraren.app.ui.presentation.screens.splash.SplashPresenter
import com.briraren.app.ui.view.PhoenixBadge
import com.briraren.app.ui.view.PhoenixTagCTA
import com.leanplum.ActionContext
import com.leanplum.actions.internal.`ActionManagerExecutionKt$performActions$1`
import com.leanplum.internal.ActionManager
import com.leanplum.messagetemplates.actions.OpenUrlAction
import com.leanplum.migration.MigrationManager
import com.virtuo.customer.R

import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.nexus.NexusClient
import androidx.core.content.ContextCompat
import io.intercom.android.sdk.blocks.views.VideoPreviewView

/** Runs one of several deferred actions on [target], selected by [action]. */
class RunnableDispatcher(val target: Any, val action: Int) : Runnable {
    /**
     * run makes no checks of its own: the action value picks the branch, and the cast inside that
     * branch is the only validation of target.
     */
    override fun run() {
        when (action) {
            // Action 0 posts a ProfileUpdatedEvent carrying the localized
            // business_profile_address_updated text onto the presenter's rxBus subject, so every
            // current subscriber of that subject receives it.
            0 -> {
                val presenter = target as CreateBusinessProfilePresenter
                val rxBus = presenter.rxBus
                val message = presenter.context.getString(R.string.business_profile_address_updated)
                rxBus.subject.onNext(ProfileUpdatedEvent(message))
            }
            1 -> {
                (target as HelpThemePresenter).selectBottomCategory(BottomBarable.Category.CONTACT)
            }
            2 -> {
                (target as KeyConnectionIssueDataProvider).refreshStep()
            }
            3 -> {
                // Action 3 tells bus subscribers that the booking card changed, then hides the
                // bottom bar, then leaves the screen through the activity's back handling.
                val presenter = target as ListCreditCardsPresenter
                presenter.rxBus.subject.onNext(BookingCardUpdatedEvent())
                presenter.setBottomBarVisible(false)
                presenter.activity.onBackPressed()
            }
            4 -> {
                (target as LoginPresenter).activity.onBackPressed()
            }
            5 -> {
                val edit = target as EditProfileDataProvider
                // Action 5 requires that the data provider's presenter be an EditProfilePresenter,
                // or the cast throws before any fragment is created.
                val presenter = edit.presenter as EditProfilePresenter
                val pinFragment = CreateAccountPinFragment.newInstance()
                presenter.addFragment(pinFragment, addToBackStack = false)
            }
            6 -> {
                (target as SearchLocationPresenter).checkLocation(false)
            }
            // Action 7 scrolls the results list back to its first item.
            7 -> {
                (target as SearchLocationViewProxy).binding.recyclerView.scrollToPosition(0)
            }
            8 -> {
                val presenter = target as SplashPresenter
                val activity = presenter.activity
                // Action 8 navigates only if the presenter still has an activity and is resumed.
                // Otherwise it does nothing, so a runnable that fires after the splash screen has
                // gone starts nothing.
                if (activity != null && presenter.isResumed) {
                    val intent = Intent(activity, CarConnectionActivity::class.java)
                    // The extra marks the launch as coming from splash, and a pending deeplink,
                    // when present, is passed along under "url".
                    intent.putExtra("param_come_from_splash", true)
                    val pendingDeeplink = (presenter.dataProvider as SplashDataProvider).pendingDeeplink
                    if (pendingDeeplink != null) intent.putExtra("url", pendingDeeplink)
                    activity.startActivity(intent)
                    // Passing zero for both animation resources turns off the transition, and
                    // finish removes the splash activity only after the new one has been started.
                    activity.overridePendingTransition(0, 0)
                    activity.finish()
                }
            }
            // Actions 9 and 10 release the Compose composition held by the badge or tag view.
            9 -> {
                (target as PhoenixBadge).disposeComposition()
            }
            10 -> {
                (target as PhoenixTagCTA).disposeComposition()
            }
            // Actions 11 to 13 only hand the cast target to library members, and what happens next
            // is decided inside those libraries.
            11 -> {
                `ActionManagerExecutionKt$performActions$1`.a(target as ActionManager)
            }
            12 -> {
                OpenUrlAction.a(target as ActionContext)
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                MigrationManager.d(target as Function1<Any?, Unit>)
            }
            // A run with action 14 always ends in an exception and does no work.
            14 -> {
                // Intercom's private overlay refresh; only the served SDK posts it, through its own lambda.
                throw UnsupportedOperationException("Intercom-internal callback")
            }
            // Action 15 disconnects the client, and action 16 reports success to the status
            // callback.
            15 -> {
                (target as NexusClient).disconnect()
            }
            16 -> {
                (target as IntercomStatusCallback).onSuccess()
            }
            else -> {
                (target as VideoPreviewView).let { it.thumbnailImageView.background = ContextCompat.getDrawable(it.context, io.intercom.android.sdk.R.drawable.intercom_video_thumbnail_fallback) }
            }
        }
    }
}
