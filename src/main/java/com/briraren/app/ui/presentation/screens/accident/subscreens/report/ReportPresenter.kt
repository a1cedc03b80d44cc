/*
 * Shows whether the accident report picture has been taken and enables the flow's step button only
 * when it has. The check runs on construction and again on every event from the shared RxBus, and
 * onDestroy clears that subscription.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.report

import androidx.core.view.isVisible
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentDef
import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy
import io.reactivex.disposables.CompositeDisposable
import java.io.File

class ReportPresenter(
  dataProvider: ReportDataProvider,
  view: ReportViewProxy,
  val processView: AccidentDef.ProcessViewProxy
) : BasePresenter<ReportDef.IDataProvider, ReportDef.IView>(dataProvider, view), ReportDef.IPresenter {
  val disposables = CompositeDisposable()

  init {
    // Local lazy delegate, resolved at once by the next statement.
    val rxBus: RxBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<RxBus>() }
    disposables.add(
      rxBus.bus
        .subscribe { updatePicture() }
    )

    updatePicture()
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.clear()
  }

  fun updatePicture() {
    // The name is built from the active booking id, or an empty id when none is active, plus the
    // REPORT type, under the app's files directory.
    val file = File(
      activity!!.filesDir,
      (dataProvider as ReportDataProvider).asyncBookingSender.buildPictureFileName(
        (dataProvider as ReportDataProvider).bookings.findActiveBooking()?.id ?: "",
        AccidentManager.PriroVioType.REPORT
      )
    )

    val reportView = view as ReportViewProxy
    // Saved picture: show it, hide the chip and enable the step button; otherwise do the reverse.
    if (file.exists()) {
      reportView.binding.apply {
        reportView.picassoLoader.loadFile(pictureImageview, file)
        pictureCardview.isVisible = true
        takePictureChip.isVisible = false
      }
      (processView as AccidentViewProxy).setStepButtonEnabled(true)
    } else {
      reportView.binding.apply {
        pictureCardview.isVisible = false
        takePictureChip.isVisible = true
      }
      (processView as AccidentViewProxy).setStepButtonEnabled(false)
    }
  }
}
