/*
 * Holds many unrelated deferred UI actions in one Runnable. Mode selects the branch, and p and arg
 * are cast to the types that branch expects, so a mismatched pair throws ClassCastException only
 * when run. Branches either navigate to a new screen, call into a presenter or data provider, or
 * change a view proxy's binding. Modes 3, 4, 5 and 9 open the same car results container from a
 * Bundle for four different presenters, and any mode outside 0 to 10 throws.
 */
package app.picture.tasks

import com.briraren.app.core.model.server.VehicleLocation
import android.os.Bundle
import androidx.core.os.bundleOf
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePictureDataProvider
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.bookingmodification.legacy.UpdateBookingDataProvider
import com.briraren.app.ui.presentation.screens.bookingmodification.legacy.UpdateBookingDef
import com.briraren.app.ui.presentation.screens.calendar.CalendarRevampPresenter
import com.briraren.app.ui.presentation.screens.carresults.CarResultsFragment
import com.briraren.app.ui.presentation.screens.chooselocation.ChooseLocationPresenter
import com.briraren.app.ui.presentation.screens.confirmdeliverymap.ConfirmDeliveryMapPresenter
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimViewProxy
import com.briraren.app.ui.presentation.screens.endrentalplace.SyveFenPlaceDataProvider
import com.briraren.app.ui.presentation.screens.endrentalplace.SyveFenPlaceDef
import com.briraren.app.ui.presentation.screens.endrentalplace.SyveFenPlacePresenter
import com.briraren.app.ui.presentation.screens.endrentalsidephotos.SyveFenSidePhotosFragment
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import com.briraren.app.ui.presentation.screens.password499.Password499Def
import com.briraren.app.ui.presentation.screens.password499.Password499Fragment
import com.briraren.app.ui.presentation.screens.password499.Password499Presenter
import com.briraren.app.ui.presentation.screens.password499.Password499ViewProxy
import com.briraren.app.ui.presentation.screens.selectprofilerevamp.SelectProfileRevampPresenter
import io.intercom.android.sdk.databinding.IntercomFragmentHelpCenterArticleBinding
import io.intercom.android.sdk.helpcenter.articles.`ArticleFragment$renderContent$1$2`
import io.intercom.android.sdk.overlay.OverlayPresenter
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import java.io.File

/**
 * Deferred UI action; [mode] selects which one runs.
 */
class DeferredActionRunnable(
    val mode: Int,
    val p: Any?,
    val arg: Any?
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val presenter = p as BasePicturePresenter<*, *>
                val file = arg as File
                (presenter.dataProvider as BasePictureDataProvider<*>).pictureLoaderProvider.evictFromCache(file)
                // Runs after the file's cache entry is evicted, so a later load of the same path
                // is read again rather than served from the cache.
                presenter.onPictureTaken(file)
            }
            1 -> {
                val screen = p as ContainerActivity
                // A null password type is allowed; the fragment is then shown with no arguments
                // set, rather than with an empty bundle.
                val password = arg as Password499Presenter.PasswordType?
                screen.showFragment(
                    Password499Fragment().apply {
                        // Stores the enum constant's name as a string under password_type, so the
                        // reader must map that name back to the constant.
                        password?.let { arguments = bundleOf("password_type" to it.name) }
                    })
            }
            2 -> {
                val dataProvider = p as UpdateBookingDef.IDataProvider
                // A null Booking skips the search. The data provider interface is cast to the
                // concrete UpdateBookingDataProvider, so any other implementation throws
                // ClassCastException here.
                val location = arg as Booking?
                location?.let { (dataProvider as UpdateBookingDataProvider).search(it) }
            }
            3 -> {
                val presenter = p as CalendarRevampPresenter
                val bundle = arg as Bundle
                // The search flag is cleared before navigating, so it is already false when the
                // results container is added.
                presenter.isSearching = false
                // The bundle is passed unchanged as the arguments of the CarResultsFragment, which
                // the container is told to show by class name, with no delay before the fragment
                // change. Here addFragment gets true as its second argument, where the listener
                // files pass false.
                presenter.addFragment(
                    MakeBookingContainerFragment.newVoucherInstance(
                        MakeBookingContainerEvent(
                            fragmentClassName = CarResultsFragment::class.java.name,
                            arguments = bundle,
                            hasDelayBeforeChangingFragment = false
                        ),
                        false
                    ), true
                )
            }
            4 -> {
                val presenter = p as ChooseLocationPresenter
                val bundle = arg as Bundle
                // Same navigation as mode 3, but no search flag is cleared on this presenter.
                presenter.addFragment(
                    MakeBookingContainerFragment.newVoucherInstance(
                        MakeBookingContainerEvent(
                            fragmentClassName = CarResultsFragment::class.java.name,
                            arguments = bundle,
                            hasDelayBeforeChangingFragment = false
                        ),
                        false
                    ), true
                )
            }
            5 -> {
                val presenter = p as ConfirmDeliveryMapPresenter
                val bundle = arg as Bundle
                // Same navigation as mode 3, from the delivery map presenter.
                presenter.addFragment(
                    MakeBookingContainerFragment.newVoucherInstance(
                        MakeBookingContainerEvent(
                            fragmentClassName = CarResultsFragment::class.java.name,
                            arguments = bundle,
                            hasDelayBeforeChangingFragment = false
                        ),
                        false
                    ), true
                )
            }
            6 -> {
                val proxy = p as CreateClaimViewProxy
                val mPicturePath = arg as File
                // The retry control is made visible before the photo load starts. The load passes
                // a null callback, so nothing reacts to whether Picasso succeeds or fails.
                proxy.binding.retry.visibility = View.VISIBLE
                proxy.picassoLoader.picasso
                    .load(mPicturePath)
                    .into(proxy.binding.takeClaimPhoto, null)
            }
            7 -> {
                val checkInOutDataProvider = p as SyveFenPlaceDef.IDataProvider
                // Here p is the data provider and arg is the presenter, the reverse of the
                // branches that take the presenter first.
                val endPlacePresenter = arg as SyveFenPlacePresenter
                (checkInOutDataProvider as SyveFenPlaceDataProvider).checkInOutManager.run {
                    // A missing vehicle location becomes a default VehicleLocation. Either way,
                    // copy keeps its other fields and sets level, place and aisle to null before
                    // the side photos screen opens.
                    vehicleLocation = (vehicleLocation ?: VehicleLocation()).copy(level = null, place = null, aisle = null)
                }
                endPlacePresenter.addFragment(SyveFenSidePhotosFragment(), false)
            }
            8 -> {
                val screen = p as Password499ViewProxy
                val presenter = arg as Password499Def.IPresenter
                // Focus moves to the password field before the keyboard is requested for it. The
                // presenter interface is cast to BasePresenter only to reach its activity, so any
                // other implementation throws.
                screen.binding.passwordEdittext.requestFocus()
                val activity: Activity = (presenter as BasePresenter<*, *>).activity
                AndroidUtil.showKeyboard(activity, screen.binding.passwordEdittext)
            }
            9 -> {
                val presenter = p as SelectProfileRevampPresenter
                val bundle = arg as Bundle
                presenter.addFragment(
                    MakeBookingContainerFragment.newVoucherInstance(
                        MakeBookingContainerEvent(
                            fragmentClassName = CarResultsFragment::class.java.name,
                            arguments = bundle,
                            hasDelayBeforeChangingFragment = false
                        ),
                        false
                    ), true
                )
            }
            10 -> {
                val fragment = p as IntercomFragmentHelpCenterArticleBinding
                val content = arg as `ArticleFragment$renderContent$1$2`
                // Forwards the binding and the content object to the static a on that class.
                `ArticleFragment$renderContent$1$2`.a(fragment, content)
            }
            // Mode 11 and up were Intercom's own overlay lambdas on OverlayPresenter's private
            // members; the served SDK runs its own.
            else -> throw UnsupportedOperationException("Intercom-internal callback, mode $mode")
        }
    }
}
