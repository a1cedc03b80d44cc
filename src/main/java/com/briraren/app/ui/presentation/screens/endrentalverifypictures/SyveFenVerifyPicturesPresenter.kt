/*
 * Displays the four vehicle-side pictures and redraws all of them on every RxBus event. Tapping a
 * side opens the take-picture screen for that mode. The bus subscription is kept in a
 * CompositeDisposable that is cleared in onDestroy, so events stop reaching the view after that.
 */
package com.briraren.app.ui.presentation.screens.endrentalverifypictures

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePictureFragment
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePicturePresenter

import io.reactivex.disposables.CompositeDisposable

import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "D&C End of Rental Confirm pictures")
class SyveFenVerifyPicturesPresenter(provider: SyveFenVerifyPicturesDataProvider, view: SyveFenVerifyPicturesViewProxy) :
    BasePresenter<SyveFenVerifyPicturesDef.IDataProvider, SyveFenVerifyPicturesDef.IView>(provider, view),
    SyveFenVerifyPicturesDef.IPresenter {

    // Resolved from the environment scope
    val analyticsManager: AnalyticsManager by lazy {
        // Lazy, so the scope is fetched or created only on first access, and every later access
        // reuses the same instance.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    private val disposables = CompositeDisposable()

    init {
        // A Koin lazy delegate that is resolved on the first subscribe call below.
        val rxBus: RxBus by inject()

        // Reload the pictures when the bus emits
        disposables.add(rxBus.events.subscribe {
            // The event payload is ignored, and every mode's file is reloaded on each event.
            SyveFenTakePicturePresenter.PictureMode.values().forEach { mode ->
                view.showPicture(provider.getPictureFile(mode), mode)
            }
        })

        // Display pictures
        SyveFenTakePicturePresenter.PictureMode.values().forEach {
            // Runs once at construction, after the subscription is in place, so the first draw
            // does not depend on a bus event.
            view.showPicture(provider.getPictureFile(it), it)
        }
    }

    fun openTakePicture(side: SyveFenTakePicturePresenter.PictureMode) {
        replaceFragment(SyveFenTakePictureFragment.newInstance(side, true), false, false)
    }

    override fun onDestroy() {
        // clear disposes the bus subscription before the base teardown runs.
        disposables.clear()
        super.onDestroy()
    }

    /** Closes this screen. */
    override fun onBackPressed(): Boolean {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
        // Returns true even when the activity is not a FragmentActivity and nothing is popped.
        return true
    }
}
