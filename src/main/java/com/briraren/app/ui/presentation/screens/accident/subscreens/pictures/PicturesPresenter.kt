/*
 * Decides whether the pictures step is complete by checking for the four photo files of the active
 * booking in the app's files directory. The check runs once on construction and again on every
 * event from the injected Rx bus, until onDestroy clears that subscription. Its result either
 * shows the four photos and enables the process step button, or shows only the take-picture chip
 * and disables that button.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.pictures

import android.view.View
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.inject
import java.io.File

class PicturesPresenter(
    view: PicturesViewProxy,
    provider: PicturesProvider
) : BasePresenter<PicturesDef.IDataProvider, PicturesDef.IView>(provider, view), PicturesDef.IPresenter {
    // we will be using a CompositeDisposable to wrap all our Rx `Disposable`
    private val disposables = CompositeDisposable()

    init {
        // injected object(s)
        val rxBus: RxBus by inject()
        // add rx bus listeners
        disposables.add(rxBus.subject.subscribe { init() })
        // init methods
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the bus subscription; without it each later bus event would keep
        // calling init on this presenter.
        disposables.clear()
    }

    override fun init() {
        with(dataProvider as PicturesProvider) {
            val pictures = listOf(
                AccidentManager.PriroVioType.FRONT,
                AccidentManager.PriroVioType.REAR,
                AccidentManager.PriroVioType.RIGHT,
                AccidentManager.PriroVioType.LEFT,
            )
            // Maps each of the four types to its expected file; findActiveBooking is called once
            // per type, four times in total.
            val imagesFile = pictures.associateWith { type ->
                val booking = bookings.findActiveBooking()
                // The activity comes through the provider's presenter reference, and the
                // double-bang throws if it is null.
                File(
                    (presenter as BasePresenter<*, *>).activity!!.filesDir,
                    // an empty id is used in case we find no active booking
                    asyncBookingSender.buildPictureFileName(booking?.id ?: "", type)
                )
            }

            // All-or-nothing: with FRONT, REAR and RIGHT saved but LEFT missing, the result is
            // false and no photo is shown.
            when (imagesFile.all { it.value.exists() }) {
                true -> {
                    // here we already have all images, load them into the `ImageView`s
                    with(view as PicturesViewProxy) {
                        picassoLoader.loadFile(binding.picture1Imageview, imagesFile[AccidentManager.PriroVioType.FRONT])
                        picassoLoader.loadFile(binding.picture2Imageview, imagesFile[AccidentManager.PriroVioType.REAR])
                        picassoLoader.loadFile(binding.picture3Imageview, imagesFile[AccidentManager.PriroVioType.RIGHT])
                        picassoLoader.loadFile(binding.picture4Imageview, imagesFile[AccidentManager.PriroVioType.LEFT])
                        binding.picture1Cardview.visibility = View.VISIBLE
                        binding.picture2Cardview.visibility = View.VISIBLE
                        binding.picture3Cardview.visibility = View.VISIBLE
                        binding.picture4Cardview.visibility = View.VISIBLE
                        binding.takePictureChip.visibility = View.GONE
                        (processView as AccidentViewProxy).setStepButtonEnabled(true)
                    }
                }
                false -> {
                    with(view as PicturesViewProxy) {
                        binding.picture1Cardview.visibility = View.GONE
                        binding.picture2Cardview.visibility = View.GONE
                        binding.picture3Cardview.visibility = View.GONE
                        binding.picture4Cardview.visibility = View.GONE
                        binding.takePictureChip.visibility = View.VISIBLE
                        (processView as AccidentViewProxy).setStepButtonEnabled(false)
                    }
                }
            }
        }
    }
}
